// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    long fileSize;

    EMNormalFileMessageBody() {
    }

    public EMNormalFileMessageBody(File file) {
        super(file);
        fileSize = file.length();
    }

    public long getFileSize() {
        return fileSize;
    }

    EMMessage.Type type() {
        return EMMessage.Type.FILE;
    }

    void write(JSONObject o) throws JSONException {
        super.write(o);
        o.put("size", fileSize);
    }

    void read(JSONObject o) {
        super.read(o);
        fileSize = o.optLong("size");
    }
}
