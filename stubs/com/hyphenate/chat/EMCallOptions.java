// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

/** The video and audio settings of calls; kept, as there is no media to apply them to. */
public class EMCallOptions {
    int minVideoKbps;
    int maxVideoKbps;
    int maxVideoFrameRate;
    int audioSampleRate;
    int videoWidth;
    int videoHeight;
    boolean fixedVideoResolution;
    boolean sendPushIfOffline;

    public void setMinVideoKbps(int kbps) {
        minVideoKbps = kbps;
    }

    public void setMaxVideoKbps(int kbps) {
        maxVideoKbps = kbps;
    }

    public void setMaxVideoFrameRate(int rate) {
        maxVideoFrameRate = rate;
    }

    public void setAudioSampleRate(int rate) {
        audioSampleRate = rate;
    }

    public void setVideoResolution(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void enableFixedVideoResolution(boolean enable) {
        fixedVideoResolution = enable;
    }

    public void setIsSendPushIfOffline(boolean send) {
        sendPushIfOffline = send;
    }
}
