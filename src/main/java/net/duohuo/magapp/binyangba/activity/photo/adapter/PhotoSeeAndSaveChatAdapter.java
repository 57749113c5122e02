/*
 * Feeds a ViewPager with one zoomable PhotoImageView per image URL. A tap sends message 1203 to
 * the activity's handler instead of finishing directly, and a long press offers saving through one
 * shared SaveImageDialog once the image file is ready.
 */
package net.duohuo.magapp.binyangba.activity.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import app.util.Logger;

import java.io.File;
import java.util.List;

import app.ui.dialog.SaveImageDialog;

import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveChatActivity;
import net.duohuo.magapp.binyangba.photoview.PhotoImageView.PhotoImageView;

public class PhotoSeeAndSaveChatAdapter extends PagerAdapter {


    public Context context;
    /**
     * Held by reference, so getCount and instantiateItem see later changes to the caller's list;
     * the pager still needs notifyDataSetChanged to pick them up.
     */
    public List<String> urls;
    public PhotoSeeAndSaveChatActivity.ActivityHandler handler;
    public SaveImageDialog saver;

    public PhotoSeeAndSaveChatAdapter(Context context, List<String> urls, PhotoSeeAndSaveChatActivity.ActivityHandler handler) {
        this.context = context;
        this.urls = urls;
        this.handler = handler;


        saver = new SaveImageDialog(context);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be removed directly
        // without a position map.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PhotoImageView photoView = new PhotoImageView(context);
        photoView.loadImage(urls.get(position));
        photoView.setOnTapListener(new PhotoImageView.OnTapListener() {
            @Override
            public void onTap() {

                // What a tap does is decided by the activity handler's case for 1203.
                handler.sendEmptyMessage(1203);
            }
        });
        photoView.setOnFileReadyListener(new PhotoImageView.OnFileReadyListener() {
            @Override
            public void onFileReady(@Nullable final File file, @Nullable final String url) {
                Logger.debug("onFileReady");
                // A null file leaves long press unbound, so saving is offered only for images that
                // produced a file.
                if (file != null) {
                    photoView.setOnImageLongClickListener(new PhotoImageView.OnImageLongClickListener() {
                        @Override
                        public void onImageLongClick() {
                            Logger.debug("url====>" + url);
                            // The shared saver is overwritten with this page's file and URL on
                            // each long press before it shows.
                            saver.setImage(file, url);
                            saver.showDialog();
                        }
                    });
                }
            }
        });
        container.addView(photoView, -1, -1);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
