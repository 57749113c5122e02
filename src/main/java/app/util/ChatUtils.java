/*
 * Maps the app's numeric chat types to the IM client's conversation types, and wraps the client's
 * chat and contact managers to get the total unread count and to change the blacklist. Every call
 * goes through EMClient.getInstance(), so the client must be set up first.
 */
package app.util;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.exceptions.HyphenateException;

/** Chat helpers over the IM client: the blacklist, the unread count, conversation types. */
public class ChatUtils {
    public static final int CHAT_TYPE_SINGLE = 1;
    public static final int CHAT_TYPE_GROUP = 2;
    public static final int CHAT_TYPE_ROOM = 3;

    /** The IM conversation type of a chat type (1 single, 2 group, 3 chat room). */
    public static EMConversation.EMConversationType toConversationType(int chatType) {
        // Only 2 and 3 are matched; 1 and every other value, such as 0 or -1, fall through to a
        // one-to-one chat.
        if (chatType == CHAT_TYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        }
        if (chatType == CHAT_TYPE_ROOM) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }

    /** Unread messages of all conversations. */
    public static int getUnreadCount() {
        int count = 0;
        // Sums over every conversation the chat manager holds; with none the result is 0.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Stops messages from the user (kept in the IM client's blacklist). */
    public static void addToBlacklist(String uid) {
        try {
            EMClient.getInstance().contactManager().addUserToBlackList(uid, false);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    public static void removeFromBlacklist(String uid) {
        try {
            EMClient.getInstance().contactManager().removeUserFromBlackList(uid);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
}
