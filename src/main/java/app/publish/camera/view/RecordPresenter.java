/*
 * Lists the actions the camera view forwards to its presenter. initialize must run first, since it
 * creates and prepares the recorder that most of the other calls use; onPause and onResume follow
 * the host's lifecycle.
 */
package app.publish.camera.view;

import app.lifecycle.DestroyListener;

import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;

public interface RecordPresenter extends DestroyListener {

    void initialize();

    void onPause();

    void onResume();

    void zoom(float factor);

    void setZoomFactor(float scaleFactor);

    void focusAt(int x, int y, int width, int height);

    void switchFilterByStep(int step);

    void selectFilter(int position);

    void toggleFlash();

    void switchCamera();

    void startCountdown();

    void deleteLastSection();

    void mergeSections();

    void endSection();

    /**
     * Starts a new section while progress is below full; otherwise stops and merges the sections.
     */
    void toggleRecording();

    void updateMaxDuration();

    void toggleBeauty();

    void setFilter(String filter);

    void setExposure(int exposureCompensation);

    void showFilterList();

    void setSpeed(CameraConfig.SPEED multipleSpeed);

    void setCaptureMode(CameraConfig.CAPTURE_MODE mode);

    CameraConfig.CAPTURE_MODE getCaptureMode();

    void capturePhoto(int width, int height);
}
