// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class EMTextMessageBody extends EMMessageBody {
    private String message;

    EMTextMessageBody() {
    }

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    EMMessage.Type type() {
        return EMMessage.Type.TXT;
    }

    void write(JSONObject o) throws JSONException {
        o.put("text", message);
    }

    void read(JSONObject o) {
        message = o.optString("text", null);
    }
}
