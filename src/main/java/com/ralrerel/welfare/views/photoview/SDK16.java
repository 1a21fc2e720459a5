/*
 * Wraps View.postOnAnimation so the API 16 call sits in one class.
 */
package com.ralrerel.welfare.views.photoview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * The annotation only quiets lint. Callers must check that the device runs API 16 or higher.
 */
@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
