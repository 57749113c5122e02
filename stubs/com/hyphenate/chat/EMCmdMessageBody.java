// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class EMCmdMessageBody extends EMMessageBody {
    private String action;

    EMCmdMessageBody() {
    }

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    EMMessage.Type type() {
        return EMMessage.Type.CMD;
    }

    void write(JSONObject o) throws JSONException {
        o.put("action", action);
    }

    void read(JSONObject o) {
        action = o.optString("action", null);
    }
}
