/*
 * Declares the single operation of a ddq page presenter: loading its data.
 */
package com.welvolor.shoppingguide.page.index.ddq.presenter;

public interface DdqPresenter {

    void loadData();
}
