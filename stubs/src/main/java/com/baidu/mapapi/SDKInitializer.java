/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves and which runs
 * native code. No key is verified against a server, so initialize() has nothing to do and no
 * error is broadcast; the two actions name the SDK's error broadcasts.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /** Broadcast action: the app's API key is missing or was refused. */
    public static final String SDK_BROADCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";
    /** Broadcast action: the SDK could not reach its service. */
    public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "network error";

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
