/*
 * Pages a list of discover entries as a carousel of cover images. setItems replaces the adapter's
 * own list and notifies the pager. instantiateItem inflates one page per position, gives it a
 * randomly chosen placeholder, loads the cover and marks ads. It also wires a click that opens the
 * entry's target and logs two tracking events. destroyItem removes the page view again.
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

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.util.AppUtils;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.discover.DiscoverDetailEntity;

public class DiscoverAdPagerAdapter extends PagerAdapter {

    public List<DiscoverDetailEntity> items;

    public LayoutInflater inflater;

    public Context context;
    public Random random;

    public DiscoverAdPagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        View imageLayout = inflater.inflate(R.layout.item_pai_recommend_ad_img, view, false);
        SimpleDraweeView ad_image = (SimpleDraweeView) imageLayout.findViewById(R.id.ad_image);
        final ImageView imv_ad = (ImageView) imageLayout.findViewById(R.id.imv_ad);
        final DiscoverDetailEntity detail = items.get(position);
        // Created lazily on the first page and reused for later pages.
        if (random==null){
            random = new Random();
        }

        GenericDraweeHierarchy hierarchy = ad_image.getHierarchy();
        // nextInt(7) yields 0 to 6, so colorDrawables must hold at least seven entries. The same
        // drawable serves as both placeholder and failure image.
        Drawable failureDrawable = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(failureDrawable);
        hierarchy.setFailureImage(failureDrawable);
        // Concatenation turns the cover into a string before parsing; a null cover becomes the
        // text "null".
        ad_image.setImageURI(Uri.parse(""+items.get(position).getCover()));

        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the detail captured for this page, so the click follows the entry shown
                // even if the list is replaced later.
                AppUtils.openJumpTarget(context, detail.getBelong_type(), detail.getBelong_id() + "", "", detail.getUrl(), 0, "");

                UmengEventTracker.trackAdvertCount(context, 0, "10", String.valueOf(detail.getId()));
                UmengEventTracker.trackAdClick(detail.getId(), "10", detail.getName());
            }
        });
        // An is_ad value of 1 shows the ad marker; any other value hides it.
        if(detail.getIs_ad() == 1){
            //显示
            imv_ad.setVisibility(View.VISIBLE);
        }else{
            imv_ad.setVisibility(View.GONE);
        }

        // Index 0 inserts the page before the container's existing children.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    public void setItems(List<DiscoverDetailEntity> items) {
        // The given list is copied into the adapter's own list, so later changes to the caller's
        // list are not seen until setItems is called again.
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }
}
