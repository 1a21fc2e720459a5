/*
 * Stand-in for the Hyphenate (Easemob) chat SDK and its EaseUI kit (com.hyphenate.*): the served
 * SDK is native code and its UI kit needs AndroidX. The chat server is not rebuilt: nothing is
 * sent anywhere and nothing is received. Messages sent in a conversation are kept in memory (for
 * the life of the process), so a sent text shows in its conversation.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.util.Log;

/** The chat client (one per process). */
public class EMClient {

    private static final String TAG = "EMClient";
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private EMOptions options;
    private boolean debugMode;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, EMOptions options) {
        this.options = options != null ? options : new EMOptions();
        if (debugMode) {
            Log.d(TAG, "init, autoLogin=" + this.options.getAutoLogin());
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
