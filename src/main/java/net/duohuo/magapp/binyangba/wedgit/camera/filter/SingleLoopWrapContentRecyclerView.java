/*
 * A RecyclerView that remembers one adapter position and moves relative to it. scrollToPosition
 * and setCurrentPosition set the position, and smoothScrollStep moves it by a step and scrolls
 * there.
 */
package net.duohuo.magapp.binyangba.wedgit.camera.filter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The endless row of filters over the camera preview, one page a filter; it knows which page is
 * shown and steps to the next or previous one.
 */
public class SingleLoopWrapContentRecyclerView extends RecyclerView {

    /**
     * Not updated by swipes here. Whoever sees a page settle must pass its position to
     * setCurrentPosition, or the next step starts from an old position.
     */
    private int currentPosition;

    public SingleLoopWrapContentRecyclerView(Context context) {
        super(context);
    }

    public SingleLoopWrapContentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    @Override
    public void scrollToPosition(int position) {
        currentPosition = position;
        super.scrollToPosition(position);
    }

    /** Scrolls smoothly by step pages (negative: back). */
    public void smoothScrollStep(int step) {
        // Clamped at 0: from position 0, a step of -1 stays at 0.
        int target = Math.max(0, currentPosition + step);
        currentPosition = target;
        smoothScrollToPosition(target);
    }
}
