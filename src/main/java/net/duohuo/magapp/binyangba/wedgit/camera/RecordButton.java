/*
 * Draws a round shutter and turns touches on it into listener calls that depend on the capture
 * mode. In video mode a press starts recording, an upward slide during recording reports a zoom
 * factor, and lift or cancel stops it; in photo mode only a lift captures. The recording flag
 * drives both the stop call and the drawing. setCaptureMode, startRecord and reset therefore
 * change what onDraw shows without calling the listener.
 */
package net.duohuo.magapp.binyangba.wedgit.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;

/**
 * The shutter. In photo mode a tap takes a picture; in video mode it records while held, and
 * sliding the finger up meanwhile zooms in.
 */
public class RecordButton extends View {

    public interface RecordListener {
        void onRecordStart();

        void onRecordStop();

        void onZoom(float multiple);

        void onCapturePhoto();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint corePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecordListener listener;
    private CameraConfig.CAPTURE_MODE mode = CameraConfig.CAPTURE_MODE.PHOTO;
    private boolean recording;
    private float downY;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // A 4 dp white outline; onDraw insets the circle by this width so the ring stays inside
        // the view.
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.WHITE);
    }

    public void setOnRecordStateChangedListener(RecordListener listener) {
        this.listener = listener;
    }

    public void setCaptureMode(CameraConfig.CAPTURE_MODE mode) {
        this.mode = mode;
        // Clears the recording look without calling onRecordStop, so stopping a recording on a
        // mode switch is left to the caller.
        reset();
    }

    /** Shows the recording state (a recording started by the timer). */
    public void startRecord() {
        recording = true;
        invalidate();
    }

    public void reset() {
        recording = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false at the down event means a disabled button receives none of the rest of
        // the gesture.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                if (mode == CameraConfig.CAPTURE_MODE.VIDEO) {
                    recording = true;
                    invalidate();
                    if (listener != null) {
                        listener.onRecordStart();
                    }
                }
                // Consuming the down event is what lets move and up events reach this view in both
                // modes.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only an upward slide counts, and the factor grows linearly with the slide as a
                // share of screen height. On a 2000 px screen a 500 px slide gives 1 + 3 * 0.25 =
                // 1.75, and a full-screen slide gives 4.
                if (recording && listener != null && downY > event.getRawY()) {
                    float screen = getResources().getDisplayMetrics().heightPixels;
                    listener.onZoom(1 + 3 * (downY - event.getRawY()) / screen);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == CameraConfig.CAPTURE_MODE.VIDEO) {
                    if (recording) {
                        recording = false;
                        invalidate();
                        if (listener != null) {
                            listener.onRecordStop();
                        }
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                    performClick();
                    listener.onCapturePhoto();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, ringPaint);
        corePaint.setColor(mode == CameraConfig.CAPTURE_MODE.VIDEO ? 0xFFFF4D4D : Color.WHITE);
        // The core shrinks from 80% to 50% of the ring radius while recording.
        canvas.drawCircle(cx, cy, recording ? radius * 0.5f : radius * 0.8f, corePaint);
    }
}
