/*
 * Shows one info-flow module as a single vlayout item: a header built from the module entity above
 * a vertical list of its content entries. getItemCount stays at one; the rows are drawn by a
 * ConListAdapter created once per holder inside a nested RecyclerView that uses the shared view
 * pool. Each bind rebuilds the header config from the entity and calls updateItems with the
 * entity's items and realPosition, which ConListAdapter then keeps as sourceId for click events.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import m.a.a.a.c.h.c.info.TopViewConfig;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.ContentListEntiy;

/**
 * 信息流中纯列表组件adapter
 */
public class ContentListAdapter extends QfModuleAdapter<ContentListEntiy, ContentListAdapter.ListViewHolder> {

    public int itemCount = 0;
    public LayoutHelper moduleHolder;
    public Context context;
    public LayoutInflater inflater;
    public ContentListEntiy entity;
    public RecyclerView.RecycledViewPool recycledPool;

    public ContentListAdapter(Context context, ContentListEntiy entity, RecyclerView.RecycledViewPool recycledPool) {
        this.context = context;
        moduleHolder = new SingleLayoutHelper();
        // One item, since the whole module occupies a single cell of the outer vlayout list.
        itemCount = 1;
        this.entity = entity;
        this.recycledPool = recycledPool;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper getModuleHolder() {
        return moduleHolder;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void bindModuleViewHolder(@NonNull ListViewHolder holder, int position, int realPosition) {
        try {
            // A null entity leaves a reused holder showing its previous header and rows;
            // exceptions from the block are printed and swallowed.
            if (entity != null) {
                BaseModuleTopView topView = holder.topView;
                TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
                builder.setTitle(entity.getTitle());
                builder.setDescStatus(entity.getDesc_status());
                builder.setDescContent(entity.getDesc_content());
                builder.setDirect(entity.getDirect());
                builder.setShowTitle(entity.getShow_title());
                topView.setConfig(builder.build());
                // realPosition becomes the inner adapter's sourceId, so click events carry this
                // module's position in the outer list; a null item list makes updateItems throw,
                // which lands in the catch below.
                holder.listAdapter.updateItems(entity.getItems(), realPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListViewHolder(inflater.inflate(R.layout.item_above_picture, parent, false), context, recycledPool);
    }

    @Override
    public int getItemViewType(int position) {
        // Constant for every position; ConListAdapter sends the same number with its click events.
        return 2201;
    }

    @Override
    public ContentListEntiy getEntity() {
        return entity;
    }


    public static class ListViewHolder extends RecyclerView.ViewHolder {

        public ClassicModuleTopView topView;
        public RecyclerView recyclerView;
        public ConListAdapter listAdapter;

        public ListViewHolder(@NonNull View itemView, Context context, RecyclerView.RecycledViewPool recycledPool) {
            super(itemView);
            topView = itemView.findViewById(R.id.topView_item_above_picture);

            recyclerView = itemView.findViewById(R.id.rv_item_above_picture);
            // The pool passed in from the constructor lets inner row views be reused between
            // module holders.
            recyclerView.setRecycledViewPool(recycledPool);
            // Vertical and not reversed, so entries appear top to bottom in list order.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));

            // Created once per holder; later binds only replace its data through updateItems.
            listAdapter = new ConListAdapter(context);
            recyclerView.setAdapter(listAdapter);
        }
    }
}
