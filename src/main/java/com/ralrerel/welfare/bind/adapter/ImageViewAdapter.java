/*
 * Lets layouts bind an int drawable resource id to android:src on an ImageView.
 */
package com.ralrerel.welfare.bind.adapter;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

/**
 * ImageView & DataBinding adapter
 *
 */
public class ImageViewAdapter {

    @BindingAdapter("android:src")
    public static void setImageUri(ImageView imageView, int res) {
        imageView.setImageResource(res);
    }
}
