/*
 * Shows the header row of a topic module: the entity's title plus an optional badge holding its
 * tag text in its tag color. The badge is a FilledBadgeDrawable kept in a field; it is made on the
 * first bind that has tag text and updated in place afterwards. A tap hands the entity's target,
 * login flag and id to AppUtils.handleForumPost. The tap also logs a module click with 1007, the
 * same constant this adapter returns as its view type.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.StringUtils;
import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import app.ui.badge.FilledBadgeDrawable;
import app.util.AppUtils;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowSpecialEntity;

public class InfoFlowSpecialTopAdapter extends QfModuleAdapter<InfoFlowSpecialEntity,BaseViewHolder>  {

    public Context context;
    /**
     * Stays null until a bind sees non-empty tag text; after that it is reused by all later binds
     * of this adapter.
     */
    public FilledBadgeDrawable tagDrawable;
    public InfoFlowSpecialEntity entity;

    public InfoFlowSpecialTopAdapter(Context context, InfoFlowSpecialEntity entity){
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
    public void bindModuleData(@NonNull BaseViewHolder baseViewHolder, final int position, final int dataPosition) {

        TextView topTitleView = baseViewHolder.getView(R.id.tv_title);
        ImageView tagView = baseViewHolder.getView(R.id.imv_tag);
        topTitleView.setText(entity.getTitle());
        //取数据中的字段
        if (StringUtils.isEmpty(entity.getTitle_tag_text())) {
            // GONE rather than INVISIBLE, so the hidden badge leaves no blank space.
            tagView.setVisibility(View.GONE);
        }else {
            tagView.setVisibility(View.VISIBLE);
            if (tagDrawable == null) {
                tagDrawable = new FilledBadgeDrawable(context,entity.getTitle_tag_text(),entity.getTitle_tag_color());
            }else {
                // Reusing the drawable avoids a new object per bind; only its text and hex color
                // change.
                tagDrawable.setTextWithHexColor(entity.getTitle_tag_text(),entity.getTitle_tag_color());
            }
            // Set on every bind so a recycled ImageView always shows this entity's badge.
            tagView.setImageDrawable(tagDrawable);
        }
        //顶布局的点击
        baseViewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap passes the entity's direct target, login flag and id to
                // AppUtils.handleForumPost.
                AppUtils.handleForumPost(context,entity.getDirect(),entity.getNeed_login(),entity.getId());
                UmengEventTracker.trackModuleClick(1007,0,dataPosition,entity.getId());
            }
        });

    }



    @Override
    public int getItemViewType(int position) {
        return 1007;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public boolean onItemExposure(BaseViewHolder viewHolder, InfoFlowSpecialEntity entity) {
        // Page views use 115, not 1007, matching InfoFlowSpecialFootAdapter.
        UmengEventTracker.trackContentPageView(viewHolder.getAdapterPosition(), 115,entity.getId(),entity.getDirect());
        return true;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_info_flow_special_head, parent, false);
        return new BaseViewHolder(v);
    }

}
