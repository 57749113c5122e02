// Stand-in for the Qiniu PLDroid short video SDK: there is no camera to record from; prepare() reports ERROR_NO_CAMERA to the state listener.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

import java.util.Collections;
import java.util.List;

public class PLShortVideoRecorder {

    private PLRecordStateListener stateListener;

    public void setRecordStateListener(PLRecordStateListener listener) { stateListener = listener; }

    public void prepare(GLSurfaceView preview, PLCameraSetting camera, PLMicrophoneSetting microphone,
                        PLVideoEncodeSetting videoEncode, PLAudioEncodeSetting audioEncode,
                        PLFaceBeautySetting beauty, PLRecordSetting record) {
        if (stateListener != null) {
            stateListener.onError(PLRecordStateListener.ERROR_NO_CAMERA);
        }
    }

    public void resume() { }
    public void pause() { }
    public void destroy() { }
    public boolean beginSection() { return false; }
    public boolean endSection() { return false; }
    public boolean deleteLastSection() { return false; }
    public void concatSections(PLVideoSaveListener listener) { listener.onSaveVideoFailed(PLVideoSaveListener.ERROR_NOT_SUPPORTED); }
    public void captureFrame(PLCaptureFrameListener listener) { listener.onFrameCaptured(null); }
    public PLBuiltinFilter[] getBuiltinFilterList() { return new PLBuiltinFilter[0]; }
    public void setBuiltinFilter(String name) { }
    public void switchCamera() { }
    public void setFlashEnabled(boolean enabled) { }
    public List<Float> getZooms() { return Collections.emptyList(); }
    public void setZoom(float zoom) { }
    public void manualFocus(int width, int height, int x, int y) { }
    public int getMinExposureCompensation() { return 0; }
    public int getMaxExposureCompensation() { return 0; }
    public void setExposureCompensation(int value) { }
    public void setRecordSpeed(double speed) { }
}
