/*
 * Backs an editable photo grid for a company album: a RecyclerView adapter that keeps its own list
 * of attachments, binds each one to a row, and reorders or removes rows when the item-touch
 * callback reports a drag or a swipe. A long press asks the drag listener to start a drag, and
 * onItemMove then reorders the list and tells the order listener. The delete icon and swipes both
 * remove rows, but only the icon tells the delete listener. Tapping a row opens the full-screen
 * viewer with every item. None of the three listeners is null-checked, so each must be set before
 * its gesture can happen.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;

import app.util.StringUtils;
import app.util.ImageTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.helper.MyItemTouchCallback;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveActivity;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;

public class CompanyAlbumAdapter extends RecyclerView.Adapter<CompanyAlbumAdapter.MyViewHolder> implements MyItemTouchCallback.MoveSwipeListener {

    /**
     * Layout inflated for every row; it must contain sdv_photo, iv_delete and iv_gif.
     */
    private int layoutId;
    private OnOrderChangedListener changeListener;
    private OnStartDragListener dragListener;
    private OnDeleteListener deleteListener;
    private Context context;
    /**
     * The adapter's own list: setItems refills it in place and getItems hands it out directly;
     * indexes in it are adapter positions.
     */
    private List<CommonAttachEntity> items;

    /**
     * When true, every bound row shows its delete icon; changed only through setShowDelete.
     */
    private boolean showDelete;

    public CompanyAlbumAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = new ArrayList<>();
    }

    /**
     * Called during a drag. An item whose URL is the literal "ADD" can neither move nor be a drop
     * target, so it stays where it is. Moving by adjacent swaps keeps the order of the items in
     * between: with srcPos 1 and targetPos 3, swaps (1,2) then (2,3) put the dragged item at 3 and
     * shift the old items 2 and 3 to 1 and 2.
     */
    @Override
    public void onItemMove(RecyclerView.ViewHolder srcHolder, int srcPos, int targetPos) {
        if ("ADD".equals(items.get(srcPos).getUrl()) || "ADD".equals(items.get(targetPos).getUrl())) {
            return;
        }
        //交换数据
        if (srcPos < targetPos) {
            for (int i = srcPos; i < targetPos; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = srcPos; i > targetPos; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        //刷新数据
        notifyItemMoved(srcPos, targetPos);
        // Rebinds the dropped row so its views match the item now at targetPos.
        notifyItemChanged(targetPos);
        // Throws NullPointerException if no order listener was set.
        changeListener.onChanged();
    }

    /**
     * Swipe removal; unlike the delete icon, it does not call the delete listener.
     */
    @Override
    public void onItemDismiss(int pos) {
        //滑动删除
        items.remove(pos);
        notifyItemRemoved(pos);
        // Rows from pos to the end are rebound, so their content matches their new slots.
        notifyItemRangeChanged(pos, items.size());
    }

    /**
     * The listeners are created anew on every bind and capture this holder, so they act on
     * whatever row the holder shows when it is tapped.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CommonAttachEntity attachesEntity = items.get(position);
        // Loads the image resized to the fixed size 340 by 230.
        ImageLoader.loadResizedImageCustom(holder.photo,attachesEntity.getUrl(),340,230);
        // The GIF badge shows only when the URL is non-empty and recognised as a GIF; the empty
        // check runs first, so isGif never sees an empty URL.
        if (StringUtils.isEmpty(attachesEntity.getUrl()) || !ImageTypes.isGif(attachesEntity.getUrl())) {
            holder.gifView.setVisibility(View.GONE);
        } else {
            holder.gifView.setVisibility(View.VISIBLE);
        }
        if (showDelete) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
        // Starts a drag through the listener; returning false reports the long press as not
        // consumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dragListener.onStartDrag(holder);
                return false;
            }
        });

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current adapter position, so it stays correct after moves
                // and removals. Throws if no delete listener was set.
                removeItem(holder.getAdapterPosition());
                deleteListener.onDeleted();
            }
        });
        // Builds the viewer list from every item in current order. The big URL is origin_url, or
        // url when origin_url is empty, so each entry has an image to enlarge; width and height
        // are copied unchanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoSeeAndSaveActivity.class);
                ArrayList<AttachesEntity> attachesEntities = new ArrayList<>();
                for (int i = 0; i < getItems().size(); i++) {
                    CommonAttachEntity imageView = getItems().get(i);
                    AttachesEntity attach = new AttachesEntity();
                    attach.setUrl(imageView . getUrl());
                    if (StringUtils.isEmpty(imageView.getOrigin_url())){
                        attach.setBig_url(imageView.getUrl());
                    }else {
                        attach.setBig_url(imageView.getOrigin_url());
                    }
                    attach.setWidth(imageView.getWidth());
                    attach.setHeight(imageView.getHeight());
                    attachesEntities.add(attach);
                }
                intent.putExtra("photo_list", attachesEntities);
                // Opens the viewer at the tapped row's current adapter position.
                intent.putExtra("position", holder.getAdapterPosition());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Removes the row at position from the list and from the view; rows after it are rebound so
     * each shows the item now in its slot. An out-of-range position throws
     * IndexOutOfBoundsException from the list.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView photo;
        private ImageView deleteView;
        private ImageView gifView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.photo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_photo);
            this.deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
            this.gifView = (ImageView) itemView.findViewById(R.id.iv_gif);
        }
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * have no effect here; a null list throws. All rows are redrawn.
     */
    public void setItems(List<CommonAttachEntity> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; edits made through it send no change notifications, so the caller
     * must notify the adapter itself.
     */
    public List<CommonAttachEntity> getItems() {
        return items;
    }

    /**
     * Redraws all rows so the delete icon follows the new flag.
     */
    public void setShowDelete(boolean show) {
        this.showDelete = show;
        notifyDataSetChanged();
    }

    public void setDragListener(OnStartDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setChangeListener(OnOrderChangedListener mChangeListener) {
        this.changeListener = mChangeListener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Called once after each accepted drag move.
     */
    public interface OnOrderChangedListener {
        void onChanged();
    }

    /**
     * Called on a long press to begin dragging the given holder.
     */
    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Called after the delete icon removes a row; swipe removal does not call it.
     */
    public interface OnDeleteListener {
        void onDeleted();
    }
}
