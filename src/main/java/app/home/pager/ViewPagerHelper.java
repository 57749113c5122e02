package app.home.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {
    /**
     * Get current page view
     *
     * @param pager view pager
     * @return page
     */
    public static View getCurrentPageView(ViewPager pager) {
        // Children are not kept in item order, so the current page is the child whose left edge
        // lines up with the scroll position.
        View current = null;
        int bestDistance = Integer.MAX_VALUE;
        int scrollX = pager.getScrollX();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) v.getLayoutParams();
            // A decor child is not a page, so it is skipped.
            if (!lp.isDecor) {
                int distance = Math.abs(v.getLeft() - pager.getPaddingLeft() - scrollX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    current = v;
                }
            }
        }
        return current;
    }
}
