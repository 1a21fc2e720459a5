/*
 * Binds one touch listener to one View; the View keeps a single touch listener, so bind replaces
 * any earlier one.
 */
package com.talletia.core.mvvm.event.view;

import android.view.View;

import com.talletia.core.mvvm.event.IEvent;

public class OnTouchEvent implements IEvent {

    private View mView;
    private View.OnTouchListener mListener;

    public OnTouchEvent(View view, View.OnTouchListener listener) {
        mView = view;
        mListener = listener;
    }

    @Override
    public void bind() {
        mView.setOnTouchListener(mListener);
    }

    @Override
    public void unbind() {
        // Unbind nulls the slot no matter which listener it holds at that moment.
        mView.setOnTouchListener(null);
    }
}
