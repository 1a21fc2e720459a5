/*
 * Stand-in for the Hyphenate (Easemob) chat SDK and its EaseUI kit (com.hyphenate.*): the served
 * SDK is native code and its UI kit needs AndroidX. The chat server is not rebuilt: nothing is
 * sent anywhere and nothing is received. Messages sent in a conversation are kept in memory (for
 * the life of the process), so a sent text shows in its conversation.
 */
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;

/**
 * Shows a notification for a new chat message, with the texts, icon and tap target that the
 * app's EaseNotificationInfoProvider gives.
 */
public class EaseNotifier {

    static final String CHANNEL_ID = "chat";
    private static final int NOTIFY_ID = 0x1200;

    private final Context context;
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

    public EaseNotifier(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        this.notificationInfoProvider = provider;
    }

    /** Notifies of a message that has come in (one message from one user). */
    public synchronized void onNewMsg(EMMessage message) {
        if (notificationInfoProvider == null || message == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(notificationInfoProvider.getSmallIcon(message))
                .setTicker(notificationInfoProvider.getDisplayedText(message))
                .setContentTitle(notificationInfoProvider.getTitle(message))
                .setContentText(notificationInfoProvider.getLatestText(message, 1, 1))
                .setWhen(message.getMsgTime())
                .setAutoCancel(true);
        Intent launch = notificationInfoProvider.getLaunchIntent(message);
        if (launch != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, launch, flags));
        }
        Notification notification = builder.build();
        manager.notify(NOTIFY_ID, notification);
    }
}
