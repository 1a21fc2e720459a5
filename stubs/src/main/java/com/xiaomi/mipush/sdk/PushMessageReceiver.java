/*
 * Stand-in for the Xiaomi MiPush client SDK (com.xiaomi.mipush.sdk), which no registry serves.
 * The push server is not rebuilt: no message is ever pushed. registerPush answers at once, on the
 * device, with a registration id made and kept by this stand-in (one per installation), delivered
 * like the SDK does: as a broadcast (action MiPushClient.ACTION_RECEIVE_MESSAGE) to the app's
 * PushMessageReceiver, which the manifest must declare with that action.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives what the push client delivers and hands it to the method for its kind; the app
 * subclasses it and overrides the methods it needs.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only registration results are delivered: no push server sends messages here.
        if (intent.getIntExtra(MiPushClient.EXTRA_TYPE, -1) == MiPushClient.TYPE_REGISTER_RESULT) {
            // Only onReceiveRegisterResult is called; the SDK also passes the register result to
            // onCommandResult.
            onReceiveRegisterResult(context,
                    (MiPushCommandMessage) intent.getSerializableExtra(MiPushClient.EXTRA_PAYLOAD));
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
