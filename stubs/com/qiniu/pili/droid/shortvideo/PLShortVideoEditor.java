// Stand-in for the Qiniu PLDroid short video SDK: no preview is drawn and no filter applied; save() copies the source to the destination.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

public class PLShortVideoEditor {

    private final PLVideoEditSetting setting;
    private PLVideoSaveListener saveListener;
    private String filter;

    public PLShortVideoEditor(GLSurfaceView preview, PLVideoEditSetting setting) {
        this.setting = setting;
    }

    /**
     * Empty here, where the SDK lists its bundled filters.
     */
    public PLBuiltinFilter[] getBuiltinFilterList() { return new PLBuiltinFilter[0]; }
    public void setBuiltinFilter(String name) { filter = name; }
    public void setVideoSaveListener(PLVideoSaveListener listener) { saveListener = listener; }
    public void startPlayback() { }
    public void resumePlayback() { }
    public void pausePlayback() { }
    public void stopPlayback() { }
    public void seekTo(int timeMs) { }

    public long getDurationMs() {
        PLMediaFile file = new PLMediaFile(setting.sourceFilepath);
        long duration = file.getDurationMs();
        file.release();
        return duration;
    }

    public void save() {
        if (saveListener != null) {
            FileCopy.copyAndReport(setting.sourceFilepath, setting.destFilepath, saveListener);
        }
    }
}
