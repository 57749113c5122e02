/*
 * Binds one info-flow entry, picture on the left and title on the right, as a one-row module.
 * Binding reads the local read flag so the title shows as read or unread. Tapping the row opens
 * the post, records it as read, recolours the title and reports the click, with extra ad reports
 * when the entry carries an advert id. onItemExposure reports the row's position, module position
 * and entry id when the row is seen.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import app.localdb.LocalDbHelper;
import app.util.AppUtils;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPlateActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowListEntity;

/**
 * 信息流图左标题右
 */

public class LeftPictureAdapter extends QfModuleAdapter<InfoFlowListEntity, BaseView> {
    public Context context;
    public InfoFlowListEntity entity;

    public LeftPictureAdapter(Context context, InfoFlowListEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    public static Context getContext(LeftPictureAdapter adapter) {
        return adapter.context;
    }

    public static InfoFlowListEntity getEntity(LeftPictureAdapter adapter) {
        return adapter.entity;
    }

    @Override
    public AdDataProvider getAdDataProvider() {
        return new DefaultAdDataProvider();
    }

    @Override
    public InfoFlowListEntity getData() {
        return entity;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_left_image, parent, false);
        return new BaseView(view);
    }

    @Override
    public void onBindModule(@NonNull BaseView holder, int position, int offsetTotal) {
        // Any exception while binding or wiring the click is printed and swallowed, leaving the
        // row as far as it got.
        try {
            //添加已经阅读标记
            boolean read = LocalDbHelper.hasReadTag("" + entity.getId());
            holder.bindAttachItem(context, read, entity);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.handleForumPost(context, entity.getDirect(), entity.getNeed_login(), entity.getId());
                    LocalDbHelper.recordNewRead("" + entity.getId());
                    // Passing true marks the title as read at once, without waiting for a rebind.
                    holder.setTitleColor(context, true);

                    // With an advert id of 0 the ad reports are skipped, and only the module click
                    // below is sent.
                    if (entity.getAdvert_id() != 0) {
                        // Compares simple class names, so only a context whose class is named
                        // ForumPlateActivity gets "8_2"; a null context or any other class gives
                        // "4_2".
                        String source = context != null && context.getClass().getSimpleName().equals(ForumPlateActivity.class.getSimpleName()) ? "8_2" : "4_2";
                        UmengEventTracker.trackAdvertCount(context, 0, source, String.valueOf(entity.getId()));
                        UmengEventTracker.trackAdClick(entity.getId(), source, entity.getTitle());
                    }
                    //记录模块点击事件
                    UmengEventTracker.trackModuleClick(109, 0, offsetTotal, entity.getId());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemExposure(BaseView holder, InfoFlowListEntity entity) {
        //记录模块曝光事件
        UmengEventTracker.trackContentPageView(holder.getAdapterPosition(), getModulePosition(), entity.getId(), entity.getDirect());
        return true;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 109;
    }
}
