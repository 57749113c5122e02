// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts and black lists, kept per account in the local server's document. A user on an
 * account's black list cannot send to it.
 */
public class EMContactManager {
    private final EMClient client;
    EMContactListener listener;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    /**
     * Read from this device's store, where the real SDK fetches the contact list from the IM
     * server.
     */
    public List<String> getAllContactsFromServer() throws HyphenateException {
        return EMStore.strings(EMStore.object(client.server(), "contacts").optJSONArray(client.requireUser()));
    }

    /** The account's ids on other platforms: this device holds none. */
    public List<String> getSelfIdsOnOtherPlatform() throws HyphenateException {
        client.requireUser();
        return new ArrayList<String>();
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        return blackList(client.requireUser());
    }

    public List<String> getBlackListUsernames() {
        String user = client.getCurrentUser();
        return user == null ? new ArrayList<String>() : blackList(user);
    }

    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        String user = client.requireUser();
        synchronized (client) {
            JSONObject server = client.server();
            JSONArray list = EMStore.array(EMStore.object(server, "blacklist"), user);
            if (!EMStore.strings(list).contains(username)) {
                list.put(username);
            }
            client.saveServer(server);
        }
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        String user = client.requireUser();
        synchronized (client) {
            JSONObject server = client.server();
            JSONObject lists = EMStore.object(server, "blacklist");
            List<String> list = EMStore.strings(lists.optJSONArray(user));
            list.remove(username);
            EMStore.put(lists, user, new JSONArray(list));
            client.saveServer(server);
        }
    }

    List<String> blackList(String user) {
        return EMStore.strings(EMStore.object(client.server(), "blacklist").optJSONArray(user));
    }
}
