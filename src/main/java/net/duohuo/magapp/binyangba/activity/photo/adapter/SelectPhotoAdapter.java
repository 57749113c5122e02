/*
 * Builds a fresh SimpleDraweeView for each page from the list it holds by reference, loads the
 * photo scaled to fit and removes the view in destroyItem. The view itself is the page key, hence
 * the identity test in isViewFromObject. Taps go to the single listener, with the page's position.
 */
package net.duohuo.magapp.binyangba.activity.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.image.ImageLoader;
import app.network.AppConstants;

/** Pages of the chosen photos (local paths), one full-width photo a page; a tap is reported. */
public class SelectPhotoAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public Activity activity;
    public List<String> photos;
    public OnItemClickListener onItemClickListener;

    public SelectPhotoAdapter(Context context, Activity activity, List<String> photos) {
        this.context = context;
        this.activity = activity;
        this.photos = photos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives no pages rather than an exception.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** Pages are rebuilt on every change, so a removed photo does not stay on screen. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        view.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER);
        String path = photos.get(position);
        ImageLoader.loadResizedImage(view, path.contains("://") ? path : "file://" + path,
                Math.max(AppConstants.screenWidth, 1), Math.max(AppConstants.screenHeight, 1));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is captured when the page is built; since every change rebuilds
                    // all pages, it stays in step with the list.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        // The same view is returned as the key, which isViewFromObject and destroyItem rely on.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
