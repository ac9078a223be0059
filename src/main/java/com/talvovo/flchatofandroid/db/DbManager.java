package com.talvovo.flchatofandroid.db;

import com.talvovo.flchatofandroid.db.dbObject.ConversationDbObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the chat module's conversation store (the module is not in the sources, so no chat
 * writes conversations here): it answers queries about the conversations it holds.
 */
public class DbManager {

    private static final List<ConversationDbObject> conversations = new ArrayList<>();

    /** Hands the conversations with unread messages to the callback; the flag says whether any exist. */
    public static void queryAllUnreadConversation(QueryDbCallBack<ConversationDbObject> callBack) {
        List<ConversationDbObject> unread = new ArrayList<>();
        synchronized (DbManager.class) {
            for (ConversationDbObject conversation : conversations) {
                if (conversation.unreadCount > 0) {
                    unread.add(conversation);
                }
            }
        }
        callBack.querySuccess(unread, !unread.isEmpty());
    }

    public interface QueryDbCallBack<T> {
        void querySuccess(List<T> list, boolean queryResult);
    }
}
