/*
 * Shows the footer row of a topic module: a fixed label that, when tapped, opens the entity's
 * target URI honoring its login flag. Exposure logs a content page view with the constant 115 plus
 * the entity's id and target.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import app.util.AppUtils;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowSpecialEntity;

public class InfoFlowSpecialFootAdapter extends QfModuleAdapter<InfoFlowSpecialEntity,BaseView>  {

    public Context context;
    public InfoFlowSpecialEntity entity;

    public InfoFlowSpecialFootAdapter(Context context, InfoFlowSpecialEntity entity){
        this.context = context;
        this.entity = entity;
    }

    @Override
    public AdDataProvider getAdDataProvider() {
        return new DefaultAdDataProvider();
    }

    @Override
    public InfoFlowSpecialEntity getModuleEntity() {
        return entity;
    }

    @Override
    public void bindModuleData(@NonNull BaseView baseView, int position, int dataPosition) {
        // The listener is replaced on each bind and reads the entity's fields at tap time.
        baseView.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openUriWithFlag(context,entity.getDirect(),entity.getNeed_login());
            }
        });

        TextView fold = baseView.getView(R.id.tv_subject);
        // The label is a fixed Chinese string inviting the user to view all of the topic; no
        // entity field feeds it.
        fold.setText("查看专题全部内容");

    }

    @Override
    public int getItemViewType(int position) {
        return 1008;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public boolean onItemExposure(BaseView viewHolder, InfoFlowSpecialEntity entity) {
        // This uses the same constant 115 as InfoFlowSpecialTopAdapter instead of getModuleType.
        UmengEventTracker.trackContentPageView(viewHolder.getAdapterPosition(), 115,entity.getId(),entity.getDirect());
        return true;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without attaching, since RecyclerView adds it to the parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_info_flow_special_foot, parent, false);
        return new BaseView(v);
    }

}
