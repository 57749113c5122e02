/*
 * Shows one info-flow item with an attached image and handles taps, using the same two paths as
 * the text-only adapter. Baidu-flow entries are marked read, their clickDc URLs are requested and
 * the detail screen opens. Other entries go through AppUtils.handleForumPost with read, ad and
 * module tracking. Unlike the text-only version, the non-Baidu branch recolors the title directly
 * on the bound holder instead of rebinding, and getItemKey exposes the entity id.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import app.api2.BaiduInfoApi;
import app.util.AppContext;
import app.util.StringUtils;
import app.localdb.LocalDbHelper;
import app.network.ApiClient;
import app.util.AppUtils;
import app.util.UmengEventTracker;
import app.ui.tab.DebouncedClickListener;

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

public class InfoFlowOneImageAdapter extends QfModuleAdapter<InfoFlowListEntity, BaseView> {

    public Context context;
    public InfoFlowListEntity entity;

    public InfoFlowOneImageAdapter(Context context , InfoFlowListEntity entity, DelegateAdapter layoutHelper, List<QfModuleAdapter> adapterList) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public int getItemViewType(int position) {
        return 112;
    }

    @Override
    public Object getItemKey() {
        // Returns the item's id as this adapter's key.
        return entity.getId();
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_one_image, parent, false);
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
        // Captured at bind time. In the Baidu branch, a row that was bound as read skips recording
        // the read again.
        final boolean hasRead = entity.getHasRead();
        holder.bindAttachItem(context, hasRead, entity);
        // Clicks arrive through onSafeClick of DebouncedClickListener rather than through onClick.
        holder.rootView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (entity.isFromBaiduFlow()) {
                    if (!hasRead) {
                        // Baidu entries use info_flow_id as the read key, while the other branch
                        // uses getId.
                        LocalDbHelper.recordNewRead(entity.getInfo_flow_id());
                        notifyItemChanged(position);
                    }
                    preloadImages(entity.getClickDc());
                    Bundle bundle = new Bundle();
                    bundle.putString("url", entity.getBaidu_flow_url());
                    bundle.putString("title", "详情");
                    bundle.putString("id", entity.getInfo_flow_id() + "");
                    // The application context is not an activity, so the FLAG_ACTIVITY_NEW_TASK
                    // added below is required.
                    Intent intent = new Intent(AppContext.getContext(), BaiduInfoFlowDetailActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getContext().startActivity(intent);
                } else {
                    AppUtils.handleForumPost(context, entity.getDirect(), entity.getNeed_login(), entity.getId());
                    LocalDbHelper.recordNewRead(entity.getId() + "");
                    // Marks the title as read on the holder captured at bind time. No
                    // notifyItemChanged is called, so the row is not rebound.
                    holder.setTitleColor(context, true);
                    if (entity.getAdvert_id() != 0) {
                        // "4_2" is used unless the host context's simple class name matches
                        // ForumPlateActivity, in which case it is "8_2". Only items with a nonzero
                        // advert_id reach this.
                        String from = "4_2";
                        if (context != null && context.getClass().getSimpleName().equals(ForumPlateActivity.class.getSimpleName())) {
                            from = "8_2";
                        }
                        UmengEventTracker.trackAdvertCount(context, 0, from, String.valueOf(entity.getId()));
                        // Unlike the text-only adapter, the third argument here is the bind
                        // position, not the title.
                        UmengEventTracker.trackAdClick(entity.getId(), from, position);
                    }
                    // Uses the literal 112, the same value as getItemViewType, where the text-only
                    // adapter calls getModuleType. The id is passed both as the item id and as the
                    // last argument.
                    UmengEventTracker.trackModuleClick(112, entity.getId(), position, entity.getId());
                }
            }
        });
    }

    /**
     * Enqueues one request per non-empty URL through the cached client and ignores the responses.
     * A null list sends nothing, and null or empty entries are skipped.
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
        // Logs a content view with the holder's current adapter position, which can differ from
        // the position passed to bindData.
        UmengEventTracker.trackContentPageView(holder.getAdapterPosition(), getModuleType(), entity.getId(), entity.getDirect());
        return true;
    }

    @Override
    public int getItemCount() {
        // One row per adapter, matching the SingleLayoutHelper.
        return 1;
    }
}
