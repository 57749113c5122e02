/*
 * Combines a LinearLayoutManager with a PagerSnapHelper so that scrolling settles on one full
 * page, and turns RecyclerView events into pager notices. Each scroll step records its signed
 * distance in drift, which tells a page's detach whether the list moved forward or back. When
 * scrolling comes to rest, the snapped view gives currentPosition, which is reported only when a
 * single page is laid out.
 */
package net.duohuo.magapp.binyangba.wedgit.pagerlayoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.pager.PagerListener;

/**
 * Lays the list out a page at a time, like a pager: a swipe settles on one whole page. The
 * listener hears when the first page is laid out ({@code onReset}), when a page is left
 * ({@code onDirectionChanged}: forward or back, and its position) and when a page settles
 * ({@code onPositionChanged}: its position and whether it is the last).
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PagerListener listener;
    /**
     * Distance of the latest scroll step; positive means toward higher positions.
     */
    private int drift;
    private int currentPosition;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(PagerListener listener) {
        this.listener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // A RecyclerView takes only one fling listener, so an existing one is left in place and no
        // snapping is added.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // A count of one means the first page has just been laid out.
                if (listener != null && getChildCount() == 1) {
                    listener.onReset();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (listener != null) {
                    // A drift of 0 counts as forward.
                    listener.onDirectionChanged(drift >= 0, getPosition(view));
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View snap = snapHelper.findSnapView(this);
            if (snap == null) {
                return;
            }
            currentPosition = getPosition(snap);
            // A second attached view means a page is still partly in view. With 5 items, resting
            // on position 4 reports (4, true).
            if (listener != null && getChildCount() == 1) {
                listener.onPositionChanged(currentPosition, currentPosition == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
