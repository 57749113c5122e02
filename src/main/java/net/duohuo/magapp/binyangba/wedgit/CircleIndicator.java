/*
 * Draws one dot per page of the bound ViewPager, centred in the view, and tracks the selected page
 * through a page change listener that stores it in current and redraws. For the looping adapter it
 * counts only the wrapped pages and shifts the index back by one.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int current;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    /** For a looping pager: its first and last pages are copies, so dot i is page i + 1. */
    public void setCycleViewPager(CyclePaiViewPager viewPager) {
        setViewPager(viewPager);
    }

    private int pageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        // The looping adapter reports extra pages, so the real count comes from the adapter it
        // wraps.
        if (viewPager.getAdapter() instanceof CyclePaiViewPager.LoopPagerAdapter) {
            return ((CyclePaiViewPager.LoopPagerAdapter) viewPager.getAdapter()).wrapped.getCount();
        }
        return viewPager.getAdapter().getCount();
    }

    private int currentDot(int count) {
        if (viewPager.getAdapter() instanceof CyclePaiViewPager.LoopPagerAdapter) {
            // Java's % keeps the sign of a negative operand, hence the added count; with 3 pages,
            // position 0 gives dot 2 and position 4 gives dot 0.
            return ((current - 1) % count + count) % count;
        }
        return current % count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        // Nothing is drawn for zero or one page; this also means viewPager is set before
        // currentDot uses it.
        if (count <= 1) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 8 * density;
        // Total row width; with 4 dots at density 2 this is 4 * 12 + 3 * 16 = 96px.
        float width = count * 2 * radius + (count - 1) * gap;
        // x is the centre of the first dot, which puts the row in the middle of the view.
        float x = (getWidth() - width) / 2 + radius;
        float y = getHeight() / 2f;
        int dot = currentDot(count);
        for (int i = 0; i < count; i++) {
            paint.setColor(i == dot ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
