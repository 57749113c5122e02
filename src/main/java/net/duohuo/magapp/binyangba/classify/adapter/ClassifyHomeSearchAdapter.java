/*
 * Supplies a single search bar row for a vlayout DelegateAdapter, laid out by a
 * SingleLayoutHelper. Tapping the row opens ClassifySearchActivity with search_from set to 0. On
 * every bind, the compact flag picks the vertical margins of the inner search box.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.classify.activity.ClassifySearchActivity;

/**
 * 搜索适配器
 */

public class ClassifyHomeSearchAdapter extends DelegateAdapter.Adapter {

    /**
     * Used both to inflate the row and to start the search activity.
     */
    public Context context;

    /**
     * Read only in onBindViewHolder, so a change takes effect when the row is next bound.
     */
    public boolean compact = false;

    public ClassifyHomeSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same view type for every position, since there is only one row.
        return 1024;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify_home_search, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchViewHolder) {
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            // The listener is set again on every bind and replaces the earlier one on a reused
            // container.
            searchViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent search = new Intent(context, ClassifySearchActivity.class);
                    search.putExtra("search_from", 0);
                    context.startActivity(search);
                }
            });

            // The cast requires the search box's parent in item_classify_home_search to be a
            // FrameLayout. The params object is changed in place.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) searchViewHolder.searchBox.getLayoutParams();
            // Compact keeps the 7dp bottom margin but shrinks the top margin to 1dp; otherwise
            // both margins are 7dp, converted to pixels by AppUtils.dpToPx.
            if(compact){
                layoutParams.bottomMargin = AppUtils.dpToPx(context, 7.0F);
                layoutParams.topMargin = AppUtils.dpToPx(context, 1.0F);
            }else{
                layoutParams.topMargin = AppUtils.dpToPx(context, 7.0F);
                layoutParams.bottomMargin = AppUtils.dpToPx(context, 7.0F);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the data.
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout container;
        public LinearLayout searchBox;

        public SearchViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.fl_search);
            searchBox = (LinearLayout) itemView.findViewById(R.id.ll_search);
        }
    }

    public void setCompact(boolean compact){
        this.compact = compact;
    }
}
