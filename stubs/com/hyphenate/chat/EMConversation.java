// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** One conversation of the signed-in account: its messages in time order, kept in the store. */
public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final EMChatManager manager;
    private final String id;
    final EMConversationType type;
    final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(EMChatManager manager, String id, EMConversationType type) {
        this.manager = manager;
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    /**
     * Returns every message in the store, whereas the SDK returns only the messages loaded into
     * memory so far.
     */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage m : messages) {
            if (m.unread) {
                count++;
            }
        }
        return count;
    }

    /** The message with that id, marked as read when markAsRead is set. */
    public EMMessage getMessage(String msgId, boolean markAsRead) {
        EMMessage message = find(msgId);
        if (message != null && markAsRead && message.unread) {
            message.unread = false;
            manager.save();
        }
        return message;
    }

    public void markAllMessagesAsRead() {
        synchronized (this) {
            for (EMMessage m : messages) {
                m.unread = false;
            }
        }
        manager.save();
    }

    /** Up to pageSize messages older than the one with startMsgId (older than all when it is null). */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        for (int i = 0; startMsgId != null && i < messages.size(); i++) {
            if (messages.get(i).msgId.equals(startMsgId)) {
                end = i;
            }
        }
        return new ArrayList<EMMessage>(messages.subList(Math.max(0, end - pageSize), end));
    }

    public void updateMessage(EMMessage message) {
        synchronized (this) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).msgId.equals(message.msgId)) {
                    messages.set(i, message);
                }
            }
        }
        manager.save();
    }

    public void removeMessage(String msgId) {
        synchronized (this) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).msgId.equals(msgId)) {
                    messages.remove(i);
                }
            }
        }
        manager.save();
    }

    public void clearAllMessages() {
        synchronized (this) {
            messages.clear();
        }
        manager.save();
    }

    /**
     * In the SDK, clear empties only the in-memory cache and leaves the local database alone, but
     * this stub also deletes the messages from the store, just as clearAllMessages does.
     */
    public void clear() {
        clearAllMessages();
    }

    /** Adds the message in time order; one already held (same id) is replaced. */
    synchronized void add(EMMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).msgId.equals(message.msgId)) {
                messages.set(i, message);
                return;
            }
        }
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).msgTime > message.msgTime) {
            i--;
        }
        messages.add(i, message);
    }

    synchronized EMMessage find(String msgId) {
        for (EMMessage m : messages) {
            if (m.msgId.equals(msgId)) {
                return m;
            }
        }
        return null;
    }
}
