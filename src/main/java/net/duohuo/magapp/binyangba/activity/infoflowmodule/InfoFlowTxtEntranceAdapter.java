/*
 * Puts a single text-entrance row into the module list; all view work is done by
 * InfoFlowTxtEntranceViewHolder.bind, which receives the context, the entity given at construction
 * and this adapter. onCreateLayoutHelper returns a new SingleLayoutHelper on each call, and
 * getData returns the same entity the holder is bound with.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.InfoFlowTxtEntranceViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowTxtEntranceEntity;

public class InfoFlowTxtEntranceAdapter extends QfModuleAdapter<InfoFlowTxtEntranceEntity,
        InfoFlowTxtEntranceViewHolder> {
    public Context context;
    public InfoFlowTxtEntranceEntity entity;

    public InfoFlowTxtEntranceAdapter(Context context, InfoFlowTxtEntranceEntity entity) {
        super();
        this.context = context;
        this.entity = entity;
    }

    @Override
    public int getItemCount() {
        // One row only, so the position argument of the other methods is never read.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 205;
    }

    @Override
    public InfoFlowTxtEntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_txt_entrance,
                parent, false);
        return new InfoFlowTxtEntranceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InfoFlowTxtEntranceViewHolder holder, int position, int
            offsetTotal) {
        // Each bind passes the entity field as it is at that moment, together with this adapter,
        // so the holder works from current data.
        holder.bind(context, entity, this);
    }

    @Override
    public InfoFlowTxtEntranceEntity getData() {
        return entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }
}
