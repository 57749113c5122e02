/*
 * Lists MultiLevelEntity options as rows that reuse the sort-type row layout, each showing the
 * entry's content text. A click sends the row's view and bound position to the
 * SingleSelectItemClickListener registered through setItemClickListener. That listener must be set
 * before the first click. The adapter itself stores no selection.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.forum.MultiLevelEntity;

public class SingleSelectAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<MultiLevelEntity> items;
    public SingleSelectItemClickListener itemClickListener;

    public SingleSelectAdapter(Context context, List<MultiLevelEntity> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // One row per item, with no extra header or footer slots.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        SingleSelectHolder selectTypeHolder = (SingleSelectHolder) holder;
        // Compound drawables are cleared on every bind, so the text never shows an icon, including
        // on recycled holders.
        selectTypeHolder.contentView.setCompoundDrawables(null, null, null, null);
        MultiLevelEntity item = items.get(position);
        selectTypeHolder.contentView.setText(item.getContent());

        // The position is captured when the row is bound; the listener receives it unchanged.
        selectTypeHolder.contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, position);
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent but not attached, so the RecyclerView adds the row itself
        // with the parent's layout params.
        return new SingleSelectHolder(LayoutInflater.from(context).inflate(R.layout.item_select_type, parent, false));

    }

    /**
     * Only the container and text are looked up; the container receives the click listener.
     */
    public static class SingleSelectHolder extends RecyclerView.ViewHolder {
        public LinearLayout contentContainer;
        public TextView contentView;

        public SingleSelectHolder(View itemView) {
            super(itemView);
            contentContainer = (LinearLayout) itemView.findViewById(R.id.ll_select_content);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);

        }
    }


    public void setItemClickListener(SingleSelectItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface SingleSelectItemClickListener {
        void onItemClick(View view, int position);
    }
}
