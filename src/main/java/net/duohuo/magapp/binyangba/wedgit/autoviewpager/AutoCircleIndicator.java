/*
 * Listens to an AutoViewPager's page changes and redraws a centred row of dots, each 3dp in radius
 * and 8dp apart. The number of dots comes from getRealCount of the pager's auto adapter. The
 * current item is taken modulo that count, which maps the looping adapter's positions back to real
 * items.
 */
package net.duohuo.magapp.binyangba.wedgit.autoviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under an {@link AutoViewPager}, one per real item of its looping adapter, the
 * current item's dot filled.
 */
public class AutoCircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AutoViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public AutoCircleIndicator(Context context) {
        this(context, null);
    }

    public AutoCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(AutoViewPager viewPager) {
        // Unregisters from the old pager, so switching pagers leaves no stale listener behind.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAutoAdapter() == null) {
            return;
        }
        int count = viewPager.getAutoAdapter().getRealCount();
        // With one item or none, nothing is drawn.
        if (count <= 1) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 8 * density;
        // The row is count × diameter + (count − 1) gaps wide and centred, and x is the first
        // dot's centre. At density 2 with 3 dots the row is 3 × 12 + 2 × 16 = 68 px, so on a 200
        // px view x starts at 66 + 6 = 72.
        float x = (getWidth() - (count * 2 * radius + (count - 1) * gap)) / 2 + radius;
        float y = getHeight() / 2f;
        // Position 7 with 3 real items lights dot 1.
        int dot = viewPager.getCurrentItem() % count;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == dot ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
