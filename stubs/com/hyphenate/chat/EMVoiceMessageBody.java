// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {
    int length;

    EMVoiceMessageBody() {
    }

    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    EMMessage.Type type() {
        return EMMessage.Type.VOICE;
    }

    void write(JSONObject o) throws JSONException {
        super.write(o);
        o.put("length", length);
    }

    void read(JSONObject o) {
        super.read(o);
        length = o.optInt("length");
    }
}
