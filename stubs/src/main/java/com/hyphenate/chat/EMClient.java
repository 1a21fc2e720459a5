/*
 * Stand-in for the Hyphenate (Easemob) chat SDK and its EaseUI kit (com.hyphenate.*): the served
 * SDK is native code and its UI kit needs AndroidX. The chat server is not rebuilt: nothing is
 * sent anywhere and nothing is received. Messages sent in a conversation are kept in memory (for
 * the life of the process), so a sent text shows in its conversation.
 */
package com.hyphenate.chat;

import android.content.Context;

/** The chat client (one per process). */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Nothing connects anywhere, so there is nothing to set up. */
    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
