/*
 * Binds a single info-flow entry as one clickable row and routes a click by the entry's origin.
 * Entries from the flow source mark themselves read once, fire the entity's click tracking URLs,
 * and open BaiduInfoFlowDetailActivity. Other entries open their direct link, are marked read on
 * every click, and report ad and module clicks through UmengEventTracker. A close action on the
 * row removes this module from the lists given to the longer constructor.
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
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

import app.api2.BaiduInfoApi;
import app.localdb.LocalDbHelper;
import app.ui.tab.DebouncedClickListener;
import app.util.AppUtils;
import app.util.UmengEventTracker;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.StringUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPlateActivity;
import net.duohuo.magapp.binyangba.activity.baiduinfoflowmodule.BaiduInfoFlowDetailActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowListEntity;

import retrofit2.Callback;
import retrofit2.Response;

public class InfoFlowBannerAdapter extends QfModuleAdapter<InfoFlowListEntity, BaseView> {

    private Context context;

    private InfoFlowListEntity entity;

    private DelegateAdapter delegateAdapter;
    /**
     * Both lists stay null when the two-argument constructor is used, which makes
     * removeFromAdapters do nothing.
     */
    private List<QfModuleAdapter> adapters;
    private List<DelegateAdapter.Adapter> delegateAdapters;

    public InfoFlowBannerAdapter(Context context, InfoFlowListEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public Object getItemKey() {
        // Keys the module by the entity id.
        return entity.getId();
    }

    public InfoFlowBannerAdapter(Context context, InfoFlowListEntity entity, DelegateAdapter delegateAdapter, List<QfModuleAdapter> adapters, List<DelegateAdapter.Adapter> delegateAdapters) {

        this(context, entity);
        this.delegateAdapter = delegateAdapter;
        this.adapters = adapters;
        this.delegateAdapters = delegateAdapters;
    }

    @Override
    public LayoutHelper getDataProvider() {
        return new SingleLayoutHelper();
    }

    @Override
    public InfoFlowListEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        return 114;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_banner, parent, false);
        return new BaseView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseView holder, final int position, final int viewType) {
        // Read state is captured at bind time; notifyItemChanged after a click rebinds the row, so
        // the new state is read then.
        final boolean hasRead = entity.getHasRead();
        holder.bindClickableItem(context, hasRead, entity, new BaseView.AdCloseListener() {
            @Override
            public void onClose(View view) {
                InfoFlowBannerAdapter.this.removeFromAdapters();
            }
        });
        holder.rootView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {

                if (entity.isFromBaiduFlow()) {
                    // In this branch only the first click records a read, keyed by info_flow_id,
                    // and refreshes the row.
                    if (!hasRead) {
                        LocalDbHelper.recordNewRead(entity.getInfo_flow_id());
                        notifyItemChanged(position);
                    }
                    // Requests each URL from getClickDc without using the responses.
                    preloadImages(entity.getClickDc());
                    Bundle bundle = new Bundle();
                    bundle.putString("url", entity.getBaidu_flow_url());
                    bundle.putString("title", "详情");
                    bundle.putString("id", entity.getInfo_flow_id() + "");
                    // The detail screen is started from the current foreground activity, with the
                    // url, a fixed title and the flow id as extras.
                    Intent intent = new Intent(AppContext.getCurrentActivity(), BaiduInfoFlowDetailActivity.class);
                    intent.putExtras(bundle);
                    AppContext.getCurrentActivity().startActivity(intent);

                } else {
                    AppUtils.openUri(context, entity.getDirect(), entity.getNeed_login());
                    // Here the read is recorded on every click, keyed by the entity id rather than
                    // info_flow_id.
                    LocalDbHelper.recordNewRead(String.valueOf(entity.getId()));
                    notifyItemChanged(position);
                    // Ad tracking runs only for a non-zero advert_id. The referer code switches
                    // from "4_2" to "8_3" when the foreground activity is a ForumPlateActivity.
                    if (entity.getAdvert_id() != 0) {
                        String referer = "4_2";
                        if (AppContext.getCurrentActivity() != null && AppContext.getCurrentActivity() instanceof ForumPlateActivity) {
                            referer = "8_3";
                        }
                        UmengEventTracker.trackAdvertCount(context, 0, referer, entity.getId() + "");
                        UmengEventTracker.trackAdClick(entity.getId(), referer, entity.getTitle());
                    }

                    // The third argument passed to onBindViewHolder is forwarded here as the view
                    // type.
                    UmengEventTracker.trackModuleClick(114, entity.getId(), viewType, entity.getId());

                }
            }
        });
    }

    /**
     * 请求每个非空地址，忽略结果
     */
    private void preloadImages(List<String> urlList) {
        // A null list and blank entries are skipped; each remaining URL gets its own asynchronous
        // request.
        if (urlList != null) {
            for (String url : urlList) {
                if (!StringUtils.isEmpty(url)) {
                    ApiClient.create(BaiduInfoApi.class).fetchByUrl(url).enqueue(new Callback<Void>() {
                        @Override
                        public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                            t.getMessage();
                        }

                        @Override
                        public void onResponse(retrofit2.Call<Void> call, Response<Void> response) {
                        }
                    });
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return 1;
    }


    /**
     * Removes this module from each supplied list and hands it to delegateAdapter.a after each
     * removal.
     */
    public void removeFromAdapters() {
        if (this.adapters != null) {
            this.adapters.remove(this);
            delegateAdapter.a(this);
        }
        if (this.delegateAdapters != null) {
            this.delegateAdapters.remove(this);
            delegateAdapter.a(this);
        }
    }

    @Override
    public boolean onItemViewed(BaseView holder, InfoFlowListEntity item) {
        // Reports a view with the row's adapter position, this module's position, and the entity's
        // id and link.
        UmengEventTracker.trackContentPageView(holder.getAdapterPosition(), getModulePosition(), item.getId(), item.getDirect());
        return true;
    }

}
