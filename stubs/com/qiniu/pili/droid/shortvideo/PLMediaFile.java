// Stand-in for the Qiniu PLDroid short video SDK: a video file's size, rotation, bitrate, duration and frames, read with MediaMetadataRetriever.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class PLMediaFile {

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public PLMediaFile(String path) {
        retriever.setDataSource(path);
    }

    private int meta(int key) {
        String value = retriever.extractMetadata(key);
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getVideoWidth() { return meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); }
    public int getVideoHeight() { return meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); }
    public int getVideoRotation() { return meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION); }
    public int getVideoBitrate() { return meta(MediaMetadataRetriever.METADATA_KEY_BITRATE); }
    public long getDurationMs() { return meta(MediaMetadataRetriever.METADATA_KEY_DURATION); }

    public PLVideoFrame getVideoFrameByIndex(int index, boolean keyFrame) {
        Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        return frame == null ? null : new PLVideoFrame(frame);
    }

    /** The frame at timeMs, scaled to width x height. */
    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame, int width, int height) {
        Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, keyFrame
                ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST);
        return frame == null ? null : new PLVideoFrame(Bitmap.createScaledBitmap(frame, width, height, true));
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
