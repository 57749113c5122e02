/*
 * Presents the icon-entrance module as a single cell of view type 201 in a module-based list.
 * onCreateViewHolder inflates item_info_flow_icon_entrance into an InfoFlowIconEntranceViewHolder.
 * Each bind passes the context, the entity and the shared recycled view pool to that holder's
 * bindEntrance, so all drawing of the entrance is left to the holder.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.InfoFlowIconEntranceViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowIconEntranceEntity;

public class InfoFlowIconEntranceAdapter extends QfModuleAdapter<InfoFlowIconEntranceEntity, InfoFlowIconEntranceViewHolder> {

    public Context context;
    public InfoFlowIconEntranceEntity entity;
    /**
     * Stored only so that it can be passed to bindEntrance on every bind; this adapter attaches it
     * to no view itself.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;

    public InfoFlowIconEntranceAdapter(Context context, InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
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
        return 201;
    }

    @Override
    public InfoFlowIconEntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_info_flow_icon_entrance, parent, false);
        return new InfoFlowIconEntranceViewHolder(itemView);
    }

    @Override
    public void c(@NonNull InfoFlowIconEntranceViewHolder holder, int position, int realPosition) {
        // Neither position nor realPosition is passed on; the holder receives the same entity on
        // every bind.
        holder.bindEntrance(context, entity, recycledViewPool);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public InfoFlowIconEntranceEntity getEntity() {
        return entity;
    }

}
