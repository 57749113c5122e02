/*
 * Drives a camera screen that records short videos in sections or captures still photos through a
 * PLShortVideoRecorder. It turns user actions from the view into recorder calls, and turns
 * recorder callbacks back into view states. initialize creates the recorder and prepares it with
 * settings read from CameraSettings. onReady, delivered through PLRecordStateListener, then
 * unlocks recording and applies filters and zoom. Recording proceeds section by section:
 * toggleRecording begins a section, the recorder reports section changes, and mergeSections joins
 * the sections into one file before opening the video editor. Zoom level, flash, speed and capture
 * mode are held in fields shared across these calls, while beauty, filter, facing and duration
 * live in CameraSettings.
 */
package app.publish.camera.recorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLCaptureFrameListener;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import app.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.network.AppConstants;
import app.publish.camera.settings.CameraSettings;
import app.publish.camera.view.CameraView;
import app.publish.camera.view.RecordPresenter;
import app.util.FileUtils;
import app.util.BitmapFileUtils;
import app.util.ScreenHelper;

import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.activity.publish.edit.photo.PublishEditPhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.edit.video.PublishEditVideoActivity;

public class RecordPresenterImpl implements RecordPresenter, PLRecordStateListener {

    public Activity activity;
    public CameraView view;
    public CameraSettings prefs;
    public PLShortVideoRecorder recorder;
    /**
     * Current zoom value. zoom looks it up by equality in the recorder's zoom list, so it is only
     * ever set to 1.0 or to an entry taken from that list.
     */
    public float zoomLevel = 1.0f;
    /**
     * Tracked locally because toggleFlash flips it and resetZoom reads it; each toggle updates the
     * view indicator and the recorder to match.
     */
    public boolean flashOn = false;

    /**
     * Built in configureRecorder and kept so that setSpeed, updateMaxDuration, toggleBeauty and
     * mergeSections can adjust or read them after prepare.
     */
    public PLVideoEncodeSetting encodeSetting;
    public PLRecordSetting recordSetting;
    public PLFaceBeautySetting beautySetting;
    /**
     * Null until the first countdown. onPause cancels it so that a countdown cannot start
     * recording while the screen is paused.
     */
    public CountDownTimer clockTimer;
    public boolean videoAllowed;
    public boolean photoAllowed;
    public boolean defaultPhoto;
    public boolean speedEnabled;
    /**
     * Speed multiplier used to size each section and to scale the two-second minimum for enabling
     * the next step; only setSpeed changes it.
     */
    public CameraConfig.SPEED speed = CameraConfig.SPEED.SPEED_STANDARD;
    public CameraConfig.CAPTURE_MODE captureMode = CameraConfig.CAPTURE_MODE.VIDEO;

    @Override
    public void startCountdown() {
        view.setLayoutRecordState(CameraConfig.RecordState.STATE_CLOCK);
        // The extra 50 ms keeps the integer division on 3, 2, 1. The first tick arrives with about
        // 3050 ms left (shows 3), then about 2050 (shows 2) and 1050 (shows 1), so a slightly late
        // tick still lands on the intended second.
        clockTimer = new CountDownTimer(3050, 1000) {
            public void onTick(long millisUntilFinished) {
                Logger.d("millisUntilFinished" + millisUntilFinished);
                view.showClockNum(Integer.toString((int) (millisUntilFinished / 1000)));
            }

            public void onFinish() {
                view.hideClockNum();
                view.setLayoutRecordState(CameraConfig.RecordState.STATE_RECORDING);
                view.startClockRecord();
                // After the countdown, the same toggleRecording path used by the record button
                // begins the section.
                toggleRecording();
            }
        }.start();
    }

    @Override
    public void setExposure(int offset) {
        recorder.setExposureCompensation(offset);
    }

