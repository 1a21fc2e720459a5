/*
 * Binds one long-click listener to one View; the View holds a single such listener, so bind
 * replaces any existing one.
 */
package com.talletia.core.mvvm.event.view;

import android.view.View;

import com.talletia.core.mvvm.event.IEvent;

public class OnLongClickEvent implements IEvent {

    private View mView;
    private View.OnLongClickListener mListener;

    public OnLongClickEvent(View view, View.OnLongClickListener listener) {
        mView = view;
        mListener = listener;
    }

    @Override
    public void bind() {
        mView.setOnLongClickListener(mListener);
    }

    @Override
    public void unbind() {
        // Unbind clears the slot no matter which listener it holds at that moment, including one
        // set elsewhere after bind.
        mView.setOnLongClickListener(null);
    }
}
