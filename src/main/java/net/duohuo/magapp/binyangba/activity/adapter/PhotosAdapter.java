/*
 * Backs a reorderable grid of photos and videos from a caller-owned list of PhotoInfoEntity, where
 * an entry whose url is "ADD" acts as the add-photo tile. Binding picks one of three looks: the
 * add tile, a freshly picked local file loaded through Fresco, or an uploaded item with a
 * review-status badge and a play icon when it has a video. Deleting, dragging and the
 * one-entry-left case each post a ProfileInfo on the application bus with a numeric code in
 * userId, so listeners elsewhere can react to list changes. An uncompressed local .mp4 also sends
 * a message to the supplied handler to start compression.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.image.ImageLoader;
import app.util.StringUtils;

import java.util.Collections;
import java.util.List;

import app.profile.ProfileInfo;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.helper.MyItemTouchCallback;
import net.duohuo.magapp.binyangba.entity.my.PhotoInfoEntity;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.MyViewHolder> implements MyItemTouchCallback.MoveSwipeListener {
    /**
     * The list passed to the constructor is stored as is, so removals, swaps and inserts here
     * change the caller's list too.
     */
    public List<PhotoInfoEntity> photos;
    public int layoutResId;
    /**
     * Full available width in pixels; local previews are decoded at width / 4 - 14 per side, e.g.
     * 1080 gives 256 by 256.
     */
    public int width;
    /**
     * Receives a message with what = 2 and a "video_path" string each time an uncompressed local
     * .mp4 is bound.
     */
    public Handler handler;

    public PhotosAdapter(int layoutResId, int width, List<PhotoInfoEntity> photos, Handler handler) {
        this.photos = photos;
        this.layoutResId = layoutResId;
        this.width = width;
        this.handler = handler;
    }

    /**
     * Removes the entry at position; when exactly one entry is left afterwards, posts a
     * ProfileInfo with userId 14 before notifying the view.
     */
    public void removeItem(int position) {
        photos.remove(position);
        if (photos.size() == 1) {
            ProfileInfo aInfo = new ProfileInfo();
            aInfo.setUserId(14);
            MyApplication.getBus().post(aInfo);
        }
        notifyItemRemoved(position);
        // Rebinds every row from position onward so each holder's layout position and delete
        // handler match the shifted list.
        notifyItemRangeChanged(position, photos.size());
    }


    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The "ADD" tile hides all overlays, including delete, so it cannot be removed from its
        // own view.
        if ("ADD".equals(photos.get(position).getUrl())) {
            holder.photoView.setImageResource(R.mipmap.icon_add_photo);
            holder.deleteView.setVisibility(View.GONE);
            holder.noPassView.setVisibility(View.GONE);
            holder.playView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            PhotoInfoEntity photo = photos.get(position);
            // Type 0 marks an entry that still points at a local file; any other type is shown
            // from its remote url.
            if (photo.getType() == 0) {//刚选取时为本地url
                String uri = photo.getLoaclUrl();
                ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
                builder.setResizeOptions(new ResizeOptions(width / 4 - 14, width / 4 - 14));
                ImageRequest request = builder.build();
                // Passing the old controller lets Fresco reuse it when this holder is recycled.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(holder.photoView.getController())
                        .setImageRequest(request)
                        .build();
                holder.photoView.setController(controller);
                holder.noPassView.setVisibility(View.GONE);
                // Files ending in "comp.mp4" count as already compressed; any other .mp4 shows the
                // progress bar, sets the application's compressing flag and asks the handler to
                // compress it, e.g. "a.mp4" triggers the message while "a_comp.mp4" only shows the
                // play icon.
                if (uri.endsWith(".mp4") && !uri.endsWith("comp.mp4")) {
                    //开始先做压缩显示
                    holder.progressBar.setVisibility(View.VISIBLE);
                    MyApplication.setComressing(true);
                    Message message = new Message();
                    message.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("video_path", uri);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    if (uri.endsWith("comp.mp4")) {
                        holder.playView.setVisibility(View.VISIBLE);
                    } else {
                        holder.playView.setVisibility(View.GONE);
                    }
                    holder.progressBar.setVisibility(View.GONE);

                }
            } else {
                holder.progressBar.setVisibility(View.GONE);
                // Status 2 shows the icon_no_pass badge, status 0 the icon_reviewed badge, and any
                // other status no badge.
                if (photo.getStatus() == 2) {
                    holder.noPassView.setVisibility(View.VISIBLE);
                    holder.noPassView.setBackgroundResource(R.mipmap.icon_no_pass);
                } else if (photo.getStatus() == 0) {
                    holder.noPassView.setVisibility(View.VISIBLE);
                    holder.noPassView.setBackgroundResource(R.mipmap.icon_reviewed);
                } else {
                    holder.noPassView.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(photo.getVideo_url())) {
                    holder.playView.setVisibility(View.VISIBLE);
                } else {
                    holder.playView.setVisibility(View.GONE);
                }
                // Appending "" turns a null url into the string "null" rather than passing null.
                ImageLoader.loadResizedImageCustom(holder.photoView, photo.getUrl() + "", 100, 100);
            }
            holder.deleteView.setVisibility(View.VISIBLE);
        }
        // The listener is reattached on every bind, including the "ADD" tile whose delete view is
        // hidden.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The layout position is read at click time because earlier deletions shift
                    // this holder's index after it was bound.
                    int position = holder.getLayoutPosition();
                    // The entity is read before removeItem, since its id and local path are still
                    // needed for the event posted below.
                    PhotoInfoEntity entity = photos.get(position);
                    String localUrl = entity.getLoaclUrl();
                    removeItem(position);
                    ProfileInfo aInfo = new ProfileInfo();
                    // Code 11 carries the deleted entity's id as text in nickname and, for a local
                    // .mp4, its path in bio.
                    aInfo.setUserId(11);
                    aInfo.setNickname(entity.getId() + "");
                    if (!StringUtils.isEmpty(localUrl) && localUrl.endsWith(".mp4")) {
                        aInfo.setBio(localUrl);
                    }
                    MyApplication.getBus().post(aInfo);
                    // When a delete leaves 11 entries and the last is not "ADD", an "ADD" tile is
                    // appended at index 11, the end; e.g. 12 photos without the tile become 11
                    // photos plus the tile. Any exception in this handler is swallowed.
                    if (photos.size() == 11) {
                        PhotoInfoEntity photoInfoEntity = new PhotoInfoEntity();
                        photoInfoEntity.setUrl("ADD");
                        if (!"ADD".equals(photos.get(photos.size() - 1).getUrl())) {
                            //添加一个加图片按钮
                            insertPhoto(photoInfoEntity, 11);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutResId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition) {
        // A move that starts or ends on the "ADD" tile is ignored, keeping the tile in place.
        if ("ADD".equals(photos.get(fromPosition).getUrl()) || "ADD".equals(photos.get(toPosition).getUrl())) {
            return;
        }
        // Adjacent swaps shift the dragged item one slot at a time; moving from 1 to 3 swaps (1,2)
        // then (2,3), so the item lands at 3 and the old items at 2 and 3 move up to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(photos, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(photos, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        notifyItemChanged(toPosition);
        //通知刷新
        ProfileInfo profileInfo = new ProfileInfo();
        // Code 13 tells listeners the order changed.
        profileInfo.setUserId(13);
        MyApplication.getBus().post(profileInfo);
    }

    @Override
    public void onItemDismiss(int position) {
        photos.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, photos.size());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView photoView;
        public ImageView deleteView;
        public ImageView noPassView;
        public ImageView playView;
        public ProgressBar progressBar;

        public MyViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.sdv_photo);
            deleteView = itemView.findViewById(R.id.iv_delete);
            noPassView = itemView.findViewById(R.id.iv_no_pass);
            playView = itemView.findViewById(R.id.imv_play);
            progressBar =itemView.findViewById(R.id.pgb_holder);
        }
    }

    /**
     * Position must lie between 0 and the current size, otherwise List.add throws
     * IndexOutOfBoundsException.
     */
    public void insertPhoto(PhotoInfoEntity entity, int position) {
        photos.add(position, entity);
        notifyItemInserted(position);
    }
}
