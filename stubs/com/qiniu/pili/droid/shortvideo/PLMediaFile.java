// Stand-in for the Qiniu PLDroid short video SDK: a video file's size, rotation, bitrate and duration, as its mp4
// header tells them (device.media.Mp4Header); nothing is decoded, so its frames are plain ones of the size asked.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.graphics.Color;

import device.media.Mp4Header;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PLMediaFile {

    private final Mp4Header header;
    private final long length;

    public PLMediaFile(String path) {
        byte[] data;
        try {
            data = Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            data = new byte[0];
        }
        header = new Mp4Header(data);
        length = data.length;
    }

    public int getVideoWidth() { return header.width; }
    public int getVideoHeight() { return header.height; }
    public int getVideoRotation() { return header.rotation; }
    /**
     * Worked out from the whole file, audio and header included, where the SDK reports the video
     * track's bitrate: 1,000,000 bytes over 8000 ms gives 1,000,000.
     */
    public int getVideoBitrate() { return header.durationMs == 0 ? 0 : (int) (length * 8000 / header.durationMs); }
    public long getDurationMs() { return header.durationMs; }

    /** The first frame: a plain one of the video's size. */
    public PLVideoFrame getVideoFrameByIndex(int index, boolean keyFrame) {
        // Ignores index and keyFrame: every index gives the same dark frame.
        return frame(header.width, header.height);
    }

    /** The frame at timeMs, scaled to width x height. */
    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean keyFrame, int width, int height) {
        return frame(width, height);
    }

    /** A dark frame of that size; none where there is no picture. */
    private static PLVideoFrame frame(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(0x11, 0x11, 0x11));
        return new PLVideoFrame(frame);
    }

    public void release() {
    }
}
