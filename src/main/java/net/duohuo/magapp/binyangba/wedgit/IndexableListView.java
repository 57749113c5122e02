/*
 * Adds a SectionIndexScroller that draws over the list and takes touches inside its area.
 * setFastScrollEnabled creates or drops it in place of ListView's own fast scroller, setAdapter
 * hands it the adapter, draw paints it after the list, and onSizeChanged passes on the new size.
 * Touches go to it only while it has an indexer.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.home.factory.SectionIndexScroller;

/**
 * A list with a letter strip on its right edge: dragging over the strip jumps to the section of
 * the letter, as the adapter's SectionIndexer places it.
 */
public class IndexableListView extends ListView {

    private SectionIndexScroller scroller;

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        // Replaces ListView's own fast scroll; the scroller is made once and kept across repeated
        // enables.
        if (enabled) {
            if (scroller == null) {
                scroller = new SectionIndexScroller(getContext(), this);
                scroller.setBounds(getWidth(), getHeight(), 0, 0);
            }
        } else {
            scroller = null;
        }
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The scroller learns the adapter only here, so fast scroll must be enabled before
        // setAdapter.
        if (scroller != null) {
            scroller.setAdapter(adapter);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after the list, so the strip sits on top of the rows.
        if (scroller != null) {
            scroller.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the scroller consumes the event, the list redraws to show its new state and does
        // not scroll itself.
        if (scroller != null && scroller.indexer != null && scroller.onTouch(ev)) {
            invalidate();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches inside the scroller's area are intercepted, so children cannot take the index
        // drag.
        if (scroller != null && scroller.indexer != null && scroller.contains(ev.getX(), ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (scroller != null) {
            scroller.setBounds(w, h, oldw, oldh);
        }
    }
}
