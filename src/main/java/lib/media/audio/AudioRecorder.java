/*
 * Drives one MediaRecorder through a single clip. startRecording configures and starts the
 * recorder and remembers the file and start time. Then stopRecording keeps the file and reports
 * seconds, or cancelRecording deletes it; either one releases the recorder and clears
 * mediaRecorder. The three fields are state shared between these calls, so they must come in that
 * order; stopRecording with no recorder started returns NO_PERMISSION.
 */
package lib.media.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice clip (AMR, mono, 8 kHz) into a file; stopRecording tells its length in
 * seconds, or NO_PERMISSION when nothing could be recorded.
 */
public class AudioRecorder {

    /** Returned by stopRecording when the recorder failed or wrote nothing (mostly a refused microphone). */
    public static final int NO_PERMISSION = -1011;

    /**
     * Non-null only between a successful startRecording and the next stop or cancel.
     */
    private MediaRecorder mediaRecorder;
    private File file;
    private long startTime;

    /** The handler is the caller's timer; the recorder posts nothing to it. */
    public AudioRecorder(Handler handler) {
    }

    /**
     * Starts recording into dir/name.amr; a null dir means the app's cache folder "voice".
     * Returns the file's path.
     */
    public String startRecording(String dir, String name, Context context) throws IOException {
        File folder = dir != null ? new File(dir) : new File(context.getCacheDir(), "voice");
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        file = new File(folder, name + ".amr");
        MediaRecorder recorder = new MediaRecorder();
        try {
            // The setters follow MediaRecorder's required order: source, then output format, then
            // encoder settings and output file, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // Releases the half-configured recorder before rethrowing so its native resources are
            // not leaked; mediaRecorder keeps its previous value.
            recorder.release();
            throw e;
        }
        mediaRecorder = recorder;
        startTime = System.currentTimeMillis();
        return file.getAbsolutePath();
    }

    /** Stops and keeps the file; returns the seconds recorded, or NO_PERMISSION. */
    public int stopRecording() {
        if (mediaRecorder == null) {
            return NO_PERMISSION;
        }
        boolean stopped = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was received, for
            // example when stop follows start too closely; that case is treated as a failed
            // recording.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        if (!stopped || file == null || !file.exists() || file.length() == 0) {
            if (file != null) {
                file.delete();
            }
            return NO_PERMISSION;
        }
        // Whole seconds, truncated: 2,999 ms gives 2, and a clip under one second gives 0 rather
        // than NO_PERMISSION.
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    /** Stops and deletes the file. */
    public void cancelRecording() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {
                // nothing was recorded
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public String getFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }
}
