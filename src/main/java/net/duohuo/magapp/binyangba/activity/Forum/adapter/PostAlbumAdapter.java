/*
 * Shows the image file paths picked for a post as thumbnails, with a trailing "add" cell while
 * fewer than nine photos are present. Tapping the add cell starts PhotoActivity with request code
 * 520. Tapping a photo starts SeeSelectedPhotoActivity with its index and request code 720. Both
 * results go to the Activity passed to the constructor. The delete icon and a long press both go
 * through deleteImage to removePhoto. removePhoto drops the path here and also from
 * MyApplication's selected-image collection, so the two stay in step.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.photo.SeeSelectedPhotoActivity;

public class PostAlbumAdapter extends RecyclerView.Adapter {

    public List<String> imagePaths = new ArrayList<>();
    public Context context;
    public Activity activity;

    public PostAlbumAdapter(Activity a) {
        context = a;
        activity = a;
    }

    /**
     * Reads the path before removing it, so the same string can then be removed from the app-wide
     * selection. The position must be a valid index in imagePaths.
     */
    public final void removePhoto(int position) {
        String imagePath = imagePaths.get(position);
        imagePaths.remove(position);
        notifyDataSetChanged();
        MyApplication.getmSeletedImg().remove(imagePath);
    }

    @Override
    public int getItemCount() {
        // Always one more than the photo count. The extra cell is the add button, or a hidden cell
        // once nine photos are present.
        return imagePaths.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // A count of 9 or less means at most 8 photos, so the last cell is the add button. With 8
        // photos the count is 9, and position 8 is the add cell.
        if (getItemCount() <= 9) {
            // The image is made visible again because a recycled holder may have been hidden by
            // the over-nine branch.
            itemViewHolder.image.setVisibility(View.VISIBLE);
            // 如果是最后一个位置 显示“加号”
            if (position + 1 == getItemCount()) {
                itemViewHolder.icon_pic_del.setVisibility(View.GONE);
                // Clears a long-press listener the recycled holder may carry from a photo row.
                // Without this, pressing the add cell could delete a photo.
                itemViewHolder.image.setOnLongClickListener(null);
                ImageLoader.loadResizedImageCustom(itemViewHolder.image,
                        "res://" + context.getPackageName() + "/2131558717", 150, 150);
                itemViewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到相册选择activity
                        Intent intent = new Intent(context, PhotoActivity.class);
                        // Request code 520 marks the album picker result for the hosting activity.
                        activity.startActivityForResult(intent, 520);
                    }
                });
                Logger.log("dev", "position:" + position + "add");
            } else {
                ImageLoader.loadResizedImageCustom(itemViewHolder.image, "file://" + imagePaths.get(position), 200, 200);
                // The listeners capture the bind-time position. removePhoto rebinds every row, so
                // positions stay aligned with imagePaths after a deletion.
                itemViewHolder.image.setOnClickListener(new SelectedPhotoClickListener(position));
                itemViewHolder.image.setOnLongClickListener(new PhotoLongClickListener(position));
                Logger.log("dev", "position:" + position + imagePaths.get(position));

                itemViewHolder.icon_pic_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteImage(PostAlbumAdapter.this, position);
                    }
                });
                itemViewHolder.icon_pic_del.setVisibility(View.VISIBLE);
            }
        } else {
            // With nine or more photos the count is 10 or more. Positions 0 to 8 show photos, and
            // position 9 onward is hidden, including the add cell. With 9 photos, the add cell at
            // position 9 is hidden.
            if (position < 9) {
                itemViewHolder.image.setVisibility(View.VISIBLE);
                itemViewHolder.icon_pic_del.setVisibility(View.VISIBLE);

                ImageLoader.loadResizedImageCustom(itemViewHolder.image, "file://" + imagePaths.get(position), 200, 200);

                itemViewHolder.image.setOnClickListener(new SelectedPhotoClickListener(position));
                itemViewHolder.image.setOnLongClickListener(new PhotoLongClickListener(position));

                itemViewHolder.icon_pic_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteImage(PostAlbumAdapter.this, position);
                    }
                });
            } else {
                itemViewHolder.image.setVisibility(View.GONE);
                itemViewHolder.icon_pic_del.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.item_forum_publish_recyclerview, null);
        return new ItemViewHolder(view);
    }

    //添加和更新图片数据
    public void setImages(List<String> imagePaths) {
        // Replaces the whole list with the given paths rather than merging them. Into the
        // now-empty list, addAll at index 0 is the same as appending.
        this.imagePaths.clear();
        this.imagePaths.addAll(0, imagePaths);
        notifyDataSetChanged();
    }

    public void clear() {
        this.imagePaths.clear();
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_image)
        public SimpleDraweeView image;

        @BindView(R.id.icon_pic_del)
        public SimpleDraweeView icon_pic_del;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills image and icon_pic_del through PostAlbumAdapter$ItemViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Long press deletes the photo at once, without confirmation. It returns true, so the event
     * is consumed.
     */
    public class PhotoLongClickListener implements View.OnLongClickListener {

        public int position;

        public PhotoLongClickListener(int p ) {
            position = p;
        }
        @Override
        public boolean onLongClick(View v) {
            deleteImage(PostAlbumAdapter.this, position);
            return true;
        }
    }

    public class SelectedPhotoClickListener implements View.OnClickListener {

        public int position;

        public SelectedPhotoClickListener(int p ) {
            position = p;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, SeeSelectedPhotoActivity.class);
            // The viewer gets the tapped photo's index under the "position" extra, and request
            // code 720 identifies the result.
            intent.putExtra("position", position);
            activity.startActivityForResult(intent, 720);
        }
    }

    /**
     * Static route shared by the delete icon and the long press. Both end in removePhoto.
     */
    public static void deleteImage (PostAlbumAdapter postAlbumAdapter, int position) {
        postAlbumAdapter.removePhoto(position);
    }
}
