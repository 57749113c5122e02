/*
 * A main-tab page that must give its host its scrolling view.
 */
package net.duohuo.magapp.binyangba.base;

import android.view.View;

/**
 * A main-tab page whose scrolling view its host reads.
 */
public abstract class BaseScrollHomeFragment extends BaseHomeFragment {

    public abstract View getScrollView();
}
