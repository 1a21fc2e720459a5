/*
 * Stand-in for the Hyphenate (Easemob) chat SDK and its EaseUI kit (com.hyphenate.*): the served
 * SDK is native code and its UI kit needs AndroidX. The chat server is not rebuilt: nothing is
 * sent anywhere and nothing is received. Messages sent in a conversation are kept in memory (for
 * the life of the process), so a sent text shows in its conversation.
 */
package com.hyphenate.chat;

/** Chat client settings, passed to EMClient.init. */
public class EMOptions {
    /** Nothing logs in anywhere, so the choice is not kept. */
    public void setAutoLogin(boolean autoLogin) {
    }
}
