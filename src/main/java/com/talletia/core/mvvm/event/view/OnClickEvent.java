/*
 * Binds one click listener to one View; the View holds a single click listener, so bind replaces
 * any earlier one.
 */
package com.talletia.core.mvvm.event.view;

import android.view.View;

import com.talletia.core.mvvm.event.IEvent;

public class OnClickEvent implements IEvent {

    private View mView;
    private View.OnClickListener mListener;

    public OnClickEvent(View view, View.OnClickListener listener) {
        mView = view;
        mListener = listener;
    }

    @Override
    public void bind() {
        mView.setOnClickListener(mListener);
    }

    @Override
    public void unbind() {
        // Clearing sets the slot to null, which also drops any listener set by other code after
        // bind.
        mView.setOnClickListener(null);
    }
}
