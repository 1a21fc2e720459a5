package com.talletia.commonui.medittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Text field of the app's forms (sign in, sign up, feedback, refuse reason). It is an AppCompat
 * EditText, so it takes the Material underline and tint of the theme; callers use it as a plain
 * EditText.
 */
public class MaterialEditText extends AppCompatEditText {

    /**
     * Only the XML constructor exists, so the view is built by inflation and never through new
     * with a context alone.
     */
    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
