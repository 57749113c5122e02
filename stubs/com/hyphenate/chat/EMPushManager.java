// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Push settings per account (the nick shown in pushes, the groups whose pushes are off). */
public class EMPushManager {
    private final EMClient client;

    EMPushManager(EMClient client) {
        this.client = client;
    }

    /** Settings live in the store already: this checks that an account is signed in. */
    public void getPushConfigsFromServer() throws HyphenateException {
        client.requireUser();
    }

    public List<String> getNoPushGroups() {
        String user = client.getCurrentUser();
        return EMStore.strings(EMStore.object(client.server(), "nopush").optJSONArray(String.valueOf(user)));
    }

    public void updatePushServiceForGroup(List<String> groupIds, boolean noPush) throws HyphenateException {
        String user = client.requireUser();
        synchronized (client) {
            JSONObject server = client.server();
            JSONObject lists = EMStore.object(server, "nopush");
            List<String> list = EMStore.strings(lists.optJSONArray(user));
            list.removeAll(groupIds);
            if (noPush) {
                list.addAll(groupIds);
            }
            EMStore.put(lists, user, new JSONArray(list));
            client.saveServer(server);
        }
    }

    public boolean updatePushNickname(String nickname) {
        String user = client.getCurrentUser();
        if (user == null || nickname == null || nickname.isEmpty()) {
            return false;
        }
        synchronized (client) {
            JSONObject server = client.server();
            EMStore.put(EMStore.object(server, "nick"), user, nickname);
            client.saveServer(server);
        }
        return true;
    }
}
