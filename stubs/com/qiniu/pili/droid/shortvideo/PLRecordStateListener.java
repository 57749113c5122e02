// Stand-in for the Qiniu PLDroid short video SDK: recorder states.
package com.qiniu.pili.droid.shortvideo;

public interface PLRecordStateListener {
    int ERROR_NO_CAMERA = -1;

    void onReady();
    void onError(int errorCode);
    void onDurationTooShort();
    void onRecordStarted();
    void onSectionRecording(long sectionDurationMs, long totalDurationMs, int sectionCount);
    void onRecordStopped();
    void onSectionIncreased(long incDurationMs, long totalDurationMs, int sectionCount);
    void onSectionDecreased(long decDurationMs, long totalDurationMs, int sectionCount);
    void onRecordCompleted();
}
