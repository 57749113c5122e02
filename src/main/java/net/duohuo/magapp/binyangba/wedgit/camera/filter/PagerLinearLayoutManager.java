/*
 * A LinearLayoutManager that snaps its RecyclerView one page at a time with a PagerSnapHelper and
 * reports page changes. When scrolling comes to rest, onScrollStateChanged finds the snapped view;
 * if its position differs from lastPosition, it reports that position as scrolled and then as
 * selected. scrollToPosition updates lastPosition itself so a jump made in code is not reported
 * later. smoothScrollToPosition uses a scroller whose speed is scaled by speedFactor.
 */
package net.duohuo.magapp.binyangba.wedgit.camera.filter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays a list out a page at a time: a swipe settles on one whole page. The listener hears which
 * page settles and whether it lies after the previous one; the speed factor slows (below 1) or
 * quickens smooth scrolls.
 */
public class PagerLinearLayoutManager extends LinearLayoutManager {

    public interface PageChangeListener {
        void onPageScrolled(int currentPosition, boolean isNext);

        void onPageSelected(int position);

        void onPageDetached();
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PageChangeListener listener;
    private float speedFactor = 1f;
    /**
     * Adapter position of the page last reported or jumped to. It is NO_POSITION (-1) at first, so
     * the first settled page always counts as next.
     */
    private int lastPosition = RecyclerView.NO_POSITION;

    public PagerLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public void setSpeedFactor(float speedFactor) {
        this.speedFactor = speedFactor;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // A RecyclerView holds one OnFlingListener and the snap helper installs its own, attaching
        // over an existing one would throw, so it is attached only when none is set.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                // Fires for every item view that leaves the window, not only for whole pages.
                if (listener != null) {
                    listener.onPageDetached();
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snap = snapHelper.findSnapView(this);
        if (snap == null) {
            return;
        }
        int position = getPosition(snap);
        if (position != lastPosition) {
            // The direction comes from comparing adapter positions: settling on 2 after 3 gives
            // isNext false.
            boolean isNext = position > lastPosition;
            lastPosition = position;
            if (listener != null) {
                listener.onPageScrolled(position, isNext);
                listener.onPageSelected(position);
            }
        }
    }

    @Override
    public void scrollToPosition(int position) {
        lastPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Dividing the time per pixel by the factor scales the speed: 0.5 doubles the time
                // per pixel and halves the speed, while 2 doubles the speed.
                return super.calculateSpeedPerPixel(displayMetrics) / speedFactor;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
