/*
 * Stand-in for the Umeng update SDK, which no registry serves: it reaches no Umeng server and
 * always reports that there is no update.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** Status passed to the listener: the installed version is the latest. */
    private static final int STATUS_NO_UPDATE = 1;

    private static volatile UmengUpdateListener sListener;

    /**
     * Reports "no update" to the listener, later on the main thread as the real check does, so a
     * listener registered right after this call still gets the result.
     */
    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener listener = sListener;
                if (listener != null) {
                    listener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }

    /** One listener at a time; a later call replaces the earlier one. */
    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    /** Only shapes how a real check runs; no check runs here. */
    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
    }

    /** Only shapes how a real check runs; no check runs here. */
    public static void setUpdateAutoPopup(boolean updateAutoPopup) {
    }

    /** Only shapes how a real check runs; no check runs here. */
    public static void setDeltaUpdate(boolean deltaUpdate) {
    }

    /** No update is ever reported, so there is no update to show. */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }
}
