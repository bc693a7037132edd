package com.quavenia.im.chat.common.message;

/**
 * Stand-in for the customer-service IM SDK's JXConversation: one conversation as listed, with its
 * last message (type and body), time (ms since the epoch) and unread count.
 */
public class JXConversation {

    /** The kinds of message a conversation's last message can be. */
    public enum MessageType {
        TEXT, IMAGE, VOICE, VIDEO, NOTIFICATION, FILE, LOCATION, RICHTEXT
    }

    private final String subject;
    private final String logoUrl;
    private final MessageType messageType;
    private final String body;
    private final long date;
    private final int unreadCount;

    public JXConversation(String subject, String logoUrl, MessageType messageType, String body,
                          long date, int unreadCount) {
        this.subject = subject;
        this.logoUrl = logoUrl;
        this.messageType = messageType;
        this.body = body;
        this.date = date;
        this.unreadCount = unreadCount;
    }

    public String getSubject() {
        return subject;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public String getBody() {
        return body;
    }

    public long getDate() {
        return date;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
