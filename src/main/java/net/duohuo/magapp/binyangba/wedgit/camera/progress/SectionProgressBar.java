/*
 * Draws a video's recorded length as a bar filled from 0 to 1, with a mark at the end of each
 * finished section. Finished ends are kept in sectionEnds. startSection records where the running
 * section begins and how long it takes to reach 1; current() works out its end from the clock, and
 * endSection stores that value. onDraw keeps scheduling frames while a section runs.
 */
package net.duohuo.magapp.binyangba.wedgit.camera.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded length of a video in sections, 0 .. 1 of the longest allowed. A section started
 * with the time left grows until it ends; the last section can be taken back.
 */
public class SectionProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> sectionEnds = new ArrayList<>();
    private long sectionStart;
    private float sectionFrom;
    private long sectionLength;
    private boolean running;

    public SectionProgressBar(Context context) {
        this(context, null);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param timeLeft the milliseconds this section takes to fill the rest of the bar */
    public void startSection(int timeLeft) {
        sectionFrom = finished();
        // At least 1 ms, so current() never divides by zero.
        sectionLength = Math.max(1, timeLeft);
        sectionStart = SystemClock.uptimeMillis();
        running = true;
        postInvalidateOnAnimation();
    }

    public void endSection() {
        if (running) {
            sectionEnds.add(current());
            running = false;
            invalidate();
        }
    }

    public void removeLastSection() {
        // Only finished sections are dropped; a running section keeps the start it was given.
        if (!sectionEnds.isEmpty()) {
            sectionEnds.remove(sectionEnds.size() - 1);
            invalidate();
        }
    }

    public float getProgress() {
        return running ? current() : finished();
    }

    private float finished() {
        return sectionEnds.isEmpty() ? 0 : sectionEnds.get(sectionEnds.size() - 1);
    }

    private float current() {
        // Progress grows linearly from sectionFrom to 1 over sectionLength. Starting from 0.4 with
        // 6000 ms left, 3000 ms in gives 0.4 + 0.6 * 0.5 = 0.7, and the value stops at 1.
        float elapsed = (float) (SystemClock.uptimeMillis() - sectionStart) / sectionLength;
        return Math.min(1, sectionFrom + (1 - sectionFrom) * elapsed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(0x33FFFFFF);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(0xFFFFC300);
        canvas.drawRect(0, 0, width * getProgress(), height, paint);
        paint.setColor(Color.WHITE);
        float gap = getResources().getDisplayMetrics().density;
        for (float end : sectionEnds) {
            // Each mark is a 1 dp strip ending exactly at the section's end.
            canvas.drawRect(width * end - gap, 0, width * end, height, paint);
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
