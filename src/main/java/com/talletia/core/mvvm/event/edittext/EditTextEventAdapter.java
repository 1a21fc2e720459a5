/*
 * Static factory that wraps a TextWatcher for an EditText and binds it immediately, returning the
 * event so the caller can unbind it later.
 */
package com.talletia.core.mvvm.event.edittext;

import android.text.TextWatcher;
import android.widget.EditText;

import com.talletia.core.mvvm.event.IEvent;

public final class EditTextEventAdapter {

    private EditTextEventAdapter(){}

    public static IEvent textChangedWatcher(EditText view, TextWatcher listener) {
        IEvent event = new TextChangedWatcher(view, listener);
        event.bind();
        return event;
    }
}
