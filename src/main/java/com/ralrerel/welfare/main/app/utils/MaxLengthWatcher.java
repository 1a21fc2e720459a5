package com.ralrerel.welfare.main.app.utils;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrerel.welfare.R;
import com.talletia.core.mvvm.event.edittext.SimpleTextWatcher;

/**
 * Keeps the text of an EditText between minLength and maxLength characters: typing beyond
 * maxLength is cut back (with a toast saying the limit), and text shorter than minLength marks
 * the field with an error until it is long enough.
 */
public class MaxLengthWatcher extends SimpleTextWatcher {

    private final int mMinLength;
    private final int mMaxLength;
    private final EditText mEditText;
    private final Context mContext;

    /**
     * The context supplies the toast and error strings. A minLength of 0 means the error is never
     * shown.
     */
    public MaxLengthWatcher(int minLength, int maxLength, EditText editText, Context context) {
        this.mMinLength = minLength;
        this.mMaxLength = maxLength;
        this.mEditText = editText;
        this.mContext = context;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > mMaxLength) {
            // Deleting from the editable re-enters this method once with the shortened text.
            s.delete(mMaxLength, s.length());
            // Puts the cursor after the kept text, at position maxLength.
            mEditText.setSelection(s.length());
            Toast.makeText(mContext, mContext.getString(R.string.input_max_length, mMaxLength),
                    Toast.LENGTH_SHORT).show();
            // The nested call made by delete has already checked the shortened text against
            // minLength, so stopping here avoids doing that twice.
            return;
        }
        if (s.length() < mMinLength) {
            mEditText.setError(mContext.getString(R.string.input_min_length, mMinLength));
        } else if (mEditText.getError() != null) {
            mEditText.setError(null);
        }
    }
}
