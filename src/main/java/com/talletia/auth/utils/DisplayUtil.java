package com.talletia.auth.utils;

import android.content.Context;

/**
 * Unit conversion for drawing code that works in pixels.
 */
public class DisplayUtil {

    /**
     * Converts a size in sp to pixels with the display's font scale, rounded to the nearest pixel,
     * e.g. 12 sp at a scaled density of 2.0 gives 24 px.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // The +0.5 before truncation rounds only non-negative input to the nearest pixel. Negative
        // sizes round toward zero, so -1.4 px gives 0.
        return (int) (spValue * fontScale + 0.5f);
    }
}
