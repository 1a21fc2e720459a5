/*
 * Stand-in for the Hyphenate (Easemob) chat SDK and its EaseUI kit (com.hyphenate.*): the served
 * SDK is native code and its UI kit needs AndroidX. The chat server is not rebuilt: nothing is
 * sent anywhere and nothing is received. Messages sent in a conversation are kept in memory (for
 * the life of the process), so a sent text shows in its conversation.
 */
package com.hyphenate.chat;

/** One chat message between two users (named by their chat user ids). */
public class EMMessage {

    /** SEND: written on this device; RECEIVE: came from the other side. */
    public enum Direct {
        SEND, RECEIVE
    }

    private final Direct direct;
    private final EMMessageBody body;
    private String from;
    private String to;

    private EMMessage(Direct direct, EMMessageBody body) {
        this.direct = direct;
        this.body = body;
    }

    /** A text message to send to toChatUsername; its sender is set with setFrom. */
    public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
        EMMessage message = new EMMessage(Direct.SEND, new EMTextMessageBody(content));
        // From stays null until setFrom; the real SDK fills in the logged-in user.
        message.to = toChatUsername;
        return message;
    }

    public Direct direct() {
        return direct;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }
}
