// Stand-in for the Qiniu PLDroid short video SDK: microphone settings.
package com.qiniu.pili.droid.shortvideo;

public class PLMicrophoneSetting {
    public PLMicrophoneSetting setNSEnabled(boolean enabled) { return this; }
}
