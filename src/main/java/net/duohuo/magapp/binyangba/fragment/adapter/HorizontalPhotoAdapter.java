/*
 * Shows a horizontal strip of a user's photos. Each thumbnail gets a play icon when it has a
 * video. Depending on maskStatus, every photo after the first gets a lock and either a gray
 * overlay or a postprocessed image. Taps are reported by position to an optional listener set
 * through setOnPhotoClickListener.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.module.common.base.image.postprocess.LockedPhotoPostprocessor;

import app.util.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.my.PhotoInfoEntity;

public class HorizontalPhotoAdapter extends RecyclerView.Adapter<HorizontalPhotoAdapter.PhotoViewHolder> {

    public List<PhotoInfoEntity> photos;
    public Context context;
    public OnPhotoClickListener listener;

    public HorizontalPhotoAdapter(Context context, List<PhotoInfoEntity> mOtherUserPhotos) {
        this.photos = mOtherUserPhotos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list from the constructor must be non-null, because a null list throws here.
        return photos.size();
    }

    public interface OnPhotoClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        final PhotoInfoEntity entity = photos.get(position);
        // An empty URL leaves whatever image the recycled view last showed.
        if (!StringUtils.isEmpty(entity.getUrl())) {
            holder.photoView.setImageURI(Uri.parse(entity.getUrl()));
        }
        // The play icon is set first, and the locked branches below may hide it again.
        if (!StringUtils.isEmpty(entity.getVideo_url())) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }

        // With maskStatus 1, the first photo stays clear. Later photos get the gray overlay and
        // the lock, and their play icon is hidden.
        if (entity.getMaskStatus() == 1) {
            if (position == 0) {
                holder.grayMask.setVisibility(View.GONE);
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.grayMask.setVisibility(View.VISIBLE);
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.GONE);
            }
        } else if (entity.getMaskStatus() == 2) {
            holder.grayMask.setVisibility(View.GONE);
            if (position == 0) {
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.GONE);

                try {
                    LockedPhotoPostprocessor postprocessor = new LockedPhotoPostprocessor(context);
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(entity.getUrl()))
                            .setPostprocessor(postprocessor)
                            .build();
                    PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setOldController(holder.photoView.getController())
                            .build();
                    holder.photoView.setController(controller);

                } catch (Exception e) {
                }
            }
        } else {
            // Any other maskStatus removes both overlays and leaves the play icon as set above.
            holder.grayMask.setVisibility(View.GONE);
            holder.lockIcon.setVisibility(View.GONE);
        }
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HorizontalPhotoAdapter.this.listener != null) {
                    // Reports the position captured at bind time. Taps do nothing until a listener
                    // is set.
                    HorizontalPhotoAdapter.this.listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_other_jiaoyou, parent, false));
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView photoView;  //照片
        public ImageView lockIcon;  //锁
        public ImageView grayMask;  //置灰
        public ImageView playIcon;  //小视频播放按钮

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.sdv_photo);
            lockIcon = itemView.findViewById(R.id.iv_lock);
            grayMask = itemView.findViewById(R.id.iv_gray);
            playIcon = itemView.findViewById(R.id.imv_play);
        }
    }
}
