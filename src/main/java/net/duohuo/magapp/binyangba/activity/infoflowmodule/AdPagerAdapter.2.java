package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;

import app.util.ImageTypes;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import net.duohuo.magapp.binyangba.wedgit.autoviewpager.AutoCircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.autoviewpager.AutoPagerAdapter;
import net.duohuo.magapp.binyangba.wedgit.autoviewpager.AutoViewPager;

/**
 * Pager adapter for the ad carousel; keeps the pager, indicator and row position so the close
 * button can rebuild the same pager.
 */
public class AdPagerAdapter extends AutoPagerAdapter<InfoFlowViewPagerAdEntity.Item> {
    public final AutoViewPager pager;
    public final AutoCircleIndicator indicator;
    public final int position;
    public final InfoFlowViewpagerAdPaiAdapter adapter;

    public AdPagerAdapter(InfoFlowViewpagerAdPaiAdapter adapter, Context context, List<InfoFlowViewPagerAdEntity.Item> data, AutoViewPager pager, AutoCircleIndicator indicator, int position) {
        super(context, data);
        this.adapter = adapter;
        this.pager = pager;
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void bindImage(SimpleDraweeView item, int position, InfoFlowViewPagerAdEntity.Item model) {
        // The empty-string concatenation turns a null image into the text "null" instead of
        // passing null on.
        ImageLoader.loadResizedImageCustom(item, ImageTypes.normalizeUrl("" + model.getImage()), 600, 600);
        item.setOnClickListener(new AdClickListener(this, model));
    }

    /**
     * 广告位隐藏
     */
    @Override
    public void bindCloseView(ImageView close, InfoFlowViewPagerAdEntity.Item model) {
        // The close button and the ad sign are both shown only when advert_show is positive.
        if (model.getAdvert_show() > 0) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new CloseClickListener(this));
        }else{
            close.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindAdSign(ImageView ad_sign, InfoFlowViewPagerAdEntity.Item select) {
        if (select.getAdvert_show()>0){
            ad_sign.setVisibility(View.VISIBLE);
        }else{
            ad_sign.setVisibility(View.GONE);
        }
    }

}
