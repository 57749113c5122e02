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
        // The item index is compared with the child index. This holds only while the children sit
        // in item order with no decor views before them.
        int currentIndex = pager.getCurrentItem();
        if (currentIndex < pager.getChildCount()) {
            View v = pager.getChildAt(currentIndex);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) v.getLayoutParams();
            // A decor child is not a page, so it gives null rather than a view.
            if (!lp.isDecor) {
                return v;
            }
        }
        return null;
    }
}
