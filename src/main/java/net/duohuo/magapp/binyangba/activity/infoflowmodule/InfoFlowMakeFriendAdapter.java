/*
 * Shows the make-friend module as one cell of view type 218, built from
 * item_info_flow_new_module_template. MakeFriendViewHolder is an inner class, so it reads the
 * context and the recycled view pool from this adapter's fields instead of taking them as
 * arguments. When the holder is created, it wires a horizontal RecyclerView to a MakeFriendAdapter
 * once. Each bind in c then sets the header from the entity and passes the items and the module
 * position to that inner adapter through setItems.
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
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowMakeFriendEntity;

public class InfoFlowMakeFriendAdapter extends QfModuleAdapter<InfoFlowMakeFriendEntity, InfoFlowMakeFriendAdapter.MakeFriendViewHolder> {

    public Context context;

    public InfoFlowMakeFriendEntity entity;
    /**
     * Each MakeFriendViewHolder reads this field through its outer-instance reference when it is
     * built, so the field must be set before the first holder is created; the constructor does
     * that.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;

    public InfoFlowMakeFriendAdapter(Context context, InfoFlowMakeFriendEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.entity = entity;
        this.recycledViewPool = recycledViewPool;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return 218;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public MakeFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_info_flow_new_module_template, parent, false);
        return new MakeFriendViewHolder(itemView);
    }

    @Override
    public void c(@NonNull MakeFriendViewHolder holder, int position, int realPosition) {
        BaseModuleTopView topView = holder.topView;
        topView.setConfig(
                new TopViewConfig.TopViewConfigBuilder().
                        title(entity.getTitle()).
                        showTitle(entity.getShow_title()).
                        descStatus(entity.getDesc_status()).
                        descContent(entity.getDesc_content()).
                        direct(entity.getDirect()).build()
        );
        // The inner adapter gets realPosition along with the items, and it is reused instead of
        // being replaced.
        holder.adapter.setItems(entity.getItems(), realPosition);
    }

    @Override
    public InfoFlowMakeFriendEntity getEntity() {
        return entity;
    }

    /**
     * Because this class is not static, every holder keeps a reference to this adapter, and it
     * must be created through an adapter instance, as onCreateViewHolder does.
     */
    public class MakeFriendViewHolder extends BaseViewHolder {
        public RecyclerView recyclerView;
        public MakeFriendAdapter adapter;
        public ClassicModuleTopView topView;

        public MakeFriendViewHolder(@NonNull View itemView) {
            super(itemView);
            topView = getView(R.id.top);
            recyclerView = getView(R.id.rv_normal);
            // Each inner list shares the pool given to the adapter, so item views scrolled out of
            // one list can be reused by another list that holds the same pool.
            recyclerView.setRecycledViewPool(recycledViewPool);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // Created once per holder; later binds only replace its items.
            adapter = new MakeFriendAdapter(context);
            recyclerView.setAdapter(adapter);
        }
    }
}
