/*
 * Renders one promoted activity card as a single-row feed module. bindViewHolder fills the title,
 * time, cover, category tag, interest count and status label from the entity. When the entity is
 * marked as an ad, it also shows an ad tag and a close button. A card tap opens the entity's jump
 * target and records two click events, and onModuleBound records a page view each time it is
 * called. The close button asks the shared BaseQfDelegateAdapter to remove the module.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.util.AppUtils;
import app.util.UmengEventTracker;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;

import app.util.StringUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.HomeActivityEntity;

public class InfoFlowActivityAdapter extends QfModuleAdapter<HomeActivityEntity, BaseView> {
    public Context context;
    public HomeActivityEntity entity;
    /**
     * Shared feed adapter that holds this module; it is used here only to remove the module when
     * the ad is closed.
     */
    public BaseQfDelegateAdapter delegate;

    public InfoFlowActivityAdapter(Context context, HomeActivityEntity activityEntity, BaseQfDelegateAdapter delegate) {
        this.context = context;
        this.entity = activityEntity;
        this.delegate = delegate;
    }

    @Override
    public LayoutHelper getAdProvider() {
        // A new SingleLayoutHelper is created on every call instead of being kept in a field.
        return new SingleLayoutHelper();
    }

    @Override
    public HomeActivityEntity getModuleData() {
        return entity;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_home_activity, parent, false);
        return new BaseView(view);
    }

    @Override
    public void bindViewHolder(@NonNull final BaseView holder, final int position, int totalItemCount) {
        holder.setText(R.id.tv_title, entity.getName());
        holder.setText(R.id.tv_time, entity.getTime_str());
        // Only is_ad equal to 1 shows the ad tag and the close button; any other value hides both,
        // which also resets recycled rows.
        if (entity.getIs_ad() == 1) {
            holder.setVisible(R.id.imv_ad, true);
            holder.setVisible(R.id.image_close_ad, true);
            View close = holder.getView(R.id.image_close_ad);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bind's totalItemCount argument, not position, is what gets passed to
                    // removeItem.
                    delegate.removeItem(totalItemCount);
                }
            });
        } else {
            holder.setVisible(R.id.imv_ad, false);
            holder.setVisible(R.id.image_close_ad, false);
        }
        View divider = holder.getView(R.id.divider);
        // The divider is hidden on every bind, whatever the entity holds.
        divider.setVisibility(View.GONE);
        // The cover is concatenated with an empty string, so a null cover parses as the text
        // "null" instead of throwing.
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(entity.getCover() + ""));
        int size = 400;
        requestBuilder.setResizeOptions(new ResizeOptions(size, size));
        ImageRequest imageRequest = requestBuilder.build();
        SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.simpleDraweeView);
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // Passing the old controller lets Fresco reuse the view's existing controller instead of
        // building a new one on every bind.
        builder.setOldController(image.getController());
        builder.setImageRequest(imageRequest);
        com.facebook.drawee.backends.pipeline.PipelineDraweeController controller = (com.facebook.drawee.backends.pipeline.PipelineDraweeController) builder.build();
        image.setController(controller);
        holder.setText(R.id.category_name, entity.getCategory_name());
        String color = entity.getCategory_color();
        // Example: a category colour "FF6600" becomes "#ff6600" before parsing, and a value
        // already starting with '#' is only lowercased. An empty value leaves the background
        // unchanged. A string that Color.parseColor cannot read throws out of this method, because
        // bindViewHolder has no catch.
        if (!StringUtils.isEmpty(entity.getCategory_color())) {
            color = color.toLowerCase();
            if (!color.startsWith("#")) color = "#" + color;
            holder.getView(R.id.category_name).setBackgroundColor(Color.parseColor(color));
        }
        // The like count is turned into a string and parsed as HTML before it is displayed.
        holder.setText(R.id.tv_interest_num, Html.fromHtml(entity.getLike_num() + ""));
        // Status 1 shows the join label with its arrow. Statuses 2, 3 and 4 hide the join label
        // and the arrow and show the not-running label, each with its own fixed text. Any other
        // status leaves the labels as a recycled row had them.
        switch (entity.getStatus()) {
            case 1:
                holder.setText(R.id.activity_state_running, "立即参加");
                holder.setVisible(R.id.activity_state_running, true);
                holder.setVisible(R.id.imv_jiantou, true);
                holder.setVisible(R.id.activity_state_not_running, false);
                break;
            case 3:
                holder.setText(R.id.activity_state_not_running, "已结束");
                holder.setVisible(R.id.activity_state_not_running, true);
                holder.setVisible(R.id.activity_state_running, false);
                holder.setVisible(R.id.imv_jiantou, false);
                break;
            case 2:
                holder.setText(R.id.activity_state_not_running, "尚未开始");
                holder.setVisible(R.id.activity_state_not_running, true);
                holder.setVisible(R.id.activity_state_running, false);
                holder.setVisible(R.id.imv_jiantou, false);
                break;
            case 4:
                holder.setText(R.id.activity_state_not_running, "截止报名");
                holder.setVisible(R.id.activity_state_not_running, true);
                holder.setVisible(R.id.activity_state_running, false);
                holder.setVisible(R.id.imv_jiantou, false);
                break;
        }
        holder.getView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openJumpTarget(context, entity.getBelong_type(), entity.getBelong_id() + "", "",
                        entity.getUrl(), entity.getIs_skip(), entity.getDirect_url());
                // Both tracking calls tag the event with type "9", the same tag onModuleBound uses
                // for the page view.
                UmengEventTracker.trackAdvertCount(context, 0, "9", String.valueOf(entity.getId()));
                UmengEventTracker.trackAdClick(entity.getId(), "9", entity.getName());
            }
        });

    }

    @Override
    public boolean onModuleBound(final BaseView holder, HomeActivityEntity moduleData) {
        UmengEventTracker.trackAdPageView(entity.getId(), "9", entity.getName());
        return true;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 504 is this module's fixed view type, and getItemCount of 1 gives one card per module.
        return 504;
    }
}
