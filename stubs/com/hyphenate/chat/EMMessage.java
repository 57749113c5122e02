// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    String msgId = UUID.randomUUID().toString();
    Type type;
    ChatType chatType = ChatType.Chat;
    Direct direct;
    Status status = Status.CREATE;
    String from;
    String to;
    long msgTime = System.currentTimeMillis();
    boolean unread;
    boolean acked;
    boolean listened;
    EMMessageBody body;
    final Map<String, Object> ext = new HashMap<String, Object>();
    EMCallBack callback;

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    /** The conversation the message belongs to on this account: the other party, or the group. */
    String conversationId() {
        return chatType == ChatType.Chat && direct == Direct.RECEIVE ? from : to;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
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

    public void setTo(String to) {
        this.to = to;
    }

    /** The sender of a received message, the addressee of a sent one. */
    public String getUserName() {
        return direct == Direct.RECEIVE ? from : to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isListened() {
        return listened;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public Map<String, Object> ext() {
        return ext;
    }

    public void setAttribute(String key, String value) {
        ext.put(key, value);
    }

    public void setAttribute(String key, int value) {
        ext.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        ext.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        ext.put(key, value);
    }

    public void setAttribute(String key, JSONArray value) {
        ext.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = ext.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = ext.get(key);
        if (value == null) {
            throw missing(key);
        }
        return value.toString();
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = ext.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public int getIntAttribute(String key) throws HyphenateException {
        Object value = ext.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        throw missing(key);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = ext.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        Object value = ext.get(key);
        try {
            return value instanceof JSONObject ? (JSONObject) value : new JSONObject(String.valueOf(value));
        } catch (JSONException e) {
            throw missing(key);
        }
    }

    public JSONArray getJSONArrayAttribute(String key) throws HyphenateException {
        Object value = ext.get(key);
        try {
            return value instanceof JSONArray ? (JSONArray) value : new JSONArray(String.valueOf(value));
        } catch (JSONException e) {
            throw missing(key);
        }
    }

    private static HyphenateException missing(String key) {
        return new HyphenateException(EMClient.ATTRIBUTE_NOT_FOUND, "attribute " + key + " not found");
    }

    JSONObject toJson() {
        try {
            JSONObject body = new JSONObject();
            if (this.body != null) {
                this.body.write(body);
            }
            JSONObject ext = new JSONObject();
            for (Map.Entry<String, Object> e : this.ext.entrySet()) {
                ext.put(e.getKey(), e.getValue());
            }
            return new JSONObject().put("id", msgId).put("type", type.name()).put("chatType", chatType.name())
                    .put("direct", direct.name()).put("status", status.name()).put("from", from).put("to", to)
                    .put("time", msgTime).put("unread", unread).put("acked", acked).put("listened", listened)
                    .put("body", body).put("ext", ext);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A message in the shape of the IM provider's REST API, as the app server sends it: from, target_type ("users" or
     * "chatgroups"), target, msg ({type "txt", msg} or {type "cmd", action}) and ext.
     */
    static EMMessage fromRest(JSONObject o) {
        JSONObject msg = o.optJSONObject("msg");
        boolean cmd = "cmd".equals(msg.optString("type"));
        EMMessage m = new EMMessage(cmd ? Type.CMD : Type.TXT, Direct.RECEIVE);
        m.chatType = "chatgroups".equals(o.optString("target_type")) ? ChatType.GroupChat : ChatType.Chat;
        m.from = o.optString("from");
        m.to = o.optString("target");
        m.body = cmd ? new EMCmdMessageBody(msg.optString("action")) : new EMTextMessageBody(msg.optString("msg"));
        JSONObject ext = o.optJSONObject("ext");
        for (Iterator<String> keys = ext == null ? null : ext.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            m.ext.put(key, ext.opt(key));
        }
        return m;
    }

    static EMMessage fromJson(JSONObject o) {
        EMMessage m = new EMMessage(Type.valueOf(o.optString("type")), Direct.valueOf(o.optString("direct")));
        m.msgId = o.optString("id");
        m.chatType = ChatType.valueOf(o.optString("chatType"));
        m.status = Status.valueOf(o.optString("status"));
        m.from = o.optString("from", null);
        m.to = o.optString("to", null);
        m.msgTime = o.optLong("time");
        m.unread = o.optBoolean("unread");
        m.acked = o.optBoolean("acked");
        m.listened = o.optBoolean("listened");
        m.body = EMMessageBody.create(m.type);
        m.body.read(o.optJSONObject("body"));
        JSONObject ext = o.optJSONObject("ext");
        for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
            String key = keys.next();
            m.ext.put(key, ext.opt(key));
        }
        return m;
    }
}
