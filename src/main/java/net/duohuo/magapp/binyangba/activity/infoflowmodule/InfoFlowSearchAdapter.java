/*
 * Shows a single-row search entry in the info-flow module list: the entity's text serves as the
 * prompt, and a tap anywhere on the row opens ForumSearchActivity. The layout helper is created
 * once in the constructor and returned on every layout request.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.ForumSearchActivity;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowSearchEntity;

/**
 * 论坛检索
 */
public class InfoFlowSearchAdapter extends QfModuleAdapter<InfoFlowSearchEntity, InfoFlowSearchAdapter.SearchViewHolder> {

    public int itemCount = 0;
    public Context context;
    public LayoutInflater inflater;
    public LayoutHelper helper;
    public InfoFlowSearchEntity entity;

    public InfoFlowSearchAdapter(Context context, final InfoFlowSearchEntity entity) {
        this.context = context;
        helper = new SingleLayoutHelper();
        // One row for the single entity.
        itemCount = 1;
        this.entity = entity;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemViewType(int position) {
        // The same fixed view type for this module's only row.
        return 131;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(inflater.inflate(R.layout.item_forum_search, parent, false));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public InfoFlowSearchEntity getEntity() {
        return entity;
    }

    @Override
    public void bindData(@NonNull SearchViewHolder holder, int remainItemPosition, int totalItemPosition) {
        InfoFlowSearchEntity entity = this.entity;
        // With no entity, nothing is set on the holder, neither text nor click listener.
        if (entity == null) {
            return;
        }
        holder.titleView.setText(entity.getText());

        // The search screen is started with no extras, so the entity text is for display only.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ForumSearchActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the prompt text view and the root frame that takes the tap.
     */
    public static class SearchViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public FrameLayout rootView;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_text);
            rootView = itemView.findViewById(R.id.fl_root);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }

    }
}
