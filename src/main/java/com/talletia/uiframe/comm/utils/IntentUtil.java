/*
 * Builds intents that open an activity named by package and class, or that show a phone number in
 * the dialer.
 */
package com.talletia.uiframe.comm.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 意图工具类
 */
public class IntentUtil {
    public Intent newIntent(String packageName, String className) {
        Intent intent = new Intent();
        ComponentName cn = new ComponentName(packageName, className);
        intent.setComponent(cn);
        // NEW_TASK lets this intent be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void callPhone(Context mc, String phoneNumber) {
        String uri = "tel:" + phoneNumber;
        // ACTION_VIEW on a tel: URI shows the number in the dialer without placing the call.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        mc.startActivity(intent);
    } 
}