    @Override
    public void toggleBeauty() {
        // Flips both the beauty setting object built in configureRecorder and the persisted flag,
        // so the next initialize starts with the same choice.
        if (prefs.isBeautyEnabled()) {
            beautySetting.setEnable(false);
            prefs.setBeautyEnabled(false);
            view.updateBeauty(false);
        } else {
            beautySetting.setEnable(true);
            prefs.setBeautyEnabled(true);
            view.updateBeauty(true);
        }
    }

    @Override
    public void updateMaxDuration() {
        // Re-reads the duration from prefs into the record setting; recordSetting exists only
        // after initialize has run configureRecorder.
        recordSetting.setMaxRecordDuration(prefs.getMaxDuration());
    }

    @Override
    public void setCaptureMode(CameraConfig.CAPTURE_MODE mode) {
        this.captureMode = mode;
        view.showCaptureMode(mode);
    }

    @Override
    public void capturePhoto(final int width, final int height) {
        // Progress is dismissed on success and also when an IOException occurs.
        view.showProgress("处理中");
        recorder.captureFrame(new PLCaptureFrameListener() {
            @Override
            public void onFrameCaptured(PLVideoFrame plVideoFrame) {
                try {
                    // The file name is the current time in milliseconds, so each capture gets a
                    // new JPEG in the image directory.
                    File file = FileUtils.createFile(AppConstants.IMAGE_DIR + System.currentTimeMillis() + ".jpg");
                    // Crops the captured frame around its centre to the width and height the
                    // caller passed, then saves it at quality 100.
                    Bitmap bitmap = BitmapFileUtils.centerCrop(width, height, plVideoFrame.toBitmap());
                    BitmapFileUtils.saveJpeg(bitmap, file, 100);
                    view.dismissProgress();
                    Intent intent = new Intent(activity, PublishEditPhotoActivity.class);
                    intent.putExtra("edit_photo_path", file.getPath());
                    // Hands the saved path to the photo editor under edit_photo_path; 711 is the
                    // request code the editor's result comes back with.
                    activity.startActivityForResult(intent, 711);
                } catch (IOException e) {
                    e.printStackTrace();
                    view.dismissProgress();
                }
            }
        });
    }

    @Override
    public CameraConfig.CAPTURE_MODE getCaptureMode() {
        return captureMode;
    }


    @Override
    public void toggleRecording() {
        // Progress is the recorded fraction of the maximum duration. Below 1 there is room for
        // another section; at 1 the recording is full and the sections are merged instead.
        if (view.getProgress() < 1) {
            recorder.beginSection();
            // Passes the remaining time to the view, scaled by speed: with speed value 1, a 10000
            // ms maximum and progress 0.25, the view gets 7500.
            view.startSection((int) (speed.getValue() * prefs.getMaxDuration() * (1 - view.getProgress())));
        } else {
            view.resetRecordButton();
            view.setLayoutRecordState(CameraConfig.RecordState.STATE_RECORD_STOP);
            mergeSections();
        }
    }

    @Override
    public void endSection() {
        recorder.endSection();
        view.endSection();
    }

    @Override
    public void toggleFlash() {
        // The front camera is treated as having no flash, so the toggle is ignored there.
        if (prefs.getCameraFacing() == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
            return;
        }
        if (flashOn) {
            flashOn = false;
            view.showFlash(CameraConfig.FLASH_STATE.OFF);
            recorder.setFlashEnabled(false);
        } else {
            flashOn = true;
            view.showFlash(CameraConfig.FLASH_STATE.ON);
            recorder.setFlashEnabled(true);
        }
    }

