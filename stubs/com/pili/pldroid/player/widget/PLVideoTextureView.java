// Stand-in for PLDroidPlayer: a video view that decodes nothing. start() looks for the source off the main thread:
// one that is there (a file, or a URL that answers) is reported prepared, then playing (its first frame drawn), and
// ends when its length has passed (the mp4 header's duration), or starts over when looping; one that isn't there, or
// isn't a film (no mp4 header giving a length), fails to open and is reported to the error listener. It draws a dark
// frame with a bar of the part played.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;

import device.media.Mp4Header;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class PLVideoTextureView extends FrameLayout {

    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint();
    private String videoPath;
    private boolean wanted;
    private boolean playing;
    private boolean looping;
    /** The source's length in ms (-1 until it is prepared), the part played, and when playing last went on. */
    private long duration = -1, position, resumedAt;
    /** Counts the sources opened, so that the answer for one since replaced or stopped is dropped. */
    private int opened;
    private PLOnErrorListener errorListener;
    private PLOnInfoListener infoListener;
    private PLOnPreparedListener preparedListener;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (looping && wanted) {
                position = 0;
                resume();
            } else {
                wanted = false;
                invalidate();
            }
        }
    };

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Ignored here, where the SDK's player applies these options, such as the prepare timeout and
     * cache buffer, when it opens the source.
     */
    public void setAVOptions(AVOptions options) { }
    /**
     * Ignored: only a dark frame and a bar are drawn, never a picture scaled by the ratio.
     */
    public void setDisplayAspectRatio(int ratio) { }
    public void setLooping(boolean looping) { this.looping = looping; }
    /**
     * Ignored, as no sound is played here.
     */
    public void setVolume(float left, float right) { }
    public void setOnErrorListener(PLOnErrorListener listener) { this.errorListener = listener; }
    public void setOnInfoListener(PLOnInfoListener listener) { this.infoListener = listener; }
    public void setOnPreparedListener(PLOnPreparedListener listener) { this.preparedListener = listener; }
    public void setOnVideoFrameListener(PLOnVideoFrameListener listener) { }

    public void setVideoPath(String path) {
        stopPlayback();
        this.videoPath = path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Plays on from where it was; the first start prepares the source. */
    public void start() {
        if (videoPath == null || wanted) {
            return;
        }
        wanted = true;
        if (duration >= 0) {
            resume();
            return;
        }
        final int id = ++opened;
        final String path = videoPath;
        final long asked = SystemClock.uptimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the whole source into memory before it is reported prepared, where the
                // SDK's player streams it.
                final byte[] data = read(path);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id != opened) {
                            return;
                        }
                        // Only a source with an mp4 header giving a length is played, so streams
                        // the SDK plays, such as RTMP, HLS or FLV, fail to open here.
                        long length = data == null ? 0 : new Mp4Header(data).durationMs;
                        if (length <= 0) {
                            wanted = false;
                            if (errorListener != null) {
                                errorListener.onError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
                            }
                            return;
                        }
                        duration = length;
                        int took = (int) (SystemClock.uptimeMillis() - asked);
                        if (preparedListener != null) {
                            preparedListener.onPrepared(took);
                        }
                        if (wanted) {
                            resume();
                            if (infoListener != null) {
                                infoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, took);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    public void pause() {
        wanted = false;
        if (playing) {
            position += SystemClock.uptimeMillis() - resumedAt;
            playing = false;
            main.removeCallbacks(end);
            invalidate();
        }
    }

    public void stopPlayback() {
        opened++;
        main.removeCallbacks(end);
        wanted = playing = false;
        duration = -1;
        position = 0;
        invalidate();
    }

    private void resume() {
        playing = true;
        resumedAt = SystemClock.uptimeMillis();
        main.postDelayed(end, duration - position);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (duration < 0) {
            return;
        }
        canvas.drawColor(Color.rgb(0x11, 0x11, 0x11));
        long played = playing ? position + SystemClock.uptimeMillis() - resumedAt : position;
        float part = duration == 0 ? 1f : Math.min(1f, played / (float) duration);
        paint.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
        canvas.drawRect(0, getHeight() - getResources().getDisplayMetrics().density * 4, getWidth() * part, getHeight(), paint);
    }

    /** The source's bytes: a file's, or what a URL answers with 2xx; null when it isn't there. */
    private static byte[] read(String path) {
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
                if (connection.getResponseCode() / 100 != 2) {
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    return in.readAllBytes();
                }
            }
            File file = new File(path.replaceFirst("^file://", ""));
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
