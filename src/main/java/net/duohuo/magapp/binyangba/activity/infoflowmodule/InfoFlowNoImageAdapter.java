/*
 * Shows one text-only info-flow item and handles taps on it. Entries flagged as coming from the
 * Baidu flow follow one path: a tap marks them read once, requests each URL in clickDc and opens
 * BaiduInfoFlowDetailActivity with the item's URL. Other entries go to AppUtils.handleForumPost
 * instead, record the read and log ad and module clicks. Read state is stored through
 * LocalDbHelper, and notifyItemChanged rebinds the row so bindNormalItem can draw it as read.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;

import app.api2.BaiduInfoApi;
import app.util.AppContext;
import app.util.StringUtils;
import app.localdb.LocalDbHelper;
import app.network.ApiClient;
import app.util.AppUtils;
import app.util.UmengEventTracker;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPlateActivity;
import net.duohuo.magapp.binyangba.activity.baiduinfoflowmodule.BaiduInfoFlowDetailActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowListEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoFlowNoImageAdapter extends QfModuleAdapter<InfoFlowListEntity, BaseView> {

    public Context context;
    /**
     * The single item shown. getItemCount returns 1, so each item gets its own adapter.
     */
    public InfoFlowListEntity entity;

    public InfoFlowNoImageAdapter(Context context, InfoFlowListEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public int getItemViewType(int position) {
        return 111;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_no_image, parent, false);
        return new BaseView(view);
    }

    @Override
    public InfoFlowListEntity getData() {
        return entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void bindData(@NonNull BaseView holder, final int position, int offsetTotal) {
        // Captured at bind time. A tap uses this snapshot, so in the Baidu branch a row that was
        // bound as read does not record the read again.
        final boolean hasRead = entity.getHasRead();
        holder.bindNormalItem(context, hasRead, entity);
        holder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (entity.isFromBaiduFlow()) {
                    if (!hasRead) {
                        // Baidu entries are keyed by info_flow_id while other entries use getId,
                        // so the two sources keep separate read keys.
                        LocalDbHelper.recordNewRead(entity.getInfo_flow_id());
                        notifyItemChanged(position);
                    }
                    preloadImages(entity.getClickDc());
                    Bundle bundle = new Bundle();
                    bundle.putString("url", entity.getBaidu_flow_url());
                    bundle.putString("title", "详情");
                    bundle.putString("id", entity.getInfo_flow_id() + "");
                    // Started from the application context, which is not an activity, so
                    // FLAG_ACTIVITY_NEW_TASK is required.
                    Intent intent = new Intent(AppContext.getContext(), BaiduInfoFlowDetailActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getContext().startActivity(intent);
                } else {
                    AppUtils.handleForumPost(context, entity.getDirect(), entity.getNeed_login(), entity.getId());
                    // In this branch the read is recorded on every tap, whether or not the item
                    // was already read, and the row is then rebound.
                    LocalDbHelper.recordNewRead(entity.getId() + "");
                    notifyItemChanged(position);
                    // Ad events are logged only when advert_id is nonzero. The source code is
                    // "4_2" unless the host context's simple class name matches
                    // ForumPlateActivity, in which case it is "8_2".
                    if (entity.getAdvert_id() != 0) {
                        String from = "4_2";
                        if (context != null && context.getClass().getSimpleName().equals(ForumPlateActivity.class.getSimpleName())) {
                            from = "8_2";
                        }
                        UmengEventTracker.trackAdvertCount(context, 0, from, String.valueOf(entity.getId()));
                        UmengEventTracker.trackAdClick(entity.getId(), from, entity.getTitle());
                    }
                    UmengEventTracker.trackModuleClick(getModuleType(), entity.getId(), position, 0);
                }
            }
        });
    }

    /**
     * Enqueues one request per non-empty URL through ApiClient.createWithCache and ignores the
     * responses. A null list sends nothing, and null or empty entries are skipped. Each call is
     * enqueued without waiting for the previous one.
     */
    public final void preloadImages(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                if (!StringUtils.isEmpty(url)) {
                    ApiClient.createWithCache(BaiduInfoApi.class).fetchByUrl(url).enqueue(new Callback<Void>() {
                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            t.getMessage();
                        }

                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {

                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean trackBindEvent(BaseView holder, InfoFlowListEntity entity) {
        // Logs a content view using the holder's current adapter position, which can differ from
        // the bind position once items have moved.
        UmengEventTracker.trackContentPageView(holder.getAdapterPosition(), getModuleType(), entity.getId(), entity.getDirect());
        return true;
    }

    @Override
    public int getItemCount() {
        // One row per adapter, matching the SingleLayoutHelper returned above.
        return 1;
    }
}
