/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves and which runs
 * native code. initialize() checks, as the SDK does, that the app declares its API key (manifest
 * meta-data "com.baidu.lbsapi.API_KEY"); without one it broadcasts
 * SDK_BROADCAST_ACTION_STRING_PERMISSION_CHECK_ERROR. No key is verified against a server.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class SDKInitializer {

    /** Broadcast action: the app's API key is missing or was refused. */
    public static final String SDK_BROADCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";
    /** Broadcast action: the SDK could not reach its service. */
    public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "network error";

    static final String META_API_KEY = "com.baidu.lbsapi.API_KEY";

    private static final String TAG = "SDKInitializer";

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String key = null;
        try {
            ApplicationInfo info = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object value = metaData.get(META_API_KEY);
                key = value != null ? String.valueOf(value) : null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "cannot read the app's meta-data", e);
        }
        if (key == null || key.trim().isEmpty()) {
            Log.w(TAG, "no " + META_API_KEY + " meta-data in the manifest");
            Intent intent = new Intent(SDK_BROADCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
            intent.setPackage(appContext.getPackageName());
            appContext.sendBroadcast(intent);
        }
    }
}
