/*
 * Shows the photos picked for a new forum post plus an "add" tile, and handles adding, previewing
 * and deleting them. picPaths holds local file paths and the sentinel "add". attaches and the
 * application's selected-image list are trimmed at the same index as picPaths, so an index into
 * each describes the same photo. Tapping the add tile opens the photo picker, and tapping a photo
 * opens the selected-photo viewer, both under request code 520. A delete tap or a long press plays
 * an explosion and then removes the photo through removeLater. The caller assigns context,
 * activity, explosionField, picPaths and attaches, since no constructor sets them.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;

import app.util.Logger;

import java.util.List;

import app.util.PublishPermissionHelper;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.explosion.ExplosionField;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.photo.SeeSelectedPhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;

public class ForumPublishPhotoAdapter extends RecyclerView.Adapter {
    public Context context;
    public Activity activity;
    public ExplosionField explosionField;
    /**
     * Local file paths in display order, with "add" marking the add tile; ensureAddItem appends
     * that tile at the end when it is missing.
     */
    public List<String> picPaths;
    /**
     * Shortened at the same index as picPaths, so its entries must line up with the photo entries.
     */
    public List<AttachesEntity> attaches;

    @Override
    public int getItemCount() {
        return picPaths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Captured at bind time so the delayed delete finds the photo by its path, not by a
        // position that may have moved.
        final String path = picPaths.get(position);
        itemHolder.image.setVisibility(View.VISIBLE);
        // The add tile gets the picker handler and no delete icon, while a photo row gets the
        // preview and long-press handlers.
        if (picPaths.get(position).equals("add")) {
            ImageLoader.loadResizedImageCustom(itemHolder.image, "res://" + context.getPackageName() + "/2131558717", 100, 100);
            itemHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PhotoActivity.class);
                    // SHOW_VIDEO is true exactly when the camera is reported forbidden for forum
                    // use, and false otherwise.
                    if (PublishPermissionHelper.isCameraForbidden(CameraConfig.CAMERA_USE_MODE.FORUM)) {
                        intent.putExtra("SHOW_VIDEO", true);
                    } else {
                        intent.putExtra("SHOW_VIDEO", false);
                    }
                    // The result returns to the hosting activity's onActivityResult under code
                    // 520, the same code the photo viewer uses.
                    activity.startActivityForResult(intent, 520);
                }
            });
            itemHolder.icon_pic_del.setVisibility(View.GONE);
            Logger.info("ycc", "position:" + position + "add");
        } else {
            // Both branches set the delete icon's visibility because holders are recycled between
            // add rows and photo rows.
            itemHolder.icon_pic_del.setVisibility(View.VISIBLE);
            ImageLoader.loadResizedImageCustom(itemHolder.image, "file://" + picPaths.get(position), 200, 200);
            // A fresh listener on each bind carries the current position; notifyDataSetChanged
            // after a removal rebinds the rows, so their positions are refreshed.
            itemHolder.image.setOnClickListener(new PhotoClickListener(position));
            itemHolder.image.setOnLongClickListener(new PhotoLongClickListener(position));
            Logger.info("ycc", "position:" + position + picPaths.get(position));
        }
        itemHolder.icon_pic_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug("deleteClick", "position: " + position);
                // Hiding the icon at once means it cannot be tapped again while the explosion
                // runs.
                view.setVisibility(View.INVISIBLE);
                explosionField.explode(itemHolder.image);
                // Removal waits 490 ms (440 + 50) so the explosion finishes before the row
                // disappears. The index is looked up again when the removal runs, so changes to
                // the list during the delay do not shift it.
                removeLater(path, 440 + 50);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forum_publish_recyclerview, null);
        return new ItemViewHolder(view);
    }

    /**
     * ButterKnife.bind fills these fields through
     * ForumPublishPhotoAdapter$ItemViewHolder_ViewBinding, which assigns them directly, so they
     * must not be private.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_image)
        public SimpleDraweeView image;
        @BindView(R.id.icon_pic_del)
        public SimpleDraweeView icon_pic_del;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class PhotoClickListener implements View.OnClickListener {
        public int position;

        public PhotoClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, SeeSelectedPhotoActivity.class);
            // The viewer receives the tapped photo's index into picPaths.
            intent.putExtra("position", position);
            activity.startActivityForResult(intent, 520);
        }
    }

    public class PhotoLongClickListener implements View.OnLongClickListener {
        public int position;

        public PhotoLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            // view is the photo image this listener was attached to, so the explosion plays on
            // that image.
            explosionField.explode(view);
            final String path = picPaths.get(position);
            // The long-press path waits 1000 ms and restores the add tile through ensureAddItem.
            removeLater(path, 1000);
            // Returning true keeps the click listener from firing after the long press.
            return true;
        }
    }

    /**
     * Removes the photo after the delay, found again by its path then; the add tile is restored
     * when it has been dropped, then the adapter redraws.
     */
    private void removeLater(final String path, long delay) {
        // A Handler built with no arguments posts to the looper of the thread that creates it,
        // here the UI thread that binds the rows, so the list edits and the redraw run there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = picPaths.indexOf(path);
                // A negative index means the path is no longer in the list, and in that case
                // nothing is removed.
                if (index < 0) {
                    return;
                }
                // picPaths and attaches are shortened at the same index so they stay aligned.
                picPaths.remove(index);
                attaches.remove(index);
                ensureAddItem();
                notifyDataSetChanged();
                // The application's selected-image list is trimmed at that same index once the
                // redraw has been requested.
                MyApplication.getmSeletedImg().remove(index);
            }
        }, delay);
    }

    /**
     * 保证列表中有一个添加图片的项，没有则加在最后
     */
    public void ensureAddItem() {
        // Example: ["a.jpg","b.jpg"] becomes ["a.jpg","b.jpg","add"]. A list that already holds
        // "add" anywhere is left as it is, and an empty list becomes ["add"].
        boolean haveAdd = false;
        for (int i = 0; i < picPaths.size(); i++) {
            if (picPaths.get(i).equals("add")) {
                haveAdd = true;
            }
        }
        if (!haveAdd) {
            picPaths.add("add");
        }
    }
}
