/*
 * Stand-in for the Xiaomi MiPush client SDK (com.xiaomi.mipush.sdk), which no registry serves.
 * The push server is not rebuilt: no message is ever pushed. registerPush answers at once, on the
 * device, with a registration id made and kept by this stand-in (one per installation), delivered
 * like the SDK does: as a broadcast (action MiPushClient.ACTION_RECEIVE_MESSAGE) to the app's
 * PushMessageReceiver, which the manifest must declare with that action.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** A pushed message (pass-through or notification). */
public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;
}
