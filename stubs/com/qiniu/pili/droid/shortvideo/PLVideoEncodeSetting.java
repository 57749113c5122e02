// Stand-in for the Qiniu PLDroid short video SDK: video encoder settings.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLVideoEncodeSetting {

    private boolean constFrameRate;
    int width, height;

    public PLVideoEncodeSetting(Context context) { }

    public PLVideoEncodeSetting setPreferredEncodingSize(int width, int height) { this.width = width; this.height = height; return this; }
    /**
     * Bitrate, fps and the hardware-codec flag are dropped here, whereas Qiniu keeps them.
     */
    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) { return this; }
    public PLVideoEncodeSetting setEncodingFps(int fps) { return this; }
    public PLVideoEncodeSetting setHWCodecEnabled(boolean enabled) { return this; }
    public PLVideoEncodeSetting setConstFrameRateEnabled(boolean enabled) { constFrameRate = enabled; return this; }
    public boolean IsConstFrameRateEnabled() { return constFrameRate; }
}
