/*
 * Shows weather ad banners as ViewPager pages, one inflated view per entry in ads. replaceAds
 * swaps the whole list and calls notifyDataSetChanged. Because getItemPosition returns
 * POSITION_NONE, the pager then drops every existing page and calls instantiateItem again for each
 * position. Each page loads the ad image over a randomly picked theme color, opens the ad's jump
 * target and records tracking events on tap. Entries flagged as ads also get a badge and a close
 * button that calls closeListener.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.util.AppUtils;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.entity.weather.WeatherDetailDataEntity;

public class WeatherAdPagerAdapter extends PagerAdapter {
    public Context context;
    public List<WeatherDetailDataEntity.WeatherAdEntity> ads;
    /**
     * Shared by all pages so each instantiateItem draws a new color; instantiateItem creates it
     * again if it is null.
     */
    public Random random;
    public BaseView.AdCloseListener closeListener;

    public WeatherAdPagerAdapter(Context context) {
        this.context = context;
        random = new Random();
        this.inflater = LayoutInflater.from(context);
        ads = new ArrayList<>();
    }

    public WeatherAdPagerAdapter(Context context, BaseView.AdCloseListener closeListener) {
        this(context);
        this.closeListener = closeListener;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page's root view itself as the key object, so an identity
        // check is enough.
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes every page count as gone after notifyDataSetChanged, so replaceAds rebuilds all
        // pages from the new list instead of keeping views bound to old entries.
        return POSITION_NONE;
    }

    public LayoutInflater inflater;

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View rootView = inflater.inflate(R.layout.item_pai_recommend_ad_img, container, false);
        SimpleDraweeView adImage = rootView.findViewById(R.id.ad_image);
        ImageView imvAd = rootView.findViewById(R.id.imv_ad);
        ImageView imageCloseAd = rootView.findViewById(R.id.image_close_ad);
        WeatherDetailDataEntity.WeatherAdEntity weatherAdEntity = ads.get(position);
        if (random == null) {
            random = new Random();
        }
        GenericDraweeHierarchy hierarchy = adImage.getHierarchy();
        // nextInt(7) yields 0 to 6, so only the first seven entries of ThemeColors.colorDrawables
        // are used.
        Drawable colorDrawable = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(colorDrawable);
        hierarchy.setFailureImage(colorDrawable);
        // Concatenating with an empty string turns a null image into the text "null" before it
        // reaches Uri.parse.
        adImage.setImageURI(Uri.parse("" + weatherAdEntity.getImg()));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openJumpTarget(context, weatherAdEntity.getTo_type(), "" + weatherAdEntity.getTo_id(), "", weatherAdEntity.getUrl(),0,"");
                UmengEventTracker.trackAdvertCount(context,0,"11",String.valueOf(weatherAdEntity.getId()));
                UmengEventTracker.trackAdClick(weatherAdEntity.getId(), "11", weatherAdEntity.getName());
            }
        });
        // Only an is_ad value of exactly 1 shows the badge and close button; any other value hides
        // both with GONE so they take no space.
        if (weatherAdEntity.getIs_ad() == 1) {
            imvAd.setVisibility(View.VISIBLE);
            imageCloseAd.setVisibility(View.VISIBLE);
            imageCloseAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeListener.onClose(v);
                }
            });
        } else {
            imvAd.setVisibility(View.GONE);
            imageCloseAd.setVisibility(View.GONE);
        }
        // The view must be added to the container here, because destroyItem removes this same
        // returned object.
        container.addView(rootView, 0);
        return rootView;
    }

    /**
     * Removes the page's view from the container.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Clearing and then adding keeps the adapter's own list instance; the caller's list is copied
     * element by element, not kept.
     */
    public void replaceAds(List<WeatherDetailDataEntity.WeatherAdEntity> ads) {
        this.ads.clear();
        this.ads.addAll(ads);
        notifyDataSetChanged();
    }
}
