/*
 * Supplies ViewPager pages for recommendation ads, one image page per entry in topAds. Each page
 * gets a random placeholder and failure drawable and loads the ad image. It shows the ad mark when
 * is_ad is 1. A tap opens the ad's jump target and records two tracking events. context, inflater
 * and topAds are public fields that the caller assigns before the pager asks for pages.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import app.util.AppUtils;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import java.util.List;
import java.util.Random;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.pai.PaiRecommendEntity;

public class PaiRecommendAdPagerAdapter extends PagerAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<PaiRecommendEntity.DataEntity.TopAdEntity> topAds;
    /**
     * Created on first use in instantiateItem.
     */
    public Random random;

    @Override
    public int getCount() {
        // The page count follows the list size, so an empty list yields no pages.
        return topAds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }


    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View convertView = inflater.inflate(R.layout.item_pai_recommend_ad_img, container,false);
        SimpleDraweeView dotImage = convertView.findViewById(R.id.ad_image);
        ImageView adMark = convertView.findViewById(R.id.imv_ad);
        final PaiRecommendEntity.DataEntity.TopAdEntity ad = topAds.get(position);
        if (random==null){
            random = new Random();
        }

        GenericDraweeHierarchy hierarchy = dotImage.getHierarchy();
        // nextInt(7) yields 0 to 6, so only the first seven entries of colorDrawables are used.
        Drawable drawable = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // Concatenating with "" turns a null image address into the text "null" before Uri.parse
        // sees it.
        dotImage.setImageURI(Uri.parse("" + ad.getTag_img()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the jump starts, both tracking calls use the fixed code "5_1" and the ad's
                // tag id.
                AppUtils.openJumpTarget(context,ad.getAd_type(), "" + ad.getBbs_tid(), "", ad.getUrl(), 0, "");
                UmengEventTracker.trackAdvertCount(context, 0, "5_1", String.valueOf(ad.getTag_id()));
                UmengEventTracker.trackAdClick(ad.getTag_id(), "5_1", ad.getTag_name());
            }
        });

        if (ad.getIs_ad()==1){
            adMark.setVisibility(View.VISIBLE);
        }else {
            adMark.setVisibility(View.GONE);
        }
        // The page view is inserted at index 0 of the container. destroyItem removes it again
        // when the page is destroyed.
        container.addView(convertView, 0);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
