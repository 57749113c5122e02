/*
 * Shows a filter group's options as labels, styling each one as selected or unselected from its
 * own flag. Taps are passed to an ItemClickListener as the tapped view and its position. This
 * adapter changes no selection itself: the listener updates the flags and refreshes the adapter,
 * and the labels are restyled on the next bind.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.forum.SortData;

public class FilterSelectAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Stored by reference, so flag changes made by the listener show at the next bind.
     */
    public List<SortData.DataEntity> entries;
    public ItemClickListener listener;

    public FilterSelectAdapter(Context context, List<SortData.DataEntity> entries) {
        this.context = context;
        this.entries = entries;

    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SelectViewHolder selectViewHolder = (SelectViewHolder) holder;
        SortData.DataEntity dataEntity = entries.get(position);
        // Both branches set the text colour and the background, so a recycled label never keeps
        // the other state's look.
        if (dataEntity.isSelect()) {
            selectViewHolder.themeView.setTextColor(ConfigHelper.getColorMainInt(context));
            selectViewHolder.themeView.setBackground(ResourcesHelper.getSkinDrawableByAppResId(context,R.drawable.single_select_selected));
        } else {
            selectViewHolder.themeView.setTextColor(context.getResources().getColor(R.color.label_unselected));
            selectViewHolder.themeView.setBackgroundResource(R.drawable.single_select_unselected);
        }
        selectViewHolder.themeView.setText(dataEntity.getContent());
        selectViewHolder.themeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the value captured when this row was bound. The listener must be
                // set before any label is tapped.
                listener.onItemClick(v, position);
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter_select, parent, false));

    }

    public class SelectViewHolder extends RecyclerView.ViewHolder {

        public TextView themeView;

        public SelectViewHolder(View view) {
            super(view);
            themeView = view.findViewById(R.id.ltv_theme);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


}
