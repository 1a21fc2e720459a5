/*
 * Adds a clear button to an existing EditText. A text watcher shows the clear drawable on the
 * right while the field has text and removes it when the field is empty. A touch listener empties
 * the field when a touch ends over that drawable. Both listeners are attached in the constructor
 * and share the wrapped EditText, and the touch handler acts only after the watcher has set the
 * right drawable.
 */
package com.talletia.uiframe.comm.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.talletia.uiframe.R;

public class ClearWrapper {
    private Context context;
    private EditText editText;

    public ClearWrapper(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;

        editText.setOnTouchListener(new EditOnTouchListener());
        editText.addTextChangedListener(mTextWatcher);
    }

    private class EditOnTouchListener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Index 2 of getCompoundDrawables is the right-hand drawable; with none set there is
            // nothing to hit-test, so the touch is passed on.
            Drawable drawable = editText.getCompoundDrawables()[2]; //get right drawable
            if (null == drawable) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                // The button area is a strip as wide as the drawable, just inside the right
                // padding. For example, with width 300, padding 10 and a 40-wide drawable, a
                // release at any x above 250 clears the field.
                if (event.getX() > editText.getWidth() - editText.getPaddingRight()
                        - drawable.getIntrinsicWidth()) //judge touch position in the right cancel button area.
                {
                    // setText("") also fires the watcher, which removes the drawable as well.
                    editText.setText("");
                    editText.setCompoundDrawables(null, null, null, null);
                }
            }
            // Returning false lets the EditText handle the touch as usual, so focus and cursor
            // placement still work.
            return false;
        }
    }


    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null != editText.getText().toString()
                    && !editText.getText().toString().equals(""))
            {
                Resources res = context.getResources();
                Drawable rightBtn = res.getDrawable(R.drawable.clear_button_layout);
                // setCompoundDrawables uses the bounds as given, so without this call the bounds
                // stay empty and nothing is drawn.
                rightBtn.setBounds(0, 0, rightBtn.getMinimumWidth(), rightBtn.getMinimumHeight());
                editText.setCompoundDrawables(null, null, rightBtn, null);
            } else {
                editText.setCompoundDrawables(null, null, null, null);
            }
        }
    };
}
