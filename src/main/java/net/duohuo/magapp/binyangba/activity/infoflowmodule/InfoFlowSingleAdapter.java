/*
 * Shows a one-row module with an entity's tag text and title. Tapping the row opens the entity's
 * target URI with its login flag, asks for the row to be rebound, and records a module click. When
 * the entity's advert id is nonzero, the tap also records an ad count and an ad click, both tagged
 * "8_2". Exposure logs a content page view using the holder's current adapter position.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import app.util.AppUtils;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowListEntity;

public class InfoFlowSingleAdapter extends QfModuleAdapter<InfoFlowListEntity,InfoFlowSingleAdapter.TopDetailViewHolder>  {

    public Context context;
    public InfoFlowListEntity entity;

    /**
     * Stores the entity reference itself, so every bind and every click reads the entity's current
     * fields.
     */
    public InfoFlowSingleAdapter(Context context, InfoFlowListEntity entity){
        this.context = context;
        this.entity = entity;
    }

    @Override
    public AdDataProvider getAdDataProvider() {
        return new DefaultAdDataProvider();
    }

    @Override
    public InfoFlowListEntity getModuleEntity() {
        return entity;
    }

    @Override
    public void bindModuleData(@NonNull TopDetailViewHolder viewHolder, int position, int dataPosition) {

        // Both texts are rewritten on each bind, so a recycled holder never keeps old text.
        viewHolder.dingView.setText(entity.getDesc_tag_text());
        viewHolder.titleView.setText(entity.getTitle());

        // A new listener replaces the previous one on every bind and keeps this bind's position
        // and dataPosition, which the tap then uses.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openUriWithFlag(context,entity.getDirect(),entity.getNeed_login());
                // This triggers bindModuleData again for this row, which sets the texts and the
                // listener afresh.
                notifyItemChanged(position);
                // With advert id 0 both ad events are skipped; the module click below is tracked
                // either way.
                if(entity.getAdvert_id()!=0){
                    UmengEventTracker.trackAdvertCount(context,0,"8_2",String.valueOf(entity.getId()));
                    UmengEventTracker.trackAdClick(entity.getId(),"8_2",entity.getTitle());
                }
                UmengEventTracker.trackModuleClick(getModuleType(),entity.getId(),dataPosition,entity.getId());
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        return 110;
    }

    @Override
    public int getItemCount() {
        // With a count of 1 and one constant view type, the adapter always produces exactly one
        // row.
        return 1;
    }

    @Override
    public boolean onItemExposure(TopDetailViewHolder viewHolder, InfoFlowListEntity entity) {
        UmengEventTracker.trackContentPageView(viewHolder.getAdapterPosition(),getModuleType(),entity.getId(),entity.getDirect());
        return true;
    }

    @Override
    public TopDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_forumlist_top_detail, parent, false);
        return new TopDetailViewHolder(v);
    }


    public static class TopDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView dingView;

        public TopDetailViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_top_title);
            this.dingView = itemView.findViewById(R.id.img_ding);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }

}
