package com.ralrerel.welfare.main.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Unit conversion and screen size helpers; sizes are in pixels of the given context's display.
 */
public class DisplayUtil {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private DisplayUtil() {
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest pixel (1dp at 3x density gives 3px).
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 1.5dp at 1.5x density is 2.25 +
        // 0.5, which gives 2px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Pixel width from the resources' display metrics of the given context.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
