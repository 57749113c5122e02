// Stand-in for the Qiniu PLDroid short video SDK: beauty filter settings.
package com.qiniu.pili.droid.shortvideo;

public class PLFaceBeautySetting {

    private boolean enabled = true;

    /**
     * Levels ignored: no beauty filter runs.
     */
    public PLFaceBeautySetting(float beautyLevel, float whiten, float redden) { }

    public void setEnable(boolean enable) { this.enabled = enable; }
    public boolean isEnabled() { return enabled; }
}
