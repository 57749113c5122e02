package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.view.View;

/**
 * Close button handler: with several ads it drops only the current one, with the last one it
 * removes the whole module.
 */
public class CloseClickListener implements View.OnClickListener {
    public final AdPagerAdapter pagerAdapter;

    public CloseClickListener(AdPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onClick(View view) {
        // The current index is still in range as long as items has not changed since the last page
        // selection.
        if (InfoFlowViewpagerAdPaiAdapter.getItems(pagerAdapter.adapter).size() > 1) {
            //提供多图隐藏
            InfoFlowViewpagerAdPaiAdapter.getItems(pagerAdapter.adapter).remove(InfoFlowViewpagerAdPaiAdapter.getCurrentPosition(pagerAdapter.adapter));
            // A rebind is needed because the old pager adapter still holds the list as it was
            // before the removal.
            InfoFlowViewpagerAdPaiAdapter.bindPager(pagerAdapter.adapter, pagerAdapter.pager, pagerAdapter.indicator, pagerAdapter.position);
        } else {
            pagerAdapter.pager.hide();
            if (InfoFlowViewpagerAdPaiAdapter.getDelegateAdapters(pagerAdapter.adapter) != null) {
                InfoFlowViewpagerAdPaiAdapter.getDelegateAdapters(pagerAdapter.adapter).remove(pagerAdapter.adapter);
            }
            if (InfoFlowViewpagerAdPaiAdapter.getModuleAdapters(pagerAdapter.adapter)!= null) {
                InfoFlowViewpagerAdPaiAdapter.getModuleAdapters(pagerAdapter.adapter).remove(pagerAdapter.adapter);
            }
            // Throws if the adapter was built without a delegate adapter, because delegateAdapter
            // is then null.
            InfoFlowViewpagerAdPaiAdapter.getDelegateAdapter(pagerAdapter.adapter).a(pagerAdapter.adapter);
        }
    }
}
