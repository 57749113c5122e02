/*
 * Builds one equal-width TextView per title and keeps the selected index in currentTab. select is
 * the single path that changes it: it restyles the tabs, notifies the listener for taps and moves
 * the pager. Tab icons come from the stored TabItem list, which plain titles leave empty. onDraw
 * slides the underline toward the selected tab over several frames.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.ui.tab.TabItem;
import app.ui.tab.TabSelectionListener;
import net.duohuo.magapp.binyangba.R;

/**
 * A row of equal tabs with a line under the selected one. Tabs come from {@link TabItem}s (title
 * and icons) or plain titles; a tap selects the tab, tells the listener and turns the ViewPager
 * bound to it, and turning the pager selects the tab.
 */
public class CommonTabLayout extends LinearLayout {

    private final List<TextView> tabs = new ArrayList<>();
    private final List<TabItem> items = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float indicatorHeight;
    private TabSelectionListener listener;
    private ViewPager viewPager;
    private int currentTab;
    /**
     * -1 means the underline has not been placed yet, so the first draw puts it straight under the
     * tab.
     */
    private float indicatorLeft = -1;
    private boolean firstDraw = true;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, and the underline is drawn there.
        setWillNotDraw(false);
        indicatorHeight = 2 * getResources().getDisplayMetrics().density;
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.color_4ca2ff));
    }

    public void setTabData(ArrayList<? extends TabItem> tabItems) {
        items.clear();
        List<String> titles = new ArrayList<>();
        for (TabItem item : tabItems) {
            items.add(item);
            titles.add(item.getTabTitle());
        }
        buildTabs(titles);
    }

    public void setTabTitles(List<String> titles) {
        // Clearing the items means the tabs built here get no icons.
        items.clear();
        buildTabs(titles);
    }

    private void buildTabs(List<String> titles) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position, true);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        // Keeps the selection inside the new tab range: currentTab 4 with three titles becomes 2,
        // and an empty list gives 0.
        currentTab = Math.max(0, Math.min(currentTab, tabs.size() - 1));
        updateTabs();
    }

    public void setOnTabSelectListener(TabSelectionListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position, false);
            }
        });
    }

    public void setCurrentTab(int position) {
        select(position, false);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** true places the line at once under the current tab on the next draw, without sliding. */
    public void setIsFirstDraw(boolean firstDraw) {
        this.firstDraw = firstDraw;
        invalidate();
    }

    private void select(int position, boolean fromUser) {
        // While no tabs are built, any non-negative position is stored, so a selection made before
        // the titles arrive survives into buildTabs, which clamps it.
        if (position < 0 || (!tabs.isEmpty() && position >= tabs.size())) {
            return;
        }
        int old = currentTab;
        currentTab = position;
        updateTabs();
        // Only taps reach the listener; pager swipes and setCurrentTab do not. Tapping the
        // selected tab again calls onTabSelected without onTabUnselected.
        if (listener != null && fromUser) {
            if (old != position) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(position);
        }
        // The check ends the loop between this call and the pager's onPageSelected, which calls
        // select again.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == currentTab;
            TextView tab = tabs.get(i);
            tab.setSelected(selected);
            tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.color_333333 : R.color.color_999999));
            if (i < items.size()) {
                int icon = selected ? items.get(i).getTabSelectedIcon() : items.get(i).getTabUnselectedIcon();
                // Icons sit above the title; a zero resource id leaves that slot empty.
                tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab >= tabs.size()) {
            return;
        }
        View tab = tabs.get(currentTab);
        float target = tab.getLeft();
        if (firstDraw || indicatorLeft < 0) {
            indicatorLeft = target;
            firstDraw = false;
        } else if (Math.abs(indicatorLeft - target) > 1) {
            // Each frame covers a third of the remaining gap and schedules another until the gap
            // is within 1px: a move from 0 to 300 goes 100, 167, 211, and so on.
            indicatorLeft += (target - indicatorLeft) / 3;
            postInvalidateOnAnimation();
        } else {
            indicatorLeft = target;
        }
        // The underline is 2dp tall along the bottom edge and as wide as the selected tab.
        canvas.drawRect(indicatorLeft, getHeight() - indicatorHeight, indicatorLeft + tab.getWidth(), getHeight(), indicatorPaint);
    }
}
