// Small stand-in written for this project: replaces the ConvenientBanner library's item click listener.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
