/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout held by this scroll
 * view. A PageListener registered on the pager keeps currentPosition and currentPositionOffset in
 * step, recolours the tabs, centres the selected tab and forwards every event to the delegate
 * listener. onDraw paints the underline, sliding it between the current tab and the next while a
 * swipe is in progress. setViewPager must be called once the pager has its adapter, and
 * notifyDataSetChanged again whenever the pages change.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page title of a ViewPager: tapping a tab switches the pager, and the
 * selected tab is coloured and underlined by the indicator.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Index of the page shown, or of the left page while a swipe is in progress; it must stay
     * below the tab count for onDraw.
     */
    private int currentPosition;
    /**
     * Fraction in [0, 1) of the way from currentPosition towards the next page.
     */
    private float currentPositionOffset;
    private int textColor = Color.BLACK;
    private int unselectTextColor = Color.GRAY;
    private boolean allCaps;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the container to at least the strip's width, so the weighted tabs
        // can spread across it.
        setFillViewport(true);
        // Scroll views skip onDraw by default; the indicator is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.BLACK);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Each call adds another listener and none is removed.
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The delegate replaces any earlier one and hears each event after the strip has updated
        // itself.
        this.delegatePageListener = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Tabs are cleared first, so without a pager or adapter the strip is left empty.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Final copy captured by the click listener below.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null title gives an empty tab; allCaps applies only here, so setAllCaps takes
            // effect at the next rebuild.
            tab.setText(title == null ? "" : (allCaps ? title.toString().toUpperCase() : title));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // 12dp converted to pixels using the screen density.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1: the spare width is shared equally by all tabs.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Synced with the pager so the first colouring matches the page already shown.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    /** Same as notifyDataSetChanged. */
    public void a() {
        notifyDataSetChanged();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Every child is a TextView, because notifyDataSetChanged adds only tabs to the
            // container.
            tab.setTextColor(i == currentPosition ? textColor : unselectTextColor);
        }
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    public void setUnselectTextColor(int color) {
        this.unselectTextColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Interpolates only while moving towards an existing next tab. Example: offset 0.25,
        // current tab spans 0–200 and the next 200–360, giving left 50 and right 240.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        float height = 3 * getResources().getDisplayMetrics().density;
        // A quarter of the width is cut from each side, so a 200-pixel tab gets a centred bar 100
        // pixels wide and 3dp tall.
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, getHeight() - height, right - inset, getHeight(), indicatorPaint);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only the indicator moves during a swipe; tab colours change on selection.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0f;
            updateTabStyles();
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Centres the tab: a tab at left 600 that is 200 wide, in a strip 1000 wide,
                // scrolls to 200. Targets beyond either end are clamped by the scroll view.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
