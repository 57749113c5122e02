package net.duohuo.magapp.binyangba.base;

import android.view.View;

/**
 * A lazily loaded page (a home column or a profile tab) that takes its Module like the main
 * tabs' pages, and whose scrolling view its host (a scrolling header layout) reads.
 */
public abstract class BaseScrollFragment extends BaseHomeFragment {

    public View getScrollView() {
        return getScrollableView();
    }

    public View getScrollableView() {
        return null;
    }
}
