/*
 * Loads a picture from a URL into an ImageView with Glide, either as it is or rounded through
 * RoundedCornersTransformation.
 */
package com.welvolor.shoppingguide.util.picload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvolor.shoppingguide.util.picload.glide.GlideTransformType;
import com.welvolor.shoppingguide.util.picload.glide.RoundedCornersTransformation;

public class PicLoader {

    public static void displayImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads the picture with rounded corners; margin insets the picture on every side (px).
     */
    public static void displayRoundImage(Context context, int radiusPx, int margin,
                                         GlideTransformType.CornerType cornerType, String url,
                                         ImageView imageView) {
        // Each call builds its own transformation. Its getId names the radius, margin and corner
        // type, so pictures rounded in different ways are cached apart.
        Glide.with(context).load(url)
                .bitmapTransform(new RoundedCornersTransformation(context, radiusPx, margin, cornerType))
                .into(imageView);
    }
}