    @Override
    public void initialize() {
        // The recorder must exist before configureRecorder, which prepares it on the view's
        // surface; the screen is kept on while previewing.
        recorder = new PLShortVideoRecorder();
        view.updateBeauty(prefs.isBeautyEnabled());
        view.getSurface().setKeepScreenOn(true);
        configureRecorder(activity);
        view.detectFilterGesture();
        view.detectZoom();
        view.createFocusView();
        view.dispatchTouchEvent();
        view.hideRecordHint();
        updateFlashState();
        // Thumbnail of the newest gallery image or video; it may be null when the gallery has
        // neither.
        view.showAlbumCover(prefs.getAlbumCover(activity));
        view.initCaptureMode(videoAllowed, photoAllowed, defaultPhoto, speedEnabled);
        if (videoAllowed && photoAllowed) {
            if (defaultPhoto) {
                setCaptureMode(CameraConfig.CAPTURE_MODE.PHOTO);
            } else {
                setCaptureMode(CameraConfig.CAPTURE_MODE.VIDEO);
            }
        } else {
            if (photoAllowed) {
                setCaptureMode(CameraConfig.CAPTURE_MODE.VIDEO);
            } else {
                setCaptureMode(CameraConfig.CAPTURE_MODE.PHOTO);
            }
        }

        // The record button stays locked until the recorder reports onReady.
        view.lockRecordButton(true);
    }

    @Override
    public void onDestroy() {
        // Releases the recorder. It is created in initialize, so initialize must have run first.
        recorder.destroy();
    }

    @Override
    public void onDurationTooShort() {
        Logger.d("onDurationTooShort");
    }

    @Override
    public void onError(int errorCode) {
        // error codes 4 and 5 lead to the permission check
        switch (errorCode) {
            case 4:
            case 5:
                view.checkPermission();
                break;
        }
    }

    @Override
    public void onPause() {
        // Cancelling the timer stops onFinish from calling toggleRecording while paused.
        // clockTimer is not cleared, so later pauses also call hideClockNum.
        recorder.pause();
        if (clockTimer != null) {
            clockTimer.cancel();
            view.hideClockNum();
        }
    }

    @Override
    public void onReady() {
        // Called by the recorder once prepare has finished. Exposure limits, filters and zoom need
        // the prepared recorder, so they wait until here.
        view.showParamsLayout(true);
        view.detectBrightnessGesture(recorder.getMinExposureCompensation(), recorder.getMaxExposureCompensation());
        setupFilters();
        resetZoom();
        // The hint shows once: markHintShown persists false, so shouldShowHint returns false on
        // later screens.
        if (prefs.shouldShowHint()) {
            view.showHintView();
            prefs.markHintShown();
        }
        view.lockRecordButton(false);
    }

    @Override
    public void onRecordCompleted() {
        // Recorder callback for a finished recording. It resets the button and merges sections,
        // the same end path toggleRecording takes when progress reaches 1.
        view.resetRecordButton();
        mergeSections();

    }

    @Override
    public void onRecordStarted() {
        view.setLayoutRecordState(CameraConfig.RecordState.STATE_RECORDING);
    }

    @Override
    public void onRecordStopped() {

    }

    @Override
    public void onResume() {
        // recorder is created only in initialize, so a resume that comes before initialize is
        // skipped.
        if (recorder != null) {
            recorder.resume();
        }
    }

    @Override
    public void onSectionDecreased(long section, long total, int sectionCount) {
        // Fired after recorder.deleteLastSection. An empty section list returns the layout to its
        // pre-recording state.
        view.deleteLastSection();
        if (sectionCount < 1) {
            view.setLayoutRecordState(CameraConfig.RecordState.STATE_BEFORE_RECORD);
        } else {
            view.setLayoutRecordState(CameraConfig.RecordState.STATE_RECORD_STOP);
        }
        // The next step needs at least speed value times 2000 ms in total: at speed value 1, a
        // 1500 ms total stays disabled and 2000 enables it.
        if (total < speed.getValue() * 2000) {
            view.setNextStepEnable(false);
        } else {
            view.setNextStepEnable(true);
        }

    }

