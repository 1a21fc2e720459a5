/*
 * Supplies the chat library's notifier with the texts, icon and tap intent of a new-message
 * notification. Each text is built from the sender's name, looked up through UserProfileProvider
 * by the message's from id, and from the message body; a missing name or a body that is not text
 * falls back to string resources.
 */
package com.ralrerel.welfare.main.app.chat;

import android.content.Intent;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.chat.ui.ChatActivity;
import com.talletia.core.application.BaseApplication;

/**
 * Texts of the chat notifications: the sender's name (from UserProfileProvider) and the message;
 * a tap opens the chat with the sender.
 */
public class NotificationProvider implements EaseNotifier.EaseNotificationInfoProvider {

    @Override
    public String getDisplayedText(EMMessage message) {
        return senderName(message) + ": " + messageText(message);
    }

    @Override
    public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
        // One sender with one message shows the body itself; otherwise a summary is shown, e.g. 2
        // senders and 5 messages fill chat_notification_latest with 2 and 5.
        if (fromUsersNum <= 1 && messageNum <= 1) {
            return messageText(message);
        }
        return BaseApplication.application().getString(R.string.chat_notification_latest, fromUsersNum, messageNum);
    }

    @Override
    public String getTitle(EMMessage message) {
        return senderName(message);
    }

    @Override
    public int getSmallIcon(EMMessage message) {
        return R.drawable.ic_launcher;
    }

    @Override
    public Intent getLaunchIntent(EMMessage message) {
        Intent intent = new Intent(BaseApplication.application(), ChatActivity.class);
        // userId and userNick are the extras ChatActivity reads for its peer and title.
        intent.putExtra("userId", message.getFrom());
        intent.putExtra("userNick", senderName(message));
        // Started from the application context, so NEW_TASK is required; CLEAR_TOP removes
        // activities above an existing ChatActivity in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private static String senderName(EMMessage message) {
        EaseUser user = UserProfileProvider.getInstance().getUser(message.getFrom());
        // UserProfileProvider returns a bare EaseUser for a user it is still fetching, so a
        // missing nickname is an expected case, not only an unknown user.
        if (user != null && user.getNickname() != null) {
            return user.getNickname();
        }
        return BaseApplication.application().getString(R.string.chat_unknown_user);
    }

    private static String messageText(EMMessage message) {
        if (message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        return BaseApplication.application().getString(R.string.chat_non_text_message);
    }
}
