/*
 * Shows the photos picked for a post as a grid of square cells, with one placeholder entry whose
 * URL is the literal "add" and which sits at the end. It handles deleting, dragging to reorder,
 * and taps. The photos list is the caller's own list, edited in place. Deleting and moving also
 * update the app-wide selected-image list from MyApplication.getmSeletedImg() to match. The three
 * listeners are called directly from the handlers, so each must be set before the user can tap,
 * long-press or delete.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.wangjing.dbhelper.model.ClassifyPhotoEntity;

import java.util.Collections;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.helper.MyItemTouchCallback;

/**
 * 管理贴增加图片数据适配器
 */
public class ClassifyPhotosAdapter extends RecyclerView.Adapter<ClassifyPhotosAdapter.MyViewHolder> implements MyItemTouchCallback.MoveSwipeListener {

    /**
     * Same list object the caller passed in, so every insert, remove and swap here is seen by the
     * caller.
     */
    public List<ClassifyPhotoEntity> photos;
    public PhotoChangeListener changeListener;     //图片集修改监听
    public OnDragStartListener dragStartListener;  //拖动事件监听
    public OnItemClickListener itemClickListener;  //点击事件监听
    /**
     * Layout resource inflated for every cell.
     */
    public int itemLayout;
    /**
     * Width in pixels that cell size and image decode size are derived from.
     */
    public int containerWidth;

    public ClassifyPhotosAdapter(int itemLayout, int containerWidth, List<ClassifyPhotoEntity> photos) {
        this.photos = photos;
        this.itemLayout = itemLayout;
        this.containerWidth = containerWidth;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Each cell is a square one fifth of the container wide. Example: 1000px gives 200x200.
        int width = (int) (containerWidth * 0.2);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemFrame.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        holder.itemFrame.setLayoutParams(layoutParams);
        // The "add" entry shows the add icon and has no delete button.
        if ("add".equals(photos.get(position).getUrl())) {
            holder.photoView.setImageResource(R.mipmap.icon_classify_add);
            holder.deleteView.setVisibility(View.GONE);
        } else {
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(photos.get(position).getUrl()));
            // Images are decoded at a quarter of the container minus 14px. Example: 1000px gives
            // 236x236.
            imageRequestBuilder.setResizeOptions(new ResizeOptions(containerWidth / 4 - 14, containerWidth / 4 - 14));
            ImageRequest request = imageRequestBuilder.build();
            // Passing the old controller lets Fresco reuse it when this holder is rebound.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(holder.photoView.getController()).setImageRequest(request).build();
            holder.photoView.setController(controller);
            holder.deleteView.setVisibility(View.VISIBLE);
        }

        //删除事件
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The position is read when the click happens, because earlier deletes shift
                    // items. NO_POSITION, meaning the layout is pending, means nothing is removed.
                    int removePosition = holder.getAdapterPosition();
                    if (removePosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    removePhoto(removePosition);
                    // If the list is now empty or no longer ends with "add", a new "add" entry is
                    // appended. Example: deleting the only photo from [a] leaves [] and then
                    // [add].
                    if (photos.size() == 0 || !"add".equals(photos.get(photos.size() - 1).getUrl())) {
                        ClassifyPhotoEntity photoEntity = new ClassifyPhotoEntity();
                        photoEntity.setUrl("add");
                        addPhoto(photoEntity, photos.size());
                    }
                    // The caller is told only after the list, with its trailing placeholder, is
                    // final.
                    changeListener.onChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //长按拖动监听
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long click unconsumed.
                dragStartListener.onDragStart(holder);
                return false;
            }
        });

        //点击事件监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the holder's current adapter position, not the position it was bound at.
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder holder, int oldPosition, int newPosition) {

        // A move onto or off the "add" entry is ignored, so the placeholder stays last.
        if ("add".equals(photos.get(oldPosition).getUrl()) || "add".equals(photos.get(newPosition).getUrl())) {
            return;
        }

        //设置交替的位置
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(photos, i, i + 1);
            }
        } else {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(photos, i, i - 1);
            }
        }

        //添加动画
        notifyItemMoved(oldPosition, newPosition);
        // Rebinds the moved cell so its click handlers capture the new holder state.
        notifyItemChanged(newPosition);
        // The app-wide selection is rebuilt in the new display order, leaving out the "add" entry.
        MyApplication.getmSeletedImg().clear();
        for (int i = 0; i < photos.size(); i++) {
            if (!"add".equals(photos.get(i).getUrl())) {
                MyApplication.getmSeletedImg().add(photos.get(i).getUrl());
            }
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes by index and rebinds the cells after it so their positions refresh.
        photos.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, photos.size());
    }

    /**
     * @param position 删除的位置
     */
    public void removePhoto(int position) {
        // The URL leaves the app-wide selection before the entry leaves the list.
        ClassifyPhotoEntity photoEntity = photos.get(position);
        if (MyApplication.getmSeletedImg().contains(photoEntity.getUrl())) {
            MyApplication.getmSeletedImg().remove(photoEntity.getUrl());
        }
        photos.remove(position);
        notifyItemRemoved(position);
        // Rebinds the items from the removed slot onward, since each of their positions dropped by
        // one.
        notifyItemRangeChanged(position, photos.size());
    }

    /**
     * @param photoEntity 增加的图片
     * @param position    增加的位置
     */
    public void addPhoto(ClassifyPhotoEntity photoEntity, int position) {
        // A position equal to the list size appends the photo at the end.
        photos.add(position, photoEntity);
        notifyItemInserted(position);
    }

    public void setDragStartListener(OnDragStartListener dragStartListener) {
        this.dragStartListener = dragStartListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setChangeListener(PhotoChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    //长按时需要实现的拖动
    public interface OnDragStartListener {
        /**
         * Called on long press with the pressed cell's holder.
         */
        void onDragStart(RecyclerView.ViewHolder viewHolder);
    }

    //列表点击
    public interface OnItemClickListener {
        /**
         * Receives the tapped cell's adapter position.
         */
        void onItemClick(int position);
    }

    //图片集发生变化
    public interface PhotoChangeListener {
        /**
         * Called after a delete has changed the photo list.
         */
        void onChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the photo, delete and frame views found once when the holder is created.
         */
        public SimpleDraweeView photoView;
        public ImageView deleteView;
        public FrameLayout itemFrame;

        public MyViewHolder(View itemView) {
            super(itemView);
            photoView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_photo);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
            itemFrame = (FrameLayout) itemView.findViewById(R.id.fl_image_item);
        }
    }
}
