// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The signed-in account's conversations and messages, and sending, receiving and attachments. */
public class EMChatManager {
    private final EMClient client;
    private String user;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void loadAllConversations() {
        String current = client.getCurrentUser();
        synchronized (this) {
            if (current != null && current.equals(user)) {
                return;
            }
        }
        load(current);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    /** Opening a chat with someone new makes the conversation (ChatActivityAdapter reads it at once). */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, true);
    }

    /** Asked to create one, it does so while no account is signed in too (kept only once one is). */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(this, id, type);
            conversations.put(id, conversation);
            save();
        }
        return conversation;
    }

    /**
     * deleteMessages is ignored: the save below drops the messages with the conversation even when
     * it is false, unlike the SDK, which then keeps them.
     */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        synchronized (this) {
            if (conversations.remove(id) == null) {
                return false;
            }
        }
        save();
        return true;
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation c : conversations.values()) {
            EMMessage m = c.find(msgId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    /** Keeps a message in its conversation without sending it. */
    public void saveMessage(EMMessage message) {
        conversationOf(message).add(message);
        save();
    }

    public void updateMessage(EMMessage message) {
        EMConversation conversation = getConversation(message.conversationId());
        if (conversation != null) {
            conversation.updateMessage(message);
        }
    }

    public void setVoiceMessageListened(EMMessage message) {
        message.listened = true;
        updateMessage(message);
    }

    /**
     * Keeps the message in its conversation and hands it to its addressee (every member of a group
     * but the sender); its status goes through INPROGRESS to SUCCESS or FAIL and its callback hears it.
     */
    public void sendMessage(EMMessage message) {
        // Runs on the calling thread and calls back before returning, where the SDK sends in the
        // background and returns at once.
        String from = client.getCurrentUser();
        int code = 0;
        String error = null;
        if (from == null) {
            code = EMClient.USER_NOT_LOGIN;
            error = "not signed in";
        } else {
            message.from = from;
            message.direct = EMMessage.Direct.SEND;
            message.status = EMMessage.Status.INPROGRESS;
            if (message.type != EMMessage.Type.CMD) {
                saveMessage(message);
            }
            try {
                upload(message);
                deliver(message);
            } catch (HyphenateException e) {
                code = e.getErrorCode();
                error = e.getMessage();
            }
        }
        message.status = error == null ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
        save();
        if (message.callback != null) {
            if (error == null) {
                message.callback.onSuccess();
            } else {
                message.callback.onError(code, error);
            }
        }
    }

    /** Tells the sender that the message was read; it is marked as acknowledged on both sides. */
    public void ackMessageRead(String to, String msgId) throws HyphenateException {
        String user = client.requireUser();
        EMMessage message = getMessage(msgId);
        if (message != null) {
            message.acked = true;
            updateMessage(message);
        }
        if (to != null && !to.equals(user)) {
            JSONObject event = new JSONObject();
            EMStore.put(event, "kind", "ack");
            EMStore.put(event, "id", msgId);
            client.post(to, event);
        }
    }

    /** Fetches a received message's file from where its sender put it. */
    public void downloadAttachment(EMMessage message) {
        // Done on the calling thread, callback included, where the SDK downloads in the
        // background.
        EMFileMessageBody body = (EMFileMessageBody) message.body;
        body.downloadStatus = EMFileMessageBody.EMDownloadStatus.DOWNLOADING;
        body.downloadStatus = fetch(body.remoteUrl, body.localUrl, null) ? EMFileMessageBody.EMDownloadStatus.SUCCESSED
                : EMFileMessageBody.EMDownloadStatus.FAILED;
        updateMessage(message);
        if (message.callback != null) {
            if (body.downloadStatus == EMFileMessageBody.EMDownloadStatus.SUCCESSED) {
                message.callback.onSuccess();
            } else {
                message.callback.onError(EMClient.FILE_NOT_FOUND, "attachment not found: " + body.remoteUrl);
            }
        }
    }

    /** Fetches a received video's picture (an image is its own thumbnail: the whole file is fetched). */
    public void downloadThumbnail(EMMessage message) {
        if (!(message.body instanceof EMVideoMessageBody)) {
            downloadAttachment(message);
            return;
        }
        EMVideoMessageBody body = (EMVideoMessageBody) message.body;
        body.thumbnailDownloadStatus = fetch(body.thumbnailUrl, body.localThumb, null)
                ? EMFileMessageBody.EMDownloadStatus.SUCCESSED : EMFileMessageBody.EMDownloadStatus.FAILED;
        updateMessage(message);
        if (message.callback != null) {
            if (body.thumbnailDownloadStatus == EMFileMessageBody.EMDownloadStatus.SUCCESSED) {
                message.callback.onSuccess();
            } else {
                message.callback.onError(EMClient.FILE_NOT_FOUND, "thumbnail not found: " + body.thumbnailUrl);
            }
        }
    }

    /** Copies a url (file: or http:, with the given headers) to a local path, off the calling thread. */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
                             final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (fetch(remoteUrl, localPath, headers)) {
                    callback.onProgress(100, null);
                    callback.onSuccess();
                } else {
                    callback.onError(EMClient.FILE_NOT_FOUND, "download failed: " + remoteUrl);
                }
            }
        }).start();
    }

    private static boolean fetch(String remoteUrl, String localPath, Map<String, String> headers) {
        if (remoteUrl == null || localPath == null) {
            return false;
        }
        try {
            URLConnection connection = new URL(remoteUrl).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    connection.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            EMStore.copy(connection.getInputStream(), new File(localPath));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Puts a sent message's files where its receivers can fetch them. */
    private void upload(EMMessage message) throws HyphenateException {
        if (!(message.body instanceof EMFileMessageBody)) {
            return;
        }
        EMFileMessageBody body = (EMFileMessageBody) message.body;
        body.remoteUrl = uploadFile(message, body.localUrl, body.fileName);
        if (body instanceof EMVideoMessageBody && ((EMVideoMessageBody) body).localThumb != null) {
            EMVideoMessageBody video = (EMVideoMessageBody) body;
            video.thumbnailUrl = uploadFile(message, video.localThumb, "thumb-" + new File(video.localThumb).getName());
        }
    }

    private String uploadFile(EMMessage message, String path, String name) throws HyphenateException {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            throw new HyphenateException(EMClient.FILE_NOT_FOUND, "file not found: " + path);
        }
        File stored = new File(client.store.dir, "files/" + message.msgId + "-" + name);
        try {
            EMStore.copy(new FileInputStream(file), stored);
        } catch (IOException e) {
            throw new HyphenateException(EMClient.FILE_NOT_FOUND, e.getMessage());
        }
        return Uri.fromFile(stored).toString();
    }

    private void deliver(EMMessage message) throws HyphenateException {
        List<String> receivers;
        if (message.chatType == EMMessage.ChatType.Chat) {
            receivers = Collections.singletonList(message.to);
            List<String> blocked = client.contactManager().blackList(message.to);
            if (blocked.contains(message.from)) {
                throw new HyphenateException(EMClient.MESSAGE_BLOCKED, message.to + " has blocked " + message.from);
            }
        } else {
            EMGroup group = client.groupManager().serverGroup(message.to);
            receivers = group == null ? new ArrayList<String>() : group.everyone();
        }
        for (String receiver : receivers) {
            if (receiver != null && !receiver.equals(message.from)) {
                JSONObject event = new JSONObject();
                EMStore.put(event, "kind", "msg");
                EMStore.put(event, "msg", message.toJson());
                client.post(receiver, event);
            }
        }
    }

    /** Takes in what was sent to the signed-in account: messages, and read acknowledgements. */
    void receive(List<JSONObject> events) {
        List<EMMessage> received = new ArrayList<EMMessage>();
        List<EMMessage> commands = new ArrayList<EMMessage>();
        List<EMMessage> read = new ArrayList<EMMessage>();
        for (JSONObject event : events) {
            if ("ack".equals(event.optString("kind"))) {
                EMMessage m = getMessage(event.optString("id"));
                if (m != null) {
                    m.acked = true;
                    read.add(m);
                }
                continue;
            }
            EMMessage m = EMMessage.fromJson(event.optJSONObject("msg"));
            // what the account itself sent from elsewhere (the app server in its name) shows as sent
            boolean mine = m.from != null && m.from.equals(client.getCurrentUser());
            m.direct = mine ? EMMessage.Direct.SEND : EMMessage.Direct.RECEIVE;
            m.status = EMMessage.Status.SUCCESS;
            m.unread = !mine;
            m.callback = null;
            if (m.body instanceof EMFileMessageBody) {
                EMFileMessageBody body = (EMFileMessageBody) m.body;
                body.localUrl = new File(client.store.dir, "download/" + m.msgId + "-" + body.fileName).getPath();
                body.downloadStatus = EMFileMessageBody.EMDownloadStatus.PENDING;
                if (body instanceof EMVideoMessageBody) {
                    ((EMVideoMessageBody) body).localThumb = body.localUrl + ".thumb";
                    ((EMVideoMessageBody) body).thumbnailDownloadStatus = EMFileMessageBody.EMDownloadStatus.PENDING;
                }
            }
            if (m.type == EMMessage.Type.CMD) {
                commands.add(m);
            } else {
                conversationOf(m).add(m);
                received.add(m);
            }
        }
        save();
        for (EMMessageListener listener : listeners) {
            if (!received.isEmpty()) {
                listener.onMessageReceived(received);
            }
            if (!commands.isEmpty()) {
                listener.onCmdMessageReceived(commands);
            }
            if (!read.isEmpty()) {
                listener.onMessageRead(read);
            }
        }
    }

    private EMConversation conversationOf(EMMessage message) {
        EMConversation.EMConversationType type = message.chatType == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat
                : message.chatType == EMMessage.ChatType.ChatRoom ? EMConversation.EMConversationType.ChatRoom
                : EMConversation.EMConversationType.Chat;
        synchronized (this) {
            EMConversation conversation = conversations.get(message.conversationId());
            if (conversation == null) {
                conversation = new EMConversation(this, message.conversationId(), type);
                conversations.put(conversation.conversationId(), conversation);
            }
            return conversation;
        }
    }

    /** Reads the account's conversations from the store (none when user is null). */
    synchronized void load(String user) {
        this.user = user;
        conversations.clear();
        if (user == null) {
            return;
        }
        JSONArray list = client.store.read(EMStore.account(user)).optJSONArray("conversations");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject c = list.optJSONObject(i);
            EMConversation conversation = new EMConversation(this, c.optString("id"),
                    EMConversation.EMConversationType.valueOf(c.optString("type")));
            JSONArray messages = c.optJSONArray("messages");
            for (int j = 0; j < messages.length(); j++) {
                conversation.messages.add(EMMessage.fromJson(messages.optJSONObject(j)));
            }
            conversations.put(conversation.conversationId(), conversation);
        }
    }

    synchronized void save() {
        if (user == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (EMConversation conversation : conversations.values()) {
            JSONArray messages = new JSONArray();
            for (EMMessage m : conversation.getAllMessages()) {
                messages.put(m.toJson());
            }
            JSONObject c = new JSONObject();
            EMStore.put(c, "id", conversation.conversationId());
            EMStore.put(c, "type", conversation.type.name());
            EMStore.put(c, "messages", messages);
            list.put(c);
        }
        JSONObject doc = new JSONObject();
        EMStore.put(doc, "conversations", list);
        client.store.write(EMStore.account(user), doc);
    }
}
