/*
 * Shows a list of videos being compressed and uploaded; each row has a cover, a duration, a size
 * text and one progress bar. Callers replace the list with setItems and then push progress by
 * video id. Each update method finds the row with indexOfId, returns without change for an unknown
 * id, sets the entity's state and progress fields, and redraws. onBindViewHolder turns state 1
 * (compressing) and state 2 (uploading) into one 0–100 bar: compression fills the first half and
 * upload fills the second.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.video.VideoUploadStateEntity;

public class UploadVideoAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Holds the very list passed to setItems, not a copy, so getItems returns that same object and
     * changes made through either side show up in the adapter.
     */
    public List<VideoUploadStateEntity> items = new ArrayList<>();

    public UploadVideoAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<VideoUploadStateEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 根据ID更新上传成功的进度
     */
    public void updateUploadProgress(long id, double progress) {
        // An unknown id yields -1 and the update is dropped, so progress for a video already taken
        // out by removeById has no effect.
        int index = indexOfId(id);
        if (index < 0) {
            return;
        }
        // Setting state 2 is what makes onBindViewHolder draw the bar in the upload half and fill
        // the size text.
        items.get(index).setState(2);
        items.get(index).setUploadProgress(progress);
        notifyDataSetChanged();
    }

    /**
     * 根据ID更新压缩时的进度
     *
     * @param id       要更新的ID
     * @param progress 要更新的进度
     */
    public void updateCompressProgress(long id, double progress) {
        int index = indexOfId(id);
        if (index < 0) {
            return;
        }
        items.get(index).setState(1);
        items.get(index).setCompressProgress(progress);
        notifyDataSetChanged();
    }

    /**
     * 标记为正在压缩
     */
    public void markUploading(long id) {
        int index = indexOfId(id);
        if (index < 0) {
            return;
        }
        items.get(index).setState(1);
        notifyDataSetChanged();
    }

    /**
     * 更新文件大小
     *
     * @param id       要更新文件大小的视频ID
     * @param fileSize 要更新的文件大小
     */
    public void updateFileSize(long id, double fileSize) {
        int index = indexOfId(id);
        if (index < 0) {
            return;
        }
        items.get(index).setState(2);
        items.get(index).setFileSize(fileSize);
        notifyDataSetChanged();
    }

    /**
     * 根据ID移除指定的视频
     *
     * @param id 要移除的视频ID
     */
    public void removeById(long id) {
        int index = indexOfId(id);
        if (index < 0) {
            return;
        }
        items.remove(index);
        // Only the removed row is animated; the list is changed first, so positions of the
        // following rows already match the new data.
        notifyItemRemoved(index);
    }

    public List<VideoUploadStateEntity> getItems() {
        return items;
    }

    /**
     * 获取指定ID的视频的索引号，找不到返回-1
     */
    public int indexOfId(long id) {
        // A linear scan that stops at the first match, so if two entities share an id only the
        // earlier one is ever updated or removed.
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, as RecyclerView requires; the holder binds
        // its fields right away.
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload_video, parent, false);
        return new UploadVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only states 1 and 2 touch the state text, bar and size text; any other value sets just
        // the cover and duration.
        if (holder instanceof UploadVideoViewHolder) {
            VideoUploadStateEntity entity = items.get(position);
            UploadVideoViewHolder vh = (UploadVideoViewHolder) holder;
            vh.sdvCover.setImageURI(Uri.parse("file://" + entity.getPath()));
            vh.tvDuration.setText(entity.getDuration());
            // 压缩占前一半进度，上传占后一半
            if (entity.getState() == 1) {
                vh.tvState.setText("");
                // Compress progress is a 0–1 fraction mapped to 0–50, e.g. 0.4 gives 20; any value
                // above 1 is capped at 50.
                vh.progressbar.setProgress(entity.getCompressProgress() <= 1d ? (int) (entity.getCompressProgress() * 50) : 50);
                vh.tvSize.setText("");
            } else if (entity.getState() == 2) {
                vh.tvState.setText("");
                // Upload progress is added on top of the finished compression half, e.g. 0.4 gives
                // 50 + 20 = 70; values above 1 show 100.
                vh.progressbar.setProgress(entity.getUploadProgress() <= 1d ? (int) (50d + entity.getUploadProgress() * 50) : 100);
                // Both numbers are truncated to integers: the uploaded part is file size times
                // upload fraction, e.g. 10.7 × 0.5 gives 5, and the total 10.7 gives 10.
                vh.tvSize.setText((int) (entity.getFileSize() * entity.getUploadProgress()) + "" + (int) entity.getFileSize() + "");
            }
        }
    }

    public class UploadVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_cover)
        public SimpleDraweeView sdvCover;
        @BindView(R.id.tv_duration)
        public TextView tvDuration;
        @BindView(R.id.tv_state)
        public TextView tvState;
        @BindView(R.id.tv_size)
        public TextView tvSize;
        @BindView(R.id.progressbar)
        public ProgressBar progressbar;

        public UploadVideoViewHolder(View itemView) {
            super(itemView);
            // Binding runs once per holder at creation, so the view fields are set before the
            // first onBindViewHolder call.
            ButterKnife.bind(this, itemView);
        }
    }
}
