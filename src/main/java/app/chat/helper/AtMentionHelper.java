/*
 * A lazy process-wide singleton. The text methods are stateless; handleMessages adds to
 * atMeConversations, which keeps growing, since nothing here removes entries. Senders use
 * getAtUsernames and toJsonArray to build the mention list, and received messages go through
 * handleMessages, which compares that list with the current user.
 */
package app.chat.helper;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The "@name" mentions of group chat text: the names a text mentions (sent along as "em_at_list"),
 * and the group conversations in which a received message mentioned the current user.
 */
public class AtMentionHelper {

    public static final String AT_LIST = "em_at_list";
    public static final Pattern MENTION = Pattern.compile("@([^@\\s]+)");

    /**
     * Created on first getInstance call; the field is public, so it can also be read or replaced
     * directly.
     */
    public static AtMentionHelper instance;

    /**
     * Conversation ids where the current user was mentioned; a HashSet, so a conversation
     * mentioned twice is stored once.
     */
    public final Set<String> atMeConversations = new HashSet<>();

    public static synchronized AtMentionHelper getInstance() {
        if (instance == null) {
            instance = new AtMentionHelper();
        }
        return instance;
    }

    public boolean containsAtUser(String content) {
        // find() stops at the first match, so this answers whether any mention exists without
        // collecting names.
        return content != null && MENTION.matcher(content).find();
    }

    public List<String> getAtUsernames(String content) {
        List<String> names = new ArrayList<>();
        if (content == null) {
            return names;
        }
        Matcher m = MENTION.matcher(content);
        while (m.find()) {
            // contains on a list is a linear scan, which is fine for the handful of names in one
            // message.
            if (!names.contains(m.group(1))) {
                names.add(m.group(1));
            }
        }
        return names;
    }

    /**
     * Keeps the list's order. An empty list gives an empty array, and a null list throws in the
     * for-each.
     */
    public JSONArray toJsonArray(List<String> names) {
        JSONArray array = new JSONArray();
        for (String name : names) {
            array.put(name);
        }
        return array;
    }

    /** Notes the group conversations where one of these messages mentions the current user. */
    public void handleMessages(List<EMMessage> messages) {
        // Read once per batch, so every message is compared with the same user.
        String me = EMClient.getInstance().getCurrentUser();
        for (EMMessage message : messages) {
            // Only group messages are checked; one-to-one chats are skipped even if they carry a
            // mention list.
            if (message.getChatType() != EMMessage.ChatType.GroupChat) {
                continue;
            }
            try {
                // Messages without the attribute throw here and land in the catch, so they are
                // skipped without stopping the batch.
                JSONArray list = message.getJSONArrayAttribute(AT_LIST);
                for (int i = 0; i < list.length(); i++) {
                    if (list.getString(i).equals(me)) {
                        // Recorded under the message's getTo value. The break stops scanning once
                        // the user is found, so a list naming them twice adds once.
                        atMeConversations.add(message.getTo());
                        break;
                    }
                }
            } catch (Exception ignored) {
                // no mention list on this message
            }
        }
    }

}
