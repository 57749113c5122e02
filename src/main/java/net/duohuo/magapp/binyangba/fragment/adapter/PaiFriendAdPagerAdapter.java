/*
 * Pages through recommended ad images in a ViewPager, inflating one page view per position on
 * demand. Each page gets a random theme color as its placeholder and failure image. Tapping a page
 * opens its jump target and records tracking events. Entries marked as ads also show an ad mark
 * and a close button that call closeListener. replaceData swaps the whole list.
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

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.util.AppUtils;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendRecommendAdEntity;

public class PaiFriendAdPagerAdapter extends PagerAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<PaiFriendRecommendAdEntity.DataBean> dataList;//广告数据
    public BaseView.AdCloseListener closeListener;
    /**
     * Picks a placeholder color for each page as it is created.
     */
    public Random random;

    /**
     * Same as the two-argument constructor, but with no close listener.
     */
    public PaiFriendAdPagerAdapter(Context context) {
        this.context = context;
        random = new Random();
        inflater = LayoutInflater.from(context);
        dataList = new ArrayList<>();
    }

    public PaiFriendAdPagerAdapter(Context context, BaseView.AdCloseListener closeListener) {
        this.context = context;
        random = new Random();
        inflater = LayoutInflater.from(context);
        this.closeListener = closeListener;
        dataList = new ArrayList<>();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check matches a
        // page to its key.
        return view == object;
    }

    @Override
    public int getCount() {
        // Page count follows dataList; an empty list gives no pages.
        return dataList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_pai_recommend_ad_img, container, false);

        SimpleDraweeView adImageView = view.findViewById(R.id.ad_image);
        final ImageView mark = view.findViewById(R.id.imv_ad);
        ImageView closeImageView = view.findViewById(R.id.image_close_ad);
        final PaiFriendRecommendAdEntity.DataBean ad = dataList.get(position);
        // random is a public field that can be cleared from outside, so it is recreated before
        // use.
        if (random == null) {
            random = new Random();
        }
        GenericDraweeHierarchy hierarchy = adImageView.getHierarchy();
        // Uses one of the first seven entries of ThemeColors.colorDrawables as both the
        // placeholder and the failure image, so a loading page and a failed page show the same
        // color.
        Drawable drawable = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // Concatenating with an empty string turns a null image value into the text "null" instead
        // of passing null to Uri.parse.
        adImageView.setImageURI(Uri.parse("" + ad.getImg()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the target given by to_type, to_id and url, then records the ad click with
                // the tracker.
                AppUtils.openJumpTarget(context, ad.getTo_type(), "" + ad.getTo_id(), "", ad.getUrl(), 0, "");
                UmengEventTracker.trackAdvertCount(context, 0, "6_1", String.valueOf(ad.getId()));
                UmengEventTracker.trackAdClick(Integer.valueOf(ad.getId()), "6_1", ad.getName());
            }
        });
        //如果是广告
        if (ad.getIs_ad() == 1) {
            //显示广告标志以及关闭按钮
            mark.setVisibility(View.VISIBLE);
            closeImageView.setVisibility(View.VISIBLE);
            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the close button view to the listener given in the constructor.
                    closeListener.onClose(v);
                }
            });
        } else {
            mark.setVisibility(View.GONE);
            closeImageView.setVisibility(View.GONE);
        }
        // Adds the page at index 0 of the container and returns it as the key that
        // isViewFromObject and destroyItem receive.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view returned by instantiateItem, so casting it to View and removing it
        // detaches that page.
        container.removeView((View) object);
    }

    /**
     * Clears the list and copies in the new entries; passing null makes addAll throw after the
     * list has already been cleared.
     */
    public void replaceData(List<PaiFriendRecommendAdEntity.DataBean> newList) {
        dataList.clear();
        dataList.addAll(newList);
        notifyDataSetChanged();
    }
}
