/*
 * Abstract fragment base that combines the app's base fragment with the scroll tab holder contract
 * and exposes a holder field.
 */
package net.duohuo.magapp.binyangba.scroll;

import app.scroll.ScrollTabHolder;

import net.duohuo.magapp.binyangba.base.BaseFragment;

public abstract class ScrollTabHolderFragment extends BaseFragment implements ScrollTabHolder {


    public ScrollTabHolder scrollTabHolder;

}
