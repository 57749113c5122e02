/*
 * Declares the UI operations the record presenter drives: layout states before, during and after
 * recording, the countdown clock, and record progress. It also covers the flash and beauty
 * indicators, filter pickers, capture mode and speed controls, and a blocking progress tip. The
 * presenter reads back only the preview surface and the recording progress.
 */
package app.publish.camera.view;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;

public interface CameraView {

    void setPresenter(RecordPresenter presenter);

    void showCaptureMode(CameraConfig.CAPTURE_MODE record);

    void initCaptureMode(boolean allowPix, boolean allowVideo, boolean showPixFirst, boolean allowChangeSpeed);

    void createFocusView();

    void dispatchTouchEvent();

    void hideRecordHint();


    void showFlash(CameraConfig.FLASH_STATE state);

    void createFilterView(PLBuiltinFilter[] builtinFilterList, int selected);

    void hideClockNum();

    void setNextStepEnable(boolean enable);

    void updateBeauty(boolean beautyEnable);

    /**
     * The surface the recorder is prepared on in configureRecorder.
     */
    GLSurfaceView getSurface();

    void showParamsLayout(boolean show);

    void detectBrightnessGesture(int minCompensationIndex, int maxCompensationIndex);

    void checkPermission();

    void setLayoutRecordState(CameraConfig.RecordState state);

    void startClockRecord();

    void showClockNum(String time);

    void startSection(int i);

    void lockRecordButton(boolean lock);

    void detectZoom();

    void detectFilterGesture();

    void resetRecordButton();

    void switchSpeed(CameraConfig.SPEED speed);

    void endSection();

    void deleteLastSection();

    /**
     * Read by the presenter as the recorded fraction of the maximum duration: above 0 allows
     * deleting a section, and 1 means full.
     */
    float getProgress();

    void switchCurrentFilter(int step);

    void showFilterDesc(String name);

    void showFilterBottomSheet(PLBuiltinFilter[] filters, String currentFilter);

    void showHintView();

    void showAlbumCover(Bitmap albumCover);

    void showProgress(String tip);

    void dismissProgress();
}
