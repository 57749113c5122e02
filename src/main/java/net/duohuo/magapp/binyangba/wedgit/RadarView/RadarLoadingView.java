/*
 * Draws four concentric rings all the time and, while scanning, a sweep-gradient disc rotated by
 * angle. The animation loop lives in onDraw: each scanning frame advances the angle and schedules
 * the next frame, so it stops as soon as scanning is false. start and stop do nothing when the
 * state would not change, and they tell the listener only about real transitions.
 */
package net.duohuo.magapp.binyangba.wedgit.RadarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * The radar's screen: rings, and a beam sweeping round while it scans.
 */
public class RadarLoadingView extends View {

    public interface OnLoadingStateChangedListener {
        void onLoadingStart();

        void onLoadingStop();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLoadingStateChangedListener listener;
    private boolean scanning;
    /**
     * Beam rotation in degrees, kept in [0, 360); it is kept across stop and start, so scanning
     * resumes where it left off.
     */
    private float angle;

    public RadarLoadingView(Context context) {
        this(context, null);
    }

    public RadarLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0x40FFFFFF);
        // Ring strokes are 1dp wide.
        ringPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setOnLoadingStateChangedListener(OnLoadingStateChangedListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (scanning) {
            return;
        }
        scanning = true;
        if (listener != null) {
            listener.onLoadingStart();
        }
        // Schedules only the first frame; later frames come from onDraw.
        postInvalidateOnAnimation();
    }

    public void stop() {
        if (!scanning) {
            return;
        }
        scanning = false;
        // The redraw shows the rings without the beam, and since onDraw no longer reposts, the
        // loop ends.
        invalidate();
        if (listener != null) {
            listener.onLoadingStop();
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient is centred on the view, so it is rebuilt whenever the size changes. Its
        // stops leave the first three quarters of the turn transparent and fade in over the last
        // quarter, giving a tail behind the beam's edge.
        beamPaint.setShader(new SweepGradient(w / 2f, h / 2f, new int[]{Color.TRANSPARENT, 0x80FFFFFF}, new float[]{0.75f, 1f}));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter side, so the outer ring fits: a 200-pixel view gives rings of radius
        // 25, 50, 75 and 100.
        float radius = Math.min(cx, cy);
        for (int i = 1; i <= 4; i++) {
            canvas.drawCircle(cx, cy, radius * i / 4, ringPaint);
        }
        if (scanning) {
            canvas.save();
            canvas.rotate(angle, cx, cy);
            canvas.drawCircle(cx, cy, radius, beamPaint);
            canvas.restore();
            // 3 degrees per frame is 120 frames per turn, about two seconds at 60 frames a second.
            angle = (angle + 3) % 360;
            postInvalidateOnAnimation();
        }
    }
}
