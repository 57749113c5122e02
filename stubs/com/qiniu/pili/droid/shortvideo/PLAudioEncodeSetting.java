// Stand-in for the Qiniu PLDroid short video SDK: audio encoder settings.
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting {
    public PLAudioEncodeSetting setHWCodecEnabled(boolean enabled) { return this; }
}