    @Override
    public void onSectionIncreased(long section, long total, int sectionCount) {
        Logger.d("totalDuration--->" + total);
        // Each finished section leaves the layout in the stopped state, ready for another section
        // or the next step.
        view.setLayoutRecordState(CameraConfig.RecordState.STATE_RECORD_STOP);
        if (total < speed.getValue() * 2000) {
            view.setNextStepEnable(false);
        } else {
            view.setNextStepEnable(true);
        }
    }

    @Override
    public void onSectionRecording(long l, long l1, int i) {

    }

    @Override
    public void mergeSections() {
        // concatSections joins the recorded sections into the file path set on recordSetting in
        // configureRecorder.
        view.showProgress("合成中...");
        recorder.concatSections(new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String s) {
                view.dismissProgress();
                Intent intent = new Intent(activity, PublishEditVideoActivity.class);
                // Passes that configured output path, not the callback string, to the video
                // editor; 712 is the request code for its result.
                intent.putExtra("video_origin_path", recordSetting.getVideoFilepath());
                activity.startActivityForResult(intent, 712);
            }

            @Override
            public void onSaveVideoFailed(int i) {
                view.dismissProgress();
                // The toast is posted through runOnUiThread so that it appears on the main thread,
                // whichever thread delivers the failure.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "合成失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSaveVideoCanceled() {
                view.dismissProgress();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "合成取消", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgressUpdate(float v) {

            }
        });
    }

    /**
     * Only stores dependencies and capture flags; the recorder is not created until initialize.
     */
    public RecordPresenterImpl(Activity activity, CameraView view, CameraSettings prefs, boolean videoAllowed, boolean photoAllowed, boolean defaultPhoto, boolean speedEnabled) {
        this.activity = activity;
        this.view = view;
        this.prefs = prefs;
        this.videoAllowed = videoAllowed;
        this.photoAllowed = photoAllowed;
        this.speedEnabled = speedEnabled;
        this.defaultPhoto = defaultPhoto;
    }

    public void setupFilters() {
        // Applies the saved filter first, then finds its index for the filter strip. A name not in
        // the list leaves position equal to the list length.
        String filter = prefs.getFilter();
        setFilter(filter);
        PLBuiltinFilter[] filterList = recorder.getBuiltinFilterList();
        int position = 0;
        for (PLBuiltinFilter filterInfo : filterList) {
            if (filterInfo.getName().equals(filter)) {
                break;
            }
            position += 1;
        }

        view.createFilterView(recorder.getBuiltinFilterList(), position);

    }

    public void updateFlashState() {
        if (prefs.getCameraFacing() == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
            // The front camera shows flash as disabled; the back camera starts with flash off,
            // matching flashOn's false default.
            view.showFlash(CameraConfig.FLASH_STATE.DISABLE);
        } else {
            view.showFlash(CameraConfig.FLASH_STATE.OFF);
        }
    }

    /**
     * 复位缩放相关的变量为初始状态
     */
    public final void resetZoom() {
        zoomLevel = 1.0f;
        // Turning the flash off goes through toggleFlash so that the view, the recorder and
        // flashOn change together.
        if (flashOn) {
            toggleFlash();
        }
    }

    @Override
    public void showFilterList() {
        String filter = prefs.getFilter();
        view.showFilterBottomSheet(recorder.getBuiltinFilterList(), filter);
    }

    @Override
    public void zoom(float factor) {
        List<Float> zooms = recorder.getZooms();
        // With no zoom steps the camera cannot zoom, so the call does nothing.
        if (zooms == null || zooms.isEmpty()) {
            return;
        }
        // factor is clamped to -1..1. It moves that fraction of the way from the current index
        // toward the last entry when positive, or toward the first when negative.
        if (factor < -1.0f) {
            factor = -1.0f;
        }
        if (factor > 1.0f) {
            factor = 1.0f;
        }
        int i = zooms.indexOf(zoomLevel);
        float zoom;
        if (factor > 0) {
            // Example with 11 entries and current index 4: factor 0.5 gives 4 + (int)(0.5 * 6) =
            // 7, factor -0.5 gives (int)(4 - 2) = 2, and factor 1 or -1 reaches the last or first
            // entry.
            zoom = zooms.get(i + (int) (factor * (zooms.size() - 1 - i)));
        } else {
            zoom = zooms.get((int) (i + factor * i));
        }
        recorder.setZoom(zoom);
        zoomLevel = zoom;
    }

    @Override
    public void switchCamera() {
        // The new facing is saved before switchCamera so that updateFlashState and toggleFlash
        // read the camera now in use; the flash indicator is set for it at the same time.
        if (prefs.getCameraFacing() == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
            prefs.setCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK);
            view.showFlash(CameraConfig.FLASH_STATE.OFF);
        } else {
            prefs.setCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);
            view.showFlash(CameraConfig.FLASH_STATE.DISABLE);
        }
        recorder.switchCamera();
    }

    @Override
    public void deleteLastSection() {
        // A deletion is requested only when something has been recorded; the recorder answers with
        // onSectionDecreased.
        if (view.getProgress() > 0.0f) {
            recorder.deleteLastSection();
        }
    }

    @Override
    public void setFilter(String filter) {
        // 0_none is the default name stored by CameraSettingsImpl and means no filter, so it is
        // sent to the recorder as null; the name is saved either way.
        if ("0_none".equals(filter)) {
            recorder.setBuiltinFilter(null);
        } else {
            recorder.setBuiltinFilter(filter);
        }
        prefs.setFilter(filter);
    }

    @Override
    public void switchFilterByStep(int step) {
        String filter = prefs.getFilter();
        PLBuiltinFilter[] filterList = recorder.getBuiltinFilterList();
        int position = 0;
        // Locates the current filter. If it is not in the list, position ends at the list length,
        // and the wrap rules below then pick the first or last entry.
        for (PLBuiltinFilter filterInfo : filterList) {
            if (filterInfo.getName().equals(filter)) {
                break;
            }
            position += 1;
        }
        // A negative step advances and a zero or positive step goes back, both wrapping: with 5
        // filters, index 4 with step -1 gives 0, and index 0 with step 1 gives 4.
        if (step < 0) {
            position = position < filterList.length - 1 ? position + 1 : 0;
        } else {
            position = position > 0 ? position - 1 : filterList.length - 1;
        }
        view.showFilterDesc(filterList[position].getName());
        view.switchCurrentFilter(step);
        setFilter(filterList[position].getName());
    }

    public final void configureRecorder(Activity activity) {
        // The preview is requested at 16:9 and 720p, using the camera facing saved in prefs.
        PLCameraSetting cameraSetting = new PLCameraSetting();
        cameraSetting.setCameraId(prefs.getCameraFacing());
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9);
        cameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P);

        PLMicrophoneSetting microphoneSetting = new PLMicrophoneSetting();
        microphoneSetting.setNSEnabled(true);

        encodeSetting = new PLVideoEncodeSetting(this.activity);
        ScreenHelper.getScreenSize(activity);
        // Encoding uses a fixed 576x1024 portrait size with hardware codecs and a constant frame
        // rate; setSpeed relies on the constant frame rate and speed-variable flags set here.
        encodeSetting.setPreferredEncodingSize(576, 1024);
        encodeSetting.setEncodingBitrate(3409920);
        encodeSetting.setEncodingFps(25);
        encodeSetting.setHWCodecEnabled(true);
        encodeSetting.setConstFrameRateEnabled(true);

        PLAudioEncodeSetting audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(true);

        // Beauty starts at 0.5 for each of its three levels and follows the saved preference.
        beautySetting = new PLFaceBeautySetting(0.5f, 0.5f, 0.5f);
        beautySetting.setEnable(prefs.isBeautyEnabled());

        recordSetting = new PLRecordSetting();
        // The maximum duration comes from prefs; setSpeed and updateMaxDuration later rewrite it
        // on this same object.
        recordSetting.setMaxRecordDuration(prefs.getMaxDuration());
        recordSetting.setRecordSpeedVariable(true);
        // Sections are cached under a video_section folder in the app cache dir. The merged file
        // path is fixed here with a timestamp, and mergeSections reads it back from recordSetting.
        recordSetting.setVideoCacheDir((this.activity.getCacheDir() + File.separator + "video_section" + File.separator));
        recordSetting.setVideoFilepath(AppConstants.VIDEO_DIR + "camera_" + System.currentTimeMillis() + "comp.mp4");
        // The listener is registered before prepare so that onReady and the section callbacks
        // reach this presenter.
        recorder.setRecordStateListener(this);
        recorder.prepare(view.getSurface(), cameraSetting, microphoneSetting, encodeSetting, audioEncodeSetting, beautySetting, recordSetting);
    }

    @Override
    public void selectFilter(int position) {
        // position must be a valid index into the recorder's built-in filter list.
        PLBuiltinFilter[] filterList = recorder.getBuiltinFilterList();
        view.showFilterDesc(filterList[position].getName());
        setFilter(filterList[position].getName());
    }

    /**
     * Zoom快速查找对应Zoom的Index
     */
    public final int findZoomIndex(float zoom) {
        List<Float> zooms = recorder.getZooms();

        // Assumes the zoom list is ascending and takes its first and last entries as the bounds;
        // values outside them clamp to the ends.
        float minZoom = zooms.get(0);
        float maxZoom = zooms.get(zooms.size() - 1);

        if (zoom < minZoom) {
            return 0;
        }

        if (zoom > maxZoom) {
            return zooms.size() - 1;
        }

        for (int i = 0; i < zooms.size(); i++) {
            if (i >= zooms.size() - 1) {
                return zooms.size() - 1;
            }

            float z1 = zooms.get(i);
            float z2 = zooms.get(i + 1);

            // Picks the nearer of the two bracketing entries, with ties going to the upper one: in
            // 1.0, 1.5, 2.0, a zoom of 1.2 gives index 0 and 1.25 gives index 1.
            if (zoom >= z1 && zoom <= z2) {
                float toLower = zoom - z1;
                float toUpper = z2 - zoom;

                return toLower < toUpper ? i : (i + 1);
            }

        }
        return 0;
    }

    @Override
    public void focusAt(int x, int y, int width, int height) {
        recorder.manualFocus(x, y, width, height);
    }


    @Override
    public void setSpeed(final CameraConfig.SPEED speed) {
        view.switchSpeed(speed);
        recorder.setRecordSpeed(speed.getValue());
        // configureRecorder sets both flags true, so the maximum normally stays unscaled.
        // Otherwise it is multiplied by the speed value, so 10000 ms at value 2 becomes 20000.
        if (recordSetting.IsRecordSpeedVariable() && encodeSetting.IsConstFrameRateEnabled()) {
            recordSetting.setMaxRecordDuration(prefs.getMaxDuration());
        } else {
            recordSetting.setMaxRecordDuration((long) (prefs.getMaxDuration() * speed.getValue()));
        }
        // speed is stored last; toggleRecording and the section callbacks read it for timing.
        this.speed = speed;
    }

    @Override
    public void setZoomFactor(float scaleFactor) {
        Logger.d("factor---->" + scaleFactor);
        List<Float> zooms = recorder.getZooms();
        if (zooms == null || zooms.isEmpty()) {
            return;
        }
        // The pinch factor is squared to make the response stronger: at zoom 2.0, a factor of 1.1
        // targets 2.42, which findZoomIndex snaps to the nearest list entry.
        final int i = findZoomIndex(zoomLevel * scaleFactor * scaleFactor);
        float z = zooms.get(i);
        recorder.setZoom(z);
        zoomLevel = z;
    }
}
