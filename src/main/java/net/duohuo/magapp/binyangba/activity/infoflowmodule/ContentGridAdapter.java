/*
 * Shows one info-flow module as a single vlayout item: a header built from the module entity above
 * a two-column grid of that entity's items. The module always reports one item; the grid cells are
 * handled by a GridListAdapter created once per holder inside a nested RecyclerView. On each bind
 * the header config is rebuilt from the entity's title, description, link and show-title fields,
 * and the item list is handed to the nested adapter together with the module's realPosition.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
 * 信息流中图文组件adapter
 */
public class ContentGridAdapter extends QfModuleAdapter<ContentListEntiy, ContentGridAdapter.GridViewHolder> {

    /**
     * Set to 1 by the constructor, since the whole module is one cell in the outer list.
     */
    public int itemCount = 0;
    /**
     * A vlayout SingleLayoutHelper, matching the single item this module reports.
     */
    public LayoutHelper moduleHolder;
    public Context context;
    public LayoutInflater inflater;
    public ContentListEntiy entity;
    /**
     * Supplied by the caller and given to every nested grid, so grid item views can be reused
     * across module holders.
     */
    public RecyclerView.RecycledViewPool recycledPool;

    public ContentGridAdapter(Context context, ContentListEntiy entity, RecyclerView.RecycledViewPool recycledPool) {
        this.context = context;
        moduleHolder = new SingleLayoutHelper();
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
    public void bindModuleViewHolder(@NonNull GridViewHolder holder, int position, int realPosition) {
        try {
            // With a null entity nothing is bound and a reused holder keeps its previous header
            // and grid; exceptions are printed and swallowed.
            if (entity != null) {
                BaseModuleTopView topView = holder.topView;
                TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
                builder.setTitle(entity.getTitle());
                builder.setDescStatus(entity.getDesc_status());
                builder.setDescContent(entity.getDesc_content());
                builder.setDirect(entity.getDirect());
                builder.setShowTitle(entity.getShow_title());
                topView.setConfig(builder.build());
                // The outer realPosition is passed to the grid adapter alongside the items.
                holder.gridAdapter.setItems(entity.getItems(), realPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridViewHolder(inflater.inflate(R.layout.item_above_picture, parent, false), context, recycledPool);
    }

    @Override
    public int getItemViewType(int position) {
        // A view type of its own, apart from ContentListAdapter, as the two build different nested
        // adapters in their holders.
        return ContentGridAdapter.class.getName().hashCode();
    }

    @Override
    public ContentListEntiy getEntity() {
        return entity;
    }


    public static class GridViewHolder extends RecyclerView.ViewHolder {

        public ClassicModuleTopView topView;
        public RecyclerView recyclerView;
        public GridListAdapter gridAdapter;

        public GridViewHolder(@NonNull View itemView, Context context, RecyclerView.RecycledViewPool recycledPool) {
            super(itemView);
            topView = itemView.findViewById(R.id.topView_item_above_picture);

            recyclerView = itemView.findViewById(R.id.rv_item_above_picture);
            // The shared pool lets grid item views move between module holders instead of being
            // inflated for each holder.
            recyclerView.setRecycledViewPool(recycledPool);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            // Added once here rather than in bind, so rebinding never stacks spacing decorations.
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(context, 15));

            gridAdapter = new GridListAdapter(context);
            recyclerView.setAdapter(gridAdapter);
        }
    }
}
