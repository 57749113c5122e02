/*
 * Custom view that draws one circle per page in a single horizontal row, centred in its bounds.
 * setPageCount changes the measured width, so it requests a layout as well as a redraw;
 * setCurrentPosition and setColors only redraw. Positions are taken as they are given, so the
 * caller must pass an index already reduced to the range 0..count-1.
 */
package com.qfui.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** Row of dots under a banner, the current page's dot lit. */
public class NormalIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int current;
    /**
     * ARGB defaults, replaced by setColors. The normal colour differs from the checked one only in
     * its alpha byte.
     */
    private int normalColor = 0x80ffffff;
    private int checkedColor = 0xffffffff;

    public NormalIndicator(Context context) {
        this(context, null);
    }

    public NormalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3dp converted to pixels, and the gap between dots equals one diameter.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        gap = radius * 2;
    }

    public void setPageCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        this.current = position;
        invalidate();
    }

    public void setColors(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with count 4 and a radius of 6px, the width is 4*12 + 3*12 = 84px plus
        // horizontal padding. resolveSize lets an exact or at-most spec from the parent override
        // it.
        int w = (int) (count * radius * 2 + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With one page or none, nothing is drawn, although onMeasure still reserves the height of
        // a dot.
        if (count <= 1) {
            return;
        }
        float total = count * radius * 2 + (count - 1) * gap;
        // x starts at the centre of the first dot, so the row is centred in the full width with
        // padding ignored. A current index outside 0..count-1 lights no dot.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? checkedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
