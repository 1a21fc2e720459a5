/*
 * Static factories that create a click, long-click or touch event for a View, bind it at once and
 * return it.
 */
package com.talletia.core.mvvm.event.view;

import android.view.View;

import com.talletia.core.mvvm.event.IEvent;

public final class ViewEventAdapter {

    private ViewEventAdapter(){}

    /**
     * Nothing here keeps the returned event, so the caller must hold it to unbind later.
     */
    public static IEvent onClick(View view, View.OnClickListener listener) {
        IEvent event = new OnClickEvent(view, listener);
        event.bind();
        return event;
    }

    public static IEvent onLongClick(View view, View.OnLongClickListener listener) {
        IEvent event = new OnLongClickEvent(view, listener);
        event.bind();
        return event;
    }

    public static IEvent onTouch(View view, View.OnTouchListener listener) {
        IEvent event = new OnTouchEvent(view, listener);
        event.bind();
        return event;
    }
}
