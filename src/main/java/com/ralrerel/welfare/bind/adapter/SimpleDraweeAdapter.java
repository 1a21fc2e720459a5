/*
 * Lets layouts set a Fresco SimpleDraweeView's image through an actualImageUri attribute given as
 * a string URL.
 */
package com.ralrerel.welfare.bind.adapter;

import android.databinding.BindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * SimpleDraweeView & DataBinding Adapter
 *
 */
public class SimpleDraweeAdapter {

    @BindingAdapter("actualImageUri")
    public static void setImageUri(SimpleDraweeView simpleDraweeView, String url) {
        simpleDraweeView.setImageURI(url);
    }

}
