/*
 * Lets the user attach a single image to a post option. The list starts as one "ADD" tile, and
 * tapping that tile opens the photo picker limited to one photo and carrying the option id. The
 * chosen path is put in later through replacePaths. Tapping the delete icon on an image resets the
 * list to the lone "ADD" tile. Rows holding real paths load the local file, and the ADD row loads
 * a bundled placeholder.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;

public class ImageSelectAdapter extends RecyclerView.Adapter {

    /**
     * Sent to the picker under the key OPTION_ID.
     */
    public int optionId;
    public Context context;
    public Activity activity;
    public List<String> paths;

    public ImageSelectAdapter(Activity activity, int optionId) {
        // The adapter owns this list and seeds it with the "ADD" sentinel, so the grid starts with
        // one tile.
        this.paths = new ArrayList<>();
        this.context = activity;
        this.activity = activity;
        paths.add("ADD");
        this.optionId = optionId;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ImageViewHolder mHolder = (ImageViewHolder) holder;
        final String path = paths.get(position);
        if ("ADD".equals(path)) {
            ImageLoader.loadResizedImageCustom(mHolder.image, "res://" + context.getPackageName() + "/2131558720", 150, 150);
            mHolder.deleteIcon.setVisibility(View.GONE);
        } else {
            mHolder.deleteIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadResizedImageCustom(mHolder.image, "file://" + path, 200, 200);
        }
        // Only the ADD tile reacts to a tap; tapping a real image does nothing.
        mHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("ADD".equals(path)) {
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("PHOTO_NUM", 1);
                    //帖子选项跳转
                    intent.putExtra("OPTION_ID", optionId);
                    // The result returns to the activity's onActivityResult under request code
                    // 521.
                    activity.startActivityForResult(intent, 521);
                }
            }
        });
        mHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete discards every path, not only this row's, and restores the lone ADD tile.
                paths.clear();
                paths.add("ADD");
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_forum_classify_image, parent, false));
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public SimpleDraweeView deleteIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
            deleteIcon = itemView.findViewById(R.id.icon_pic_del);
        }
    }

    //设置adapter中的List
    public void replacePaths(List<String> pds) {
        // Copies pds into the adapter's own list rather than keeping the caller's list. No ADD
        // tile is added here, so the caller decides whether one is present.
        this.paths.clear();
        this.paths.addAll(pds);
        notifyDataSetChanged();
    }
}
