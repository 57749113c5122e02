// Stand-in for the Qiniu PLDroid short video SDK: the outcome of saving a video.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
    /** Reported by every operation that would need the native codec. */
    int ERROR_NOT_SUPPORTED = -4;

    void onSaveVideoSuccess(String path);
    void onSaveVideoFailed(int errorCode);
    void onSaveVideoCanceled();
    void onProgressUpdate(float percentage);
}
