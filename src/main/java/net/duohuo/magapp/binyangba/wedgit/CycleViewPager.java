/*
 * Adds nothing to ViewPager beyond its two standard constructors, so any paging behaviour, cycling
 * included, comes from the adapter set on it.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** Pager of the home header; its adapter makes the pages cycle. */
public class CycleViewPager extends ViewPager {

    public CycleViewPager(Context context) {
        super(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
