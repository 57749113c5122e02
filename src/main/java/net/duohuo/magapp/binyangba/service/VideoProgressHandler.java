/*
 * Forwards upload progress for the video to the service's listener, keyed by the post id, and logs
 * when no listener is set.
 */
package net.duohuo.magapp.binyangba.service;

import com.qiniu.android.storage.UpProgressHandler;

import app.util.Logger;

public class VideoProgressHandler implements UpProgressHandler {

    public final CoverUploadHandler coverHandler;

    public VideoProgressHandler(CoverUploadHandler coverHandler) {
        this.coverHandler = coverHandler;
    }

    @Override
    public void progress(String key, double percent) {
        String Percent = "upload video" + key + ": " + percent;
        if (coverHandler.callback.service.compressListener != null) {
            // Percent is passed through unchanged; the listener receives the entity id and not the
            // remote key.
            coverHandler.callback.service.compressListener.onVideoUploadProgress(coverHandler.callback.entity.getId(), percent);
        } else {
            Logger.log("uploadListener为空");
        }
    }
}
