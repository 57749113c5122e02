// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * A body with a file. Sending copies the file into the local server's store and sets the remote url
 * to it; a receiver's copy is fetched from there by EMChatManager.downloadAttachment.
 */
public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus { DOWNLOADING, SUCCESSED, FAILED, PENDING }

    String localUrl;
    String remoteUrl;
    String fileName;
    String secret;
    EMDownloadStatus downloadStatus = EMDownloadStatus.PENDING;

    EMFileMessageBody() {
    }

    EMFileMessageBody(File file) {
        localUrl = file.getAbsolutePath();
        fileName = file.getName();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSecret() {
        return secret;
    }

    public EMDownloadStatus downloadStatus() {
        return downloadStatus;
    }

    void write(JSONObject o) throws JSONException {
        o.put("local", localUrl).put("remote", remoteUrl).put("name", fileName).put("secret", secret)
                .put("download", downloadStatus.name());
    }

    void read(JSONObject o) {
        localUrl = o.optString("local", null);
        remoteUrl = o.optString("remote", null);
        fileName = o.optString("name", null);
        secret = o.optString("secret", null);
        downloadStatus = EMDownloadStatus.valueOf(o.optString("download", "PENDING"));
    }
}
