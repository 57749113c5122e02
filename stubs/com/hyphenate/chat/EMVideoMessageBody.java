// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class EMVideoMessageBody extends EMFileMessageBody {
    int duration;
    long fileLength;
    String localThumb;
    String thumbnailUrl;
    EMDownloadStatus thumbnailDownloadStatus = EMDownloadStatus.PENDING;

    EMVideoMessageBody() {
    }

    public EMVideoMessageBody(String videoPath, String thumbPath, int duration, long fileLength) {
        super(new File(videoPath));
        this.localThumb = thumbPath;
        this.duration = duration;
        this.fileLength = fileLength;
    }

    public int getDuration() {
        return duration;
    }

    public long getVideoFileLength() {
        return fileLength;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return thumbnailDownloadStatus;
    }

    EMMessage.Type type() {
        return EMMessage.Type.VIDEO;
    }

    void write(JSONObject o) throws JSONException {
        super.write(o);
        o.put("duration", duration).put("size", fileLength).put("thumb", localThumb).put("thumbUrl", thumbnailUrl)
                .put("thumbStatus", thumbnailDownloadStatus.name());
    }

    void read(JSONObject o) {
        super.read(o);
        duration = o.optInt("duration");
        fileLength = o.optLong("size");
        localThumb = o.optString("thumb", null);
        thumbnailUrl = o.optString("thumbUrl", null);
        thumbnailDownloadStatus = EMDownloadStatus.valueOf(o.optString("thumbStatus", "PENDING"));
    }
}
