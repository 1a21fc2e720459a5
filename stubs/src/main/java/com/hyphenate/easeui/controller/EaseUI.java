/*
 * Stand-in for the Hyphenate (Easemob) chat SDK and its EaseUI kit (com.hyphenate.*): the served
 * SDK is native code and its UI kit needs AndroidX. The chat server is not rebuilt: nothing is
 * sent anywhere and nothing is received. Messages sent in a conversation are kept in memory (for
 * the life of the process), so a sent text shows in its conversation.
 */
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

/** The chat UI kit: starts the chat client and holds the app's user profile provider and notifier. */
public class EaseUI {

    private static final EaseUI INSTANCE = new EaseUI();

    private EaseUserProfileProvider userProvider;
    private EaseNotifier notifier;
    private Context appContext;

    /** Gives the name and avatar shown for a chat user id. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** Starts the chat client with options; returns false when already started for this application. */
    public synchronized boolean init(Context context, EMOptions options) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == appContext) {
            return false;
        }
        EMClient.getInstance().init(app, options);
        notifier = new EaseNotifier();
        appContext = app;
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    /** The notifier; null before init. */
    public EaseNotifier getNotifier() {
        return notifier;
    }
}
