// Stand-in for the Qiniu PLDroid short video SDK's recorder: it records from the device's camera stand-in
// (device.camera.Camera). With a camera picture prepare() shows it on the preview and reports onReady, without
// one ERROR_NO_CAMERA; a captured frame is that picture; a section is the real time between beginSection() and
// endSection(), ended by itself at the record setting's longest length (then onRecordCompleted);
// concatSections() writes the film's mp4 header (its length and the encoding size, or the picture's; no
// frames) to the setting's file.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import device.camera.Camera;
import device.media.Mp4Header;

public class PLShortVideoRecorder {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable full = this::endSection;
    private final List<Long> sections = new ArrayList<>();
    private PLRecordStateListener stateListener;
    private PLVideoEncodeSetting encodeSetting;
    private PLRecordSetting recordSetting;
    private long total;
    private long sectionStart = -1;

    public void setRecordStateListener(PLRecordStateListener listener) { stateListener = listener; }

    public void prepare(GLSurfaceView preview, PLCameraSetting camera, PLMicrophoneSetting microphone,
                        PLVideoEncodeSetting videoEncode, PLAudioEncodeSetting audioEncode,
                        PLFaceBeautySetting beauty, PLRecordSetting record) {
        encodeSetting = videoEncode;
        recordSetting = record;
        Bitmap frame = Camera.frame();
        if (frame == null) {
            stateListener.onError(PLRecordStateListener.ERROR_NO_CAMERA);
        } else {
            // the camera opens after the caller's setup, as the SDK's does, and the preview shows what it sees
            main.post(() -> {
                preview.setBackground(new BitmapDrawable(preview.getResources(), frame));
                stateListener.onReady();
            });
        }
    }

    public void resume() { }
    public void pause() { }
    public void destroy() { main.removeCallbacks(full); }

    /**
     * onSectionRecording is never called here, where the SDK reports the growing section while it
     * records.
     */
    public boolean beginSection() {
        long left = recordSetting.maxRecordDuration - total;
        if (sectionStart >= 0 || left <= 0) {
            return false;
        }
        sectionStart = SystemClock.elapsedRealtime();
        main.postDelayed(full, left);
        stateListener.onRecordStarted();
        return true;
    }

    public boolean endSection() {
        if (sectionStart < 0) {
            return false;
        }
        main.removeCallbacks(full);
        long section = Math.min(SystemClock.elapsedRealtime() - sectionStart, recordSetting.maxRecordDuration - total);
        sectionStart = -1;
        sections.add(section);
        total += section;
        stateListener.onRecordStopped();
        stateListener.onSectionIncreased(section, total, sections.size());
        if (total >= recordSetting.maxRecordDuration) {
            stateListener.onRecordCompleted();
        }
        return true;
    }

    public boolean deleteLastSection() {
        if (sections.isEmpty()) {
            return false;
        }
        long section = sections.remove(sections.size() - 1);
        total -= section;
        stateListener.onSectionDecreased(section, total, sections.size());
        return true;
    }

    public void concatSections(PLVideoSaveListener listener) {
        File file = new File(recordSetting.getVideoFilepath());
        Bitmap frame = Camera.frame();
        int width = encodeSetting.width > 0 ? encodeSetting.width : frame.getWidth();
        int height = encodeSetting.height > 0 ? encodeSetting.height : frame.getHeight();
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), Mp4Header.write(total, width, height));
            // One progress update of 1, on the caller's thread, where the SDK joins the sections
            // on a worker thread and reports as it goes.
            listener.onProgressUpdate(1f);
            listener.onSaveVideoSuccess(file.getPath());
        } catch (IOException e) {
            listener.onSaveVideoFailed(PLVideoSaveListener.ERROR_NOT_SUPPORTED);
        }
    }

    public void captureFrame(PLCaptureFrameListener listener) {
        Bitmap frame = Camera.frame();
        listener.onFrameCaptured(frame == null ? null : new PLVideoFrame(frame));
    }

    public PLBuiltinFilter[] getBuiltinFilterList() { return new PLBuiltinFilter[0]; }
    public void setBuiltinFilter(String name) { }
    /**
     * Camera switching, flash, zoom, focus and exposure do nothing here; getZooms gives none and
     * exposure ranges 0 to 0.
     */
    public void switchCamera() { }
    public void setFlashEnabled(boolean enabled) { }
    public List<Float> getZooms() { return Collections.emptyList(); }
    public void setZoom(float zoom) { }
    public void manualFocus(int width, int height, int x, int y) { }
    public int getMinExposureCompensation() { return 0; }
    public int getMaxExposureCompensation() { return 0; }
    public void setExposureCompensation(int value) { }
    /**
     * Speed is ignored: a section's length is its real time, where the SDK scales it by the speed.
     */
    public void setRecordSpeed(double speed) { }
}
