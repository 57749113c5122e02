/*
 * Closes the ad page on screen: with several items it drops the current one and rebuilds the
 * pager, and with one item left it hides the pager and detaches the whole module.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final AdPagerAdapter pagerAdapter;

    public CloseClickListener(AdPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onClick(View view) {
        if (InfoFlowViewpagerAdPaiAdapter.getItems(pagerAdapter.paiAdapter).size() > 1) {
            //提供多图隐藏
            InfoFlowViewpagerAdPaiAdapter.getItems(pagerAdapter.paiAdapter).remove(InfoFlowViewpagerAdPaiAdapter.getCurrentPosition(pagerAdapter.paiAdapter));
            // A rebind is needed because the old pager adapter was built over the longer list;
            // getCurrentPosition returns an int, so the removal is by index, and with [A,B,C] at
            // position 2 the new pager shows [A,B].
            InfoFlowViewpagerAdPaiAdapter.bindPager(pagerAdapter.paiAdapter, pagerAdapter.pager, pagerAdapter.indicator, pagerAdapter.position);
        } else {
            pagerAdapter.pager.hide();
            // Either list may be unset, so each is checked before the module is removed from it.
            if (InfoFlowViewpagerAdPaiAdapter.getDelegateAdapters(pagerAdapter.paiAdapter) != null) {
                InfoFlowViewpagerAdPaiAdapter.getDelegateAdapters(pagerAdapter.paiAdapter).remove(pagerAdapter.paiAdapter);
            }
            if (InfoFlowViewpagerAdPaiAdapter.getModuleAdapters(pagerAdapter.paiAdapter)!= null) {
                InfoFlowViewpagerAdPaiAdapter.getModuleAdapters(pagerAdapter.paiAdapter).remove(pagerAdapter.paiAdapter);
            }
            InfoFlowViewpagerAdPaiAdapter.getDelegateAdapter(pagerAdapter.paiAdapter).a(pagerAdapter.paiAdapter);
        }
    }
}
