/*
 * Draws the two crop markers over a strip of GRID_COUNT cells and lets the user drag them. The
 * constructor sizes a cell from the screen width. setupRange sets how many ms one cell stands for,
 * and reset puts the markers at the inner edges of the padding cells. A drag moves one marker
 * within its bounds and tells the listener: a pause when it starts, each range change, and the
 * end. getCropTime converts the pixel gap between the markers back into ms.
 */
package net.duohuo.magapp.binyangba.video.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop window laid over the video's thumbnail strip: GRID_COUNT cells of singleWidth pixels
 * fill the bar, the first and last of them padding, and two markers dragged inside the cells
 * between mark the part kept. A cell stands for getDurationPerGrid() ms of video, so the bar shows
 * at most the configured duration (mConfigDuration seconds) at a time.
 */
public class TwoSideSeekBar extends View {
    public static final int GRID_COUNT = 12;

    public int mConfigDuration;
    public long durationPerGrid;
    public int singleWidth;
    public int singleHeight;
    public float leftMark;
    public float rightMark;
    /**
     * 0 when no marker is held, 1 for the left, 2 for the right; set on down and cleared on up or
     * cancel.
     */
    public int dragging;
    public Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint shadePaint = new Paint();
    public VideoStateChangeListener listener;

    public TwoSideSeekBar(Context context) {
        this(context, null);
    }

    public TwoSideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 1080 px wide screen gives 90 px cells and a 120 px height.
        singleWidth = context.getResources().getDisplayMetrics().widthPixels / GRID_COUNT;
        singleHeight = singleWidth * 4 / 3;
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 3);
        shadePaint.setColor(0x99000000);
        reset();
    }

    /**
     * videoSeconds is the video's length, maxSeconds the longest crop allowed: a shorter video
     * spreads over the cells, a longer one shows maxSeconds of it and scrolls.
     */
    public void setupRange(int videoSeconds, int maxSeconds) {
        mConfigDuration = maxSeconds;
        // The shown span is the shorter of the video and the maximum, at least 1 s, spread over
        // the 10 inner cells. For example, a 30 s video with a 15 s maximum gives 15000 / 10 =
        // 1500 ms per cell.
        int shown = Math.max(1, Math.min(videoSeconds, maxSeconds));
        durationPerGrid = shown * 1000L / (GRID_COUNT - 2);
        reset();
    }

    public int getmConfigDuration() {
        return mConfigDuration;
    }

    public long getDurationPerGrid() {
        return durationPerGrid;
    }

    public int getSingleWidth() {
        return singleWidth;
    }

    public int getSingleHeight() {
        return singleHeight;
    }

    public double getLeftMarkPosition() {
        return leftMark;
    }

    /** The kept length in ms. */
    public long getCropTime() {
        // With 90 px cells at 1500 ms each, markers at 90 and 990 keep 900 / 90 × 1500 = 15000 ms.
        return (long) ((rightMark - leftMark) / singleWidth * durationPerGrid);
    }

    /** Puts the markers back at both ends of the cells. */
    public void reset() {
        leftMark = singleWidth;
        // The right marker starts at the left edge of the last cell, so the whole inner strip is
        // selected.
        rightMark = singleWidth * (GRID_COUNT - 1);
        dragging = 0;
        invalidate();
    }

    /** Redraws the markers over the strip once it has scrolled. */
    public void updateMarkers() {
        invalidate();
    }

    public void release() {
        listener = null;
    }

    public void setOnVideoStateChangeListener(VideoStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent; height is one cell unless the parent's spec fixes or caps it.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(singleHeight, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Everything outside the markers is shaded, and the four lines frame the part that is
        // kept.
        canvas.drawRect(0, 0, leftMark, getHeight(), shadePaint);
        canvas.drawRect(rightMark, 0, getWidth(), getHeight(), shadePaint);
        canvas.drawLine(leftMark, 0, leftMark, getHeight(), markPaint);
        canvas.drawLine(rightMark, 0, rightMark, getHeight(), markPaint);
        canvas.drawLine(leftMark, 0, rightMark, 0, markPaint);
        canvas.drawLine(leftMark, getHeight(), rightMark, getHeight(), markPaint);
    }

    /** Touches near a marker drag it; the markers stay a cell apart, inside the padding cells. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down within half a cell of a marker grabs it, the left one checked first. Any
                // other down is refused, so the view gets no more of that gesture.
                if (Math.abs(x - leftMark) < singleWidth / 2f) {
                    dragging = 1;
                } else if (Math.abs(x - rightMark) < singleWidth / 2f) {
                    dragging = 2;
                } else {
                    return false;
                }
                if (listener != null) {
                    listener.onPause();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    // The left marker stays between the first cell's edge and one cell before the
                    // right marker. With 90 px cells and the right marker at 990, it moves within
                    // 90..900.
                    leftMark = Math.max(singleWidth, Math.min(x, rightMark - singleWidth));
                } else if (dragging == 2) {
                    rightMark = Math.min(singleWidth * (GRID_COUNT - 1), Math.max(x, leftMark + singleWidth));
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(leftMark, rightMark);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                if (listener != null) {
                    // Up and cancel both release the marker and report the end of the seek.
                    listener.onSeekFinished();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface VideoStateChangeListener {
        void onRangeChanged(float left, float right);

        void onPause();

        void onSeekFinished();
    }
}
