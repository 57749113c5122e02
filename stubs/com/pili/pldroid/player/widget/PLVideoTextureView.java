// Stand-in for PLDroidPlayer: a video view that keeps its playing state and decodes nothing; start() reports an error to the error listener.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;

public class PLVideoTextureView extends FrameLayout {

    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private String videoPath;
    private boolean playing;
    private boolean looping;
    private PLOnErrorListener errorListener;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) { }
    public void setDisplayAspectRatio(int ratio) { }
    public void setLooping(boolean looping) { this.looping = looping; }
    public void setVolume(float left, float right) { }
    public void setVideoPath(String path) { this.videoPath = path; }
    public String getVideoPath() { return videoPath; }
    public void setOnErrorListener(PLOnErrorListener listener) { this.errorListener = listener; }
    public void setOnInfoListener(PLOnInfoListener listener) { }
    public void setOnPreparedListener(PLOnPreparedListener listener) { }
    public void setOnVideoFrameListener(PLOnVideoFrameListener listener) { }

    public boolean isPlaying() {
        return playing;
    }

    /** Plays until the error notice (posted at once): nothing can be decoded here. */
    public void start() {
        if (videoPath == null) {
            return;
        }
        playing = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (playing) {
                    playing = false;
                    if (errorListener != null) {
                        errorListener.onError(PLOnErrorListener.ERROR_CODE_NOT_DECODED);
                    }
                }
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
    }
}
