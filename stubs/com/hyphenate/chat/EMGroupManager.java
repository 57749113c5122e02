// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Groups live in the local server's document, or on the app server that made them; the signed-in
 * account keeps those of the document it belongs to.
 */
public class EMGroupManager {
    public enum EMGroupStyle { EMGroupStylePrivateMemberCanInvite }

    private final EMClient client;
    private final Map<String, EMGroup> joined = new LinkedHashMap<String, EMGroup>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<EMGroupChangeListener>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    /** Creates a group owned by the signed-in account; each member hears of it when signed in here. */
    public EMGroup createGroup(String groupName, String desc, String[] members, String reason, EMGroupOptions options)
            throws HyphenateException {
        String owner = client.requireUser();
        JSONArray memberList = new JSONArray();
        for (String member : members) {
            if (!member.equals(owner) && !EMStore.strings(memberList).contains(member)) {
                memberList.put(member);
            }
        }
        if (memberList.length() + 1 > options.maxUsers) {
            throw new HyphenateException(EMClient.GROUP_MEMBERS_FULL, "more members than " + options.maxUsers);
        }
        JSONObject data = new JSONObject();
        synchronized (client) {
            JSONObject server = client.server();
            JSONObject groups = EMStore.object(server, "groups");
            long id = System.currentTimeMillis();
            while (groups.has(String.valueOf(id))) {
                id++;
            }
            EMStore.put(data, "id", String.valueOf(id));
            EMStore.put(data, "name", groupName);
            EMStore.put(data, "desc", desc);
            EMStore.put(data, "owner", owner);
            EMStore.put(data, "members", memberList);
            EMStore.put(data, "maxUsers", options.maxUsers);
            EMStore.put(data, "style", options.style.name());
            EMStore.put(groups, String.valueOf(id), data);
            client.saveServer(server);
        }
        EMGroup group = new EMGroup(data);
        synchronized (this) {
            joined.put(group.getGroupId(), group);
        }
        for (String member : EMStore.strings(memberList)) {
            JSONObject event = new JSONObject();
            EMStore.put(event, "kind", "invite");
            EMStore.put(event, "group", group.getGroupId());
            EMStore.put(event, "inviter", owner);
            EMStore.put(event, "reason", reason);
            client.post(member, event);
        }
        return group;
    }

    public synchronized EMGroup getGroup(String groupId) {
        return joined.get(groupId);
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        client.requireUser();
        EMGroup group = serverGroup(groupId);
        if (group == null) {
            throw new HyphenateException(EMClient.GROUP_INVALID_ID, "no group " + groupId);
        }
        synchronized (this) {
            if (joined.containsKey(groupId)) {
                joined.put(groupId, group);
            }
        }
        return group;
    }

    /**
     * This stub rebuilds the list from the local document, where the SDK asks the IM server.
     */
    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String user = client.requireUser();
        load(user);
        synchronized (this) {
            return new ArrayList<EMGroup>(joined.values());
        }
    }

    public void loadAllGroups() {
        load(client.getCurrentUser());
    }

    EMGroup serverGroup(String groupId) {
        JSONObject data = EMStore.object(client.server(), "groups").optJSONObject(groupId);
        return data != null ? new EMGroup(data) : appServerGroup(groupId);
    }

    /** A group that the app server made, with the members it holds for it now; null when it has none of that id. */
    private EMGroup appServerGroup(String groupId) {
        if (client.appServer == null) {
            return null;
        }
        try (InputStream in = new URL(client.appServer + "im/group?eid=" + URLEncoder.encode(groupId, "UTF-8")).openStream()) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), "UTF-8")).optJSONObject("data");
            return data == null ? null : new EMGroup(data);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** Keeps the groups that user belongs to (none when user is null). */
    void load(String user) {
        JSONObject groups = EMStore.object(client.server(), "groups");
        synchronized (this) {
            joined.clear();
            for (Iterator<String> ids = groups.keys(); user != null && ids.hasNext(); ) {
                EMGroup group = new EMGroup(groups.optJSONObject(ids.next()));
                if (group.everyone().contains(user)) {
                    joined.put(group.getGroupId(), group);
                }
            }
        }
    }

    /** The signed-in account was put in a group: it joins it, and the listeners hear of it. */
    void invited(JSONObject event) {
        String groupId = event.optString("group");
        EMGroup group = serverGroup(groupId);
        if (group == null) {
            return;
        }
        synchronized (this) {
            joined.put(groupId, group);
        }
        for (EMGroupChangeListener listener : listeners) {
            listener.onAutoAcceptInvitationFromGroup(groupId, event.optString("inviter"), event.optString("reason"));
        }
    }
}
