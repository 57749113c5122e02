/*
 * Shows sort types as tappable rows, each displaying its sort name. A tap passes the clicked view
 * and the bound position to the SelectTypeItemClickListener set through setItemClickListener,
 * which must be set before any row is clicked. The adapter keeps no selection state of its own.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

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
import net.duohuo.magapp.binyangba.entity.forum.SortTypeEntity;

public class SelectTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public SelectTypeItemClickListener itemClickListener;
    public List<SortTypeEntity> types;
    public Context context;
    public SelectTypeAdapter(Context context, List<SortTypeEntity> types) {
        this.types = types;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        // One row per entry, with no header or footer.
        return types.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SelectTypeHolder selectTypeHolder=(SelectTypeHolder)holder;
        selectTypeHolder.contentView.setText(types.get(position).getSortname());


        // Reports the position the holder was bound at, and callers index types with it.
        selectTypeHolder.contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view,position);
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout, so no view-type branching is needed.
        return new SelectTypeHolder(LayoutInflater.from(context).inflate(R.layout.item_select_type,parent,false));
    }

    /**
     * Holds the label text and its clickable container, both found by id in the item_select_type
     * layout.
     */
    public static class SelectTypeHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout contentContainer;
        public TextView contentView;
        public SelectTypeHolder(View itemView) {
            super(itemView);
            contentView=(TextView)itemView.findViewById(R.id.tv_content);
            contentContainer=(LinearLayout)itemView.findViewById(R.id.ll_select_content);
            ImageView select=(ImageView)itemView.findViewById(R.id.iv_select);
        }
    }

    public void setItemClickListener(SelectTypeItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    public interface SelectTypeItemClickListener {
        void onItemClick(View view, int position);
    }
}
