/*
 * Stand-in for the Xiaomi MiPush client SDK (com.xiaomi.mipush.sdk), which no registry serves.
 * The push server is not rebuilt: no message is ever pushed. registerPush answers at once, on the
 * device, with a registration id made and kept by this stand-in (one per installation), delivered
 * like the SDK does: as a broadcast (action MiPushClient.ACTION_RECEIVE_MESSAGE) to the app's
 * PushMessageReceiver, which the manifest must declare with that action.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    /** Broadcast action of everything delivered to the app's PushMessageReceiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    static final String EXTRA_TYPE = "mipush_type";
    static final String EXTRA_PAYLOAD = "mipush_payload";
    static final int TYPE_REGISTER_RESULT = 1;

    private static final String PREFS = "mipush_stand_in";
    private static final String KEY_REG_ID = "reg_id";

    private MiPushClient() {
    }

    /**
     * Registers this installation for push with the app's id and key; the result (with the
     * registration id as the command's first argument) reaches the PushMessageReceiver's
     * onReceiveRegisterResult.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        // appId and appKey are ignored; the SDK sends them to the push server.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER,
                Collections.singletonList(registrationId(appContext)), 0L);
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(appContext.getPackageName());
        intent.putExtra(EXTRA_TYPE, TYPE_REGISTER_RESULT);
        intent.putExtra(EXTRA_PAYLOAD, result);
        appContext.sendBroadcast(intent);
    }

    /** The installation's registration id, made on first use and kept in the app's preferences. */
    private static synchronized String registrationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = prefs.getString(KEY_REG_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REG_ID, regId).apply();
        }
        return regId;
    }
}
