package com.talvovo.flchatofandroid.db.dbObject;

/**
 * Stands in for the chat module's stored conversation (the module is not in the sources): one chat
 * partner and how many of their messages are unread.
 */
public class ConversationDbObject {
    public String userId;
    public int unreadCount;

    public ConversationDbObject(String userId, int unreadCount) {
        this.userId = userId;
        this.unreadCount = unreadCount;
    }
}
