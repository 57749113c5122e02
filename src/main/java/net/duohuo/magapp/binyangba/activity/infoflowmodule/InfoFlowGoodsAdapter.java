/*
 * Supplies one goods module as a single cell of a module-based list: getItemCount reports one
 * cell, getItemViewType returns 215, and a SingleLayoutHelper lays it out. onCreateViewHolder
 * inflates the module layout into a GoodsViewHolder, which wires a horizontal RecyclerView to its
 * own GoodsAdapter and to the shared recycled view pool once, when the holder is created. Binding
 * in c then only pushes the entity's header settings into the top view and hands the items, with
 * the module position, to that existing inner adapter; the inner list is not rebuilt.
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
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowGoodsEntity;

public class InfoFlowGoodsAdapter extends QfModuleAdapter<InfoFlowGoodsEntity, InfoFlowGoodsAdapter.GoodsViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public InfoFlowGoodsEntity entity;
    /**
     * Pool passed in by the caller and attached to the inner list of each holder this adapter
     * creates, so those lists can reuse one another's item views.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Starts at 0 and is set to 1 by the constructor; getItemCount returns it, so the module takes
     * one cell unless the public field is changed.
     */
    public int itemCount = 0;
    /**
     * Built once in the constructor and returned by every onCreateLayoutHelper call.
     */
    public LayoutHelper layoutHelper;

    public InfoFlowGoodsAdapter(Context context, InfoFlowGoodsEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        layoutHelper = new SingleLayoutHelper();
        itemCount = 1;
        this.entity = entity;
        this.recycledViewPool = recycledViewPool;
        inflater = LayoutInflater.from(context);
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
        return 215;
    }

    @Override
    public void c(@NonNull GoodsViewHolder holder, int position, int realPosition) {
        BaseModuleTopView topView = holder.topView;
        // The header is rebuilt from the entity on every bind, so changes to the entity show after
        // the next bind.
        topView.setConfig(
                new TopViewConfig.TopViewConfigBuilder().title(entity.getTitle()).showTitle(entity.getShow_title())
                        .descStatus(entity.getDesc_status()).descContent(entity.getDesc_content()).direct(entity.getDirect()).build()
        );
        // realPosition is the module's position in the outer list and is handed over together with
        // the items.
        holder.adapter.updateItems(entity.getItems(), realPosition);
    }

    @Override
    public InfoFlowGoodsEntity getEntity() {
        return entity;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so parent only supplies layout params; the RecyclerView adds the
        // view itself.
        return new GoodsViewHolder(inflater.inflate(R.layout.item_module_recommend_goods, parent, false), context, recycledViewPool);
    }

    /**
     * Created once per cell; the inner adapter made here is reused on every later bind.
     */
    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public GoodsAdapter adapter;
        public BaseModuleTopView topView;

        public GoodsViewHolder(View itemView, Context context, RecyclerView.RecycledViewPool recycledViewPool) {
            super(itemView);
            topView = (BaseModuleTopView) itemView.findViewById(R.id.top);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            adapter = new GoodsAdapter(context);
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
