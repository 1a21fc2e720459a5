/*
 * Stand-in for the Umeng feedback SDK, which no registry serves. Its feedback screen belongs to
 * the SDK and is not here, so startFeedbackActivity opens nothing; it only logs the request. The
 * app's own feedback screen (com.talletia.settings FeedBackActivity) saves to the Parse server.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
    private static final String TAG = "FeedbackAgent";

    private final Context mContext;

    public FeedbackAgent(Context context) {
        mContext = context;
    }

    public void startFeedbackActivity() {
        Log.i(TAG, "Umeng feedback screen asked for by " + mContext.getClass().getName()
                + "; the stand-in opens nothing.");
    }
}
