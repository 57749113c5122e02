/*
 * Lists category names in a RecyclerView and reports row taps. Each bind sets the name and
 * attaches a click listener to the row container. That listener forwards the tapped view and the
 * holder's current adapter position to the listener given to setOnItemClickListener. That listener
 * must be set before any row is tapped, because onClick calls it without a check.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.classify.entity.CategoryDetailEntity;

public class ClassifyChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held as passed in, not copied. getItemCount reads its size each time, so it must be
     * non-null, and changes to it appear after a notify call.
     */
    public List<CategoryDetailEntity> categories;
    public OnItemClickListener itemClickListener;

    public ClassifyChildAdapter(Context context, List<CategoryDetailEntity> categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_type, parent, false));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.content_text.setText(categories.get(position).getName());
        itemViewHolder.title_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the position follows later inserts or
                // removals rather than the one used at bind.
                itemClickListener.onItemClick(v, itemViewHolder.getAdapterPosition());
            }
        });
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView content_text;
        public LinearLayout title_container;

        public ItemViewHolder(View itemView) {
            super(itemView);
            content_text = itemView.findViewById(R.id.tv_content);
            title_container = itemView.findViewById(R.id.ll_select_content);
            ImageView img_select = itemView.findViewById(R.id.iv_select);
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * 列表界面item点击
         *
         * @param view     view
         * @param position item位置
         */
        void onItemClick(View view, int position);
    }
}
