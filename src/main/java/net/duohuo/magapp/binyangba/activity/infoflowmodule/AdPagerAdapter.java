/*
 * Binds one page of an ad carousel, including its image, close button and ad label. Behaviour
 * depends on which owner built it. When built from InfoFlowViewpagerAdMainAdapter, paiAdapter is
 * null and every override does the work inline, reading and changing the main adapter's list and
 * current position through its static accessors. When built from the pai adapter, each override
 * forwards to a private helper. A close tap either removes the current ad and rebuilds the same
 * pager, or, on the last ad, removes the whole module.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import app.util.AppUtils;
import app.util.UmengEventTracker;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.ImageTypes;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import net.duohuo.magapp.binyangba.wedgit.autoviewpager.AutoCircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.autoviewpager.AutoPagerAdapter;
import net.duohuo.magapp.binyangba.wedgit.autoviewpager.AutoViewPager;

/**
 * Page adapter for the ad carousel that binds images, the close button and the ad label for each
 * item. Built by InfoFlowViewpagerAdPaiAdapter (the second constructor), it keeps the pager,
 * indicator and row position so the close button can rebuild the same pager.
 */
public class AdPagerAdapter extends AutoPagerAdapter<InfoFlowViewPagerAdEntity.Item> {

    /**
     * Main-adapter mode only; null when the pai constructor was used.
     */
    public final InfoFlowViewpagerAdMainAdapter adapter;
    public final AutoViewPager pager;
    public final AutoCircleIndicator indicator;
    public final TextView title;
    /**
     * Row position in the main adapter, passed back unchanged to bindPagerOf when the pager is
     * rebuilt after a close.
     */
    public final int index;

    public AdPagerAdapter(InfoFlowViewpagerAdMainAdapter adapter, Context activity, List list, AutoViewPager mViewPager, AutoCircleIndicator circleIndicator, TextView tvContent, int position) {
        super(activity, list);
        this.adapter = adapter;
        pager = mViewPager;
        indicator = circleIndicator;
        title = tvContent;
        index = position;
        // Final fields of the other mode must still be assigned. Every override uses a null
        // paiAdapter to pick main-adapter mode.
        this.position = 0;
        this.paiAdapter = null;
    }

    /**
     * Row position from the pai adapter; stays zero in main-adapter mode.
     */
    public final int position;
    public final InfoFlowViewpagerAdPaiAdapter paiAdapter;

    public AdPagerAdapter(InfoFlowViewpagerAdPaiAdapter adapter, Context context, List<InfoFlowViewPagerAdEntity.Item> data, AutoViewPager pager, AutoCircleIndicator indicator, int position) {
        super(context, data);
        this.adapter = null;
        this.title = null;
        this.index = 0;
        this.paiAdapter = adapter;
        this.pager = pager;
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void bindCloseImage(ImageView closeIv, final InfoFlowViewPagerAdEntity.Item data) {
        // Pai mode delegates to bindCloseView, which attaches its own listener.
        if (paiAdapter != null) {
            bindCloseView(closeIv, data);
            return;
        }
        // The close button shows only for a positive advert_show. When it is hidden, the method
        // returns before a listener is set.
        if (data.getAdvert_show() > 0) {
            closeIv.setVisibility(View.VISIBLE);
        } else {
            closeIv.setVisibility(View.GONE);
            return;
        }
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drop the current ad; once the last one is closed, remove the whole module
                if (adapter.itemsOf(adapter).size() > 1) {
                    adapter.itemsOf(adapter).remove(adapter.positionOf(adapter));
                    adapter.bindPagerOf(adapter, pager, indicator, title, index);
                } else {
                    // Auto-scroll stops before the module leaves the list, so the pager no longer
                    // advances.
                    pager.stopAutoScroll();
                    // Either list may be null, for example when the main adapter was built with
                    // its two-argument constructor.
                    if (adapter.delegateAdaptersOf(adapter) != null) {
                        adapter.delegateAdaptersOf(adapter).remove(adapter);
                    }
                    if (adapter.moduleAdaptersOf(adapter) != null) {
                        adapter.moduleAdaptersOf(adapter).remove(adapter);
                    }
                    // The module is handed to the delegate adapter's a method after it has been
                    // removed from both lists.
                    adapter.delegateAdapterOf(adapter).a(adapter);
                }
            }
        });
    }

    @Override
    public void bindAdImage(SimpleDraweeView view, int position, final InfoFlowViewPagerAdEntity.Item data) {
        if (paiAdapter != null) {
            bindImage(view, position, data);
            return;
        }
        // Concatenating with an empty string turns whatever getImage returns into a String before
        // formatting. The image is loaded resized to 600 by 600.
        ImageLoader.loadResizedImageCustom(view, ImageTypes.format(data.getImage() + ""), 600, 600);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ad's link with its need_login flag. The click is then recorded twice
                // under slot code "4_1", the same code used for page views in the main adapter.
                AppUtils.openUri(adapter.contextOf(adapter), data.getDirect(), data.getNeed_login());

                UmengEventTracker.trackAdvertCount(adapter.contextOf(adapter), 0, "4_1", String.valueOf(data.getId()));
                UmengEventTracker.trackAdClick(data.getId(), "4_1", data.getTitle());
            }
        });
    }

    /**
     * Despite its name, this override toggles the ad label view. The label follows the same
     * advert_show rule as the close button.
     */
    @Override
    public void bindImage(ImageView closeIv, InfoFlowViewPagerAdEntity.Item data) {
        if (paiAdapter != null) {
            bindAdSign(closeIv, data);
            return;
        }
        if (data.getAdvert_show() > 0) {
            closeIv.setVisibility(View.VISIBLE);
        } else {
            closeIv.setVisibility(View.GONE);
        }
    }

    /**
     * Pai-mode image binding. It normalizes the URL with normalizeUrl rather than format and
     * leaves click handling to AdClickListener.
     */
    private void bindImage(SimpleDraweeView item, int position, InfoFlowViewPagerAdEntity.Item model) {
        ImageLoader.loadResizedImageCustom(item, ImageTypes.normalizeUrl("" + model.getImage()), 600, 600);
        item.setOnClickListener(new AdClickListener(this, model));
    }

    /**
     * 广告位隐藏
     */
    private void bindCloseView(ImageView close, InfoFlowViewPagerAdEntity.Item model) {
        // The listener is attached only while the button is visible.
        if (model.getAdvert_show() > 0) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new CloseClickListener(this));
        }else{
            close.setVisibility(View.GONE);
        }
    }

    private void bindAdSign(ImageView ad_sign, InfoFlowViewPagerAdEntity.Item select) {
        if (select.getAdvert_show()>0){
            ad_sign.setVisibility(View.VISIBLE);
        }else{
            ad_sign.setVisibility(View.GONE);
        }
    }
}
