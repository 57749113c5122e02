/*
 * Places a list of item views at random points inside a FrameLayout. setItems replaces the
 * children, gives each view's click to the listener with its index, and asks for a layout.
 * onLayout then tries, item by item in list order, up to 30 random top-left points. It keeps the
 * first point that clears the items already placed, or else the last one tried. Every layout pass
 * draws new positions.
 */
package net.duohuo.magapp.binyangba.radar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Scatters its item views at random, non-overlapping places; a tap on an item tells the listener
 * the item's position.
 */
public class RandomLinearlayout extends FrameLayout {

    public interface OnRippleViewClickListener {
        void onRippleViewClicked(View view, int position);
    }

    private final Random random = new Random();
    private final List<View> items = new ArrayList<>();
    private OnRippleViewClickListener listener;

    public RandomLinearlayout(Context context) {
        this(context, null);
    }

    public RandomLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRippleViewClickListener(OnRippleViewClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<View> views) {
        // The old children and the list are cleared first, so calling this again replaces the
        // items instead of adding to them.
        removeAllViews();
        items.clear();
        for (int i = 0; i < views.size(); i++) {
            // The index is captured per item, so each click reports the position the view had in
            // this call's list.
            final int position = i;
            final View view = views.get(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRippleViewClicked(view, position);
                    }
                }
            });
            items.add(view);
            addView(view);
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        List<int[]> placed = new ArrayList<>();
        for (View view : items) {
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            int x = 0;
            int y = 0;
            for (int tries = 0; tries < 30; tries++) {
                // Math.max(1, …) keeps nextInt's bound positive. With a 300 px width and a 100 px
                // item, x falls in 0..199; an item as wide as the layout or wider is always put at
                // 0.
                x = random.nextInt(Math.max(1, width - w));
                y = random.nextInt(Math.max(1, height - h));
                if (!overlaps(placed, x, y, w, h)) {
                    break;
                }
            }
            // After 30 tries that all overlap, the last point is used anyway and recorded for the
            // items that follow.
            placed.add(new int[]{x, y, w, h});
            view.layout(x, y, x + w, y + h);
        }
    }

    private static boolean overlaps(List<int[]> placed, int x, int y, int w, int h) {
        for (int[] p : placed) {
            // Two rectangles overlap only when their ranges intersect on both axes. Edges that
            // merely touch do not count: an item at x 100 next to one spanning 0..100 is clear.
            if (x < p[0] + p[2] && p[0] < x + w && y < p[1] + p[3] && p[1] < y + h) {
                return true;
            }
        }
        return false;
    }
}
