/*
 * Ties one TextWatcher to one EditText so it can be added and removed as a unit.
 */
package com.talletia.core.mvvm.event.edittext;

import android.text.TextWatcher;
import android.widget.EditText;

import com.talletia.core.mvvm.event.IEvent;

public class TextChangedWatcher implements IEvent {

    private EditText mView;
    private TextWatcher mTextWatcher;

    public TextChangedWatcher(EditText view, TextWatcher textWatcher) {
        mView = view;
        mTextWatcher = textWatcher;
    }

    @Override
    public void bind() {
        // EditText keeps a list of watchers, so this adds alongside any others instead of
        // replacing them as the View click and touch setters do.
        mView.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void unbind() {
        mView.removeTextChangedListener(mTextWatcher);
    }
}
