/*
 * Opens one ad item's direct link when its page is tapped, using the context held by the module
 * adapter that owns the pager, then sends the click to two tracking calls.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.view.View;

import app.util.AppContext;

import app.util.AppUtils;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.activity.Forum.ForumPlateActivity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowViewPagerAdEntity;

public class AdClickListener implements View.OnClickListener {

    public final InfoFlowViewPagerAdEntity.Item item;
    public final AdPagerAdapter pagerAdapter;

    public AdClickListener(AdPagerAdapter pagerAdapter, InfoFlowViewPagerAdEntity.Item model) {
        this.pagerAdapter = pagerAdapter;
        this.item = model;
    }

    @Override
    public void onClick(View view) {
        // The context comes from the module adapter, reached through the pager adapter, not from
        // the tapped view.
        AppUtils.openUriWithFlag(InfoFlowViewpagerAdPaiAdapter.getContext(pagerAdapter.paiAdapter), item.getDirect(), item.getNeed_login());
        // Source is "8_1" only when the current activity is a ForumPlateActivity; a null activity
        // or any other activity gives "5_1".
        String source =  AppContext.getCurrentActivity() != null && AppContext.getCurrentActivity() instanceof ForumPlateActivity? "8_1" :"5_1";
        UmengEventTracker.trackAdvertCount(InfoFlowViewpagerAdPaiAdapter.getContext(pagerAdapter.paiAdapter), 0, source, String.valueOf(item.getId()));
        UmengEventTracker.trackAdClick(item.getId(), source, item.getTitle());
    }
}
