/*
 * Drives a short-video recorder through its listener callbacks. init prepares it on the GL surface
 * with a 10-second cap and an output path named by the current time, onReady enables the button,
 * and taps begin or end a section. Each stop lands in onRecordStopped, which joins the sections
 * into one file, has the media scanner index it and returns the scanned Uri. The activity
 * lifecycle is forwarded to the recorder: resume, pause and destroy.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import app.network.AppConstants;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * Records a video for the chat (opened by ImageGridFragment for request 100). A tap on the record
 * button starts recording, a second tap stops it; the saved video is returned as the "uri" extra
 * of its media-store entry. When the recorder reports an error (no camera) the screen says so and
 * closes with no result.
 */
public class RecorderVideoActivity extends BaseActivity implements PLRecordStateListener {
    public PLShortVideoRecorder recorder;
    public View recordButton;
    public boolean recording = false;

    @Override
    public void initViews() {
    }

    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.activity_recorder_video);
        recordButton = findViewById(R.id.btn_record);
        // Disabled until the recorder reports onReady, so no tap can reach beginSection before
        // prepare has finished.
        recordButton.setEnabled(false);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!recording) {
                    // recording becomes true only when beginSection reports that it started; after
                    // a refused start, the next tap tries to begin again.
                    recording = recorder.beginSection();
                } else {
                    // The flag is reset in onRecordStopped, not here.
                    recorder.endSection();
                }
            }
        });
        recorder = new PLShortVideoRecorder();
        recorder.setRecordStateListener(this);
        // 10 * 1000 ms caps a recording at 10 seconds. Sections are cached in TEMP_VIDEO_DIR, and
        // the joined file goes to VIDEO_DIR under a millisecond timestamp, so each opening of the
        // screen writes a new file.
        recorder.prepare((GLSurfaceView) findViewById(R.id.gl_surface_view), new PLCameraSetting(),
                new PLMicrophoneSetting(), new PLVideoEncodeSetting(this), new PLAudioEncodeSetting(),
                null, new PLRecordSetting().setMaxRecordDuration(10 * 1000)
                        .setVideoCacheDir(AppConstants.TEMP_VIDEO_DIR)
                        .setVideoFilepath(AppConstants.VIDEO_DIR + System.currentTimeMillis() + ".mp4"));
    }

    @Override
    public void onResume() {
        super.onResume();
        recorder.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        recorder.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recorder.destroy();
    }

    @Override
    public void onReady() {
        recordButton.setEnabled(true);
    }

    @Override
    public void onError(int errorCode) {
        // Also reached from onSaveVideoFailed, so a failed join closes the screen the same way,
        // with a canceled result.
        Toast.makeText(this, R.string.camera_open_failure, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDurationTooShort() {
    }

    @Override
    public void onRecordStarted() {
    }

    @Override
    public void onSectionRecording(long sectionDurationMs, long totalDurationMs, int sectionCount) {
    }

    @Override
    public void onRecordStopped() {
        // Reset here, so the next tap begins a section instead of ending one.
        recording = false;
        recorder.concatSections(new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String path) {
                // The result is set only once the scanner has indexed the file. The caller
                // receives the media-store Uri, not the file path.
                MediaScannerConnection.scanFile(RecorderVideoActivity.this, new String[]{path}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String scannedPath, Uri uri) {
                                setResult(RESULT_OK, new Intent().putExtra("uri", uri));
                                finish();
                            }
                        });
            }

            @Override
            public void onSaveVideoFailed(int errorCode) {
                onError(errorCode);
            }

            @Override
            public void onSaveVideoCanceled() {
            }

            @Override
            public void onProgressUpdate(float percentage) {
            }
        });
    }

    @Override
    public void onSectionIncreased(long incDurationMs, long totalDurationMs, int sectionCount) {
    }

    @Override
    public void onSectionDecreased(long decDurationMs, long totalDurationMs, int sectionCount) {
    }

    @Override
    public void onRecordCompleted() {
        // When the 10-second cap is reached, the open section is ended here, which leads into
        // onRecordStopped just as a second tap would.
        recorder.endSection();
    }
}
