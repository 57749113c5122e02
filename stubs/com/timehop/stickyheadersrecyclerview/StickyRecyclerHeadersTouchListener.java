// Stand-in for timehop stickyheadersrecyclerview, built on AndroidX RecyclerView: header taps.
package com.timehop.stickyheadersrecyclerview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** Reports a tap on a drawn header; the tap is then kept from the row under the header. */
public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnHeaderClickListener {
        void onHeaderClick(android.view.View header, int position, long headerId);
    }

    private final RecyclerView recyclerView;
    private final StickyRecyclerHeadersDecoration decoration;
    private final GestureDetector tapDetector;
    private OnHeaderClickListener onHeaderClickListener;

    public StickyRecyclerHeadersTouchListener(RecyclerView recyclerView, StickyRecyclerHeadersDecoration decoration) {
        this.recyclerView = recyclerView;
        this.decoration = decoration;
        tapDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = decoration.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
                if (position < 0 || onHeaderClickListener == null) {
                    return false;
                }
                onHeaderClickListener.onHeaderClick(decoration.headerView(recyclerView, position), position,
                        decoration.headerId(position));
                recyclerView.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                return true;
            }
        });
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        return tapDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
