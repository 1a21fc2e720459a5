/*
 * Stand-in for the Hyphenate (Easemob) chat SDK and its EaseUI kit (com.hyphenate.*): the served
 * SDK is native code and its UI kit needs AndroidX. The chat server is not rebuilt: nothing is
 * sent anywhere and nothing is received. Messages sent in a conversation are kept in memory (for
 * the life of the process), so a sent text shows in its conversation.
 */
package com.hyphenate.easeui.model;

import android.content.Intent;

import com.hyphenate.chat.EMMessage;

/**
 * Keeps the app's EaseNotificationInfoProvider; as nothing is received here, no notification is
 * shown.
 */
public class EaseNotifier {

    private EaseNotificationInfoProvider notificationInfoProvider;

    public interface EaseNotificationInfoProvider {
        /** The ticker text for one message. */
        String getDisplayedText(EMMessage message);

        /** The content text when messageNum messages from fromUsersNum users are unread. */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        /** What a tap on the notification opens. */
        Intent getLaunchIntent(EMMessage message);
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        this.notificationInfoProvider = provider;
    }
}
