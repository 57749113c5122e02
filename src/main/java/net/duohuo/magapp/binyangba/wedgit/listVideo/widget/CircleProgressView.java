/*
 * Draws a translucent ring as the track and a white arc over it, starting at twelve o'clock and
 * sweeping clockwise by the clamped progress; each setProgress redraws. Both strokes are 3 dp
 * wide, and the ring is the largest circle centred in the view.
 */
package net.duohuo.magapp.binyangba.wedgit.listVideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download's progress as a ring filling clockwise, 0 .. 1.
 */
public class CircleProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is given in dp and scaled by density, so its thickness looks the same on
        // every screen.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x40FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgress(float progress) {
        // Clamped to 0 .. 1: 1.5 draws a full ring and -0.2 draws none.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the stroke so the line is not clipped at the edges. A 200x100 view with a
        // 6-pixel stroke gives the square from (53, 3) to (147, 97).
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawOval(oval, trackPaint);
        // -90 degrees is the top; progress 0.25 sweeps 90 degrees, from the top to the right side.
        canvas.drawArc(oval, -90, 360 * progress, false, progressPaint);
    }
}
