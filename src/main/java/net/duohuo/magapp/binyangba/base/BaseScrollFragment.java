package net.duohuo.magapp.binyangba.base;

import android.view.View;

/**
 * A lazily loaded fragment whose scrolling view its host (a scrolling header layout) reads.
 */
public abstract class BaseScrollFragment extends BaseLazyFragment {

    public View getScrollView() {
        return getScrollableView();
    }

    public View getScrollableView() {
        return null;
    }
}
