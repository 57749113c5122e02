/*
 * Presents the master-recommendation module as a single cell of view type 211. The constructor
 * prepares the parts used later: a cached SingleLayoutHelper, a LayoutInflater and an item count
 * of one. onCreateViewHolder inflates item_module_master into a static MasterViewHolder, which
 * receives the context and the shared pool as arguments and wires a horizontal RecyclerView to a
 * MasterRecommendAdapter once. Each bind in c fills the top view from the entity's header fields
 * and passes the items, with the module position, to that inner adapter.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import m.a.a.a.c.h.c.info.TopViewConfig;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowMasterEntity;

public class InfoFlowMasterAdapter extends QfModuleAdapter<InfoFlowMasterEntity, InfoFlowMasterAdapter.MasterViewHolder> {

    public Context context;
    /**
     * Made once from the context in the constructor and reused by every onCreateViewHolder call.
     */
    public LayoutInflater inflater;
    public LayoutHelper layoutHelper;
    public InfoFlowMasterEntity entity;
    public RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Is 0 until the constructor sets it to 1; getItemCount returns it, so the module takes one
     * cell unless the public field is changed.
     */
    public int itemCount = 0;

    public InfoFlowMasterAdapter(Context context, InfoFlowMasterEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.layoutHelper =  new SingleLayoutHelper();
        this.itemCount = 1;
        this.entity = entity;
        this.recycledViewPool = recycledViewPool;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return 211;
    }

    @Override
    public void c(@NonNull MasterViewHolder holder, int position, int realPosition) {
        BaseModuleTopView topView = holder.topView;
        topView.setConfig(
                new TopViewConfig.TopViewConfigBuilder().
                        title(entity.getTitle()).
                        showTitle(entity.getShow_title()).
                        descStatus(entity.getDesc_status()).
                        descContent(entity.getDesc_content()).
                        direct(entity.getDirect())
                        .build()
        );
        // realPosition goes along with the items, and the same inner adapter is reused on every
        // bind.
        holder.adapter.setItems(entity.getItems(), realPosition);
    }

    @Override
    public InfoFlowMasterEntity getEntity() {
        return entity;
    }

    @Override
    public MasterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MasterViewHolder(inflater.inflate(R.layout.item_module_master, parent, false), context, recycledViewPool);
    }

    /**
     * Static, so it holds no reference to the adapter; the context and the pool come in through
     * the constructor.
     */
    public static class MasterViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public MasterRecommendAdapter adapter;
        public BaseModuleTopView topView;

        public MasterViewHolder(View itemView, Context context, RecyclerView.RecycledViewPool recycledViewPool) {
            super(itemView);
            // findViewById returns null when the layout lacks the id, and the calls on
            // recyclerView below would then throw a NullPointerException.
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            topView = (BaseModuleTopView) itemView.findViewById(R.id.top);
            adapter = new MasterRecommendAdapter(context);
            // With the pool shared, item views scrolled out of this inner list can be reused by
            // any other list given the same pool.
            recyclerView.setRecycledViewPool(recycledViewPool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }

}
