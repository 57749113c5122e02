/*
 * Shows a list of column entries that can be reordered and edited, with one selected entry and a
 * drag mode. A long press on any name turns dragMode on, rebinds every cell and posts an event to
 * the application bus. While dragMode is on, taps no longer reach the item listener, non-top
 * entries show a delete button, and each cell is passed to the DragRecyclerView on bind and on
 * touch-down. Top entries (is_top 1) never show the delete button.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.ColumnEditEntity;
import com.wangjing.recyclerview_drag.DragRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.event.NamePair;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.AutoResizeTextView;

public class HomePWRecommendAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Holds the caller's list itself, not a copy, so addItem and removeItem also change the list
     * the caller passed in.
     */
    public List<ColumnEditEntity> items = null;
    public boolean dragMode = false;
    public long lastClickTime = 0;
    public OnDeleteListener deleteListener;
    public DragRecyclerView dragRecyclerView;
    public OnItemClickListener itemClickListener;

    /**
     * Index of the highlighted entry, which is drawn in the skin's main color; it defaults to 0,
     * so the first entry is highlighted until setSelectedPosition is called.
     */
    public int selectedPosition;

    public HomePWRecommendAdapter(Context context, List<ColumnEditEntity> items, DragRecyclerView dragRecyclerView) {
        this.context = context;
        this.items = new ArrayList<>();
        this.dragRecyclerView = dragRecyclerView;
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomePWRecommendAdapter.EditViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_home_pw, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            final HomePWRecommendAdapter.EditViewHolder editHolder = (HomePWRecommendAdapter.EditViewHolder) holder;
            final ColumnEditEntity entity = items.get(position);
            // For top entries the color chosen here is replaced by the block below, so only the
            // cleared background and the hidden delete button remain from this branch.
            if (entity.getIs_top() == 1) {
                if (selectedPosition == position) {
                    editHolder.nameView.setTextColor(ConfigHelper.getColorMainInt(context));
                } else {
                    editHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_cccccc));
                }
                editHolder.nameView.setBackgroundResource(0);
                editHolder.deleteView.setVisibility(View.GONE);
            }
            // Every entry gets the main color when selected and gray 666666 otherwise; drag mode
            // can still override this for top entries.
            if (selectedPosition == position) {
                editHolder.nameView.setTextColor(ConfigHelper.getColorMainInt(context));
            } else {
                editHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_666666));
            }

            editHolder.nameView.setText(entity.getCol_name());
            editHolder.nameView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Rebinding all cells is what makes the new mode take effect, because delete
                    // buttons and touch handling are set up per cell in onBindViewHolder.
                    HomePWRecommendAdapter.this.dragMode = true;
                    notifyDataSetChanged();
                    MyApplication.getBus().post(new NamePair("LONG", "FINISH"));

                    return true;
                }
            });

            editHolder.nameView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap within 1000 ms of the previous one is ignored, and it still restarts
                    // that window.
                    if (isFastClick()) {
                        return;
                    }
                    if (!dragMode) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });

            if (dragMode) {
                dragRecyclerView.a(holder);
                if (entity.getIs_top() == 1) {
                    editHolder.deleteView.setVisibility(View.GONE);
                    // Top entries stay gray cccccc in drag mode even when selected, overriding the
                    // selection color set above.
                    editHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_cccccc));

                } else {
                    editHolder.deleteView.setVisibility(View.VISIBLE);
                }
                editHolder.deleteView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (deleteListener != null) {
                            // Uses the holder's current layout position rather than the bound
                            // position, so the delete reports the right index even after earlier
                            // removals have shifted this cell.
                            deleteListener.onDelete(holder.getLayoutPosition());
                        }
                    }
                });
                editHolder.nameView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent e) {

                        if (e.getAction() == MotionEvent.ACTION_DOWN) {
                            if (isDragMode()) {
                                dragRecyclerView.a(editHolder);
                            }
                        }

                        // Returning false lets the long-click and click listeners still receive
                        // the event.
                        return false;
                    }
                });
            } else {
                editHolder.deleteView.setVisibility(View.GONE);
                if (entity.getIs_top() == 1) {
                    if (selectedPosition == position) {
                        editHolder.nameView.setTextColor(ConfigHelper.getColorMainInt(context));
                    } else {
                        editHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_666666));
                    }

                    editHolder.deleteView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class EditViewHolder extends RecyclerView.ViewHolder {
        public AutoResizeTextView nameView;
        public ImageView deleteView;

        public EditViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            deleteView = view.findViewById(R.id.iv_delete);
        }


    }

    public boolean isDragMode() {
        return dragMode;
    }

    public void addItem(ColumnEditEntity ColumnEdite) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(ColumnEdite);
        // The new entry is appended, so its index is size - 1.
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(int ii) {
        items.remove(ii);
        notifyItemRemoved(ii);
        // Rebinding every remaining cell refreshes the positions captured by the click listeners;
        // without this, tapping an entry after the removed one would report its old index.
        notifyItemRangeChanged(0, items.size());
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }



    public interface OnDeleteListener {
        void onDelete(int position);
    }


    public void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
    }

    /**
     * Only stores the index; cells show the change the next time they are bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();

        // lastClickTime starts at 0, so the first tap passes. Example: taps at 5000 ms and 5800 ms
        // differ by 800, so the second is fast. lastClickTime still moves to 5800, so a third tap
        // at 6700 is also fast, although it comes 1700 ms after the last accepted one.
        if ((curClickTime - lastClickTime) <= 1000) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
