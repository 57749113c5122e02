/*
 * Adds data loading to the lazy page. lazyLoad runs the first-show hook chain and then onLoadData,
 * so a page overrides onLoadData to fetch once it is first shown. The host gets the scrolling view
 * through getScrollView, which asks getScrollableView.
 */
package net.duohuo.magapp.binyangba.base;

import android.view.View;

/**
 * A lazily loaded page (a home column or a profile tab) that takes its Module like the main
 * tabs' pages, and whose scrolling view its host (a scrolling header layout) reads.
 */
public abstract class BaseScrollFragment extends BaseHomeFragment {

    /**
     * Pages call this once their views are made; the first time the page is shown its data is
     * loaded (onLoadData, after the lazy first-show hooks).
     */
    public void prepareLoad() {
        // Sets the same flag that onViewCreated sets, so visibility hints arriving after this call
        // are dispatched.
        isPrepared = true;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        onLoadData();
    }

    public void onLoadData() {
    }

    /** The page's list came back empty. */
    public void onEmpty() {
    }

    /** A load of the page's data starts. */
    public void onLoadStart() {
    }

    /** A load of the page's data ends. */
    public void onLoadEnd() {
    }

    public View getScrollView() {
        return getScrollableView();
    }

    public View getScrollableView() {
        // A host gets null from a page that overrides neither name.
        return null;
    }
}
