/*
 * Shows one module made of an optional header row and a nested vertical list of feed items, filled
 * either from items already on the entity or from two chained network calls. Binding sets up the
 * header, attaches a fresh BaiduInfoFlowAdapter, and when there are no items runs loadFeedData.
 * loadFeedData waits for app settings, reuses a cached token or fetches a new one, then calls
 * fetchData. fetchData writes the fetched items back onto the shared entity and pushes them into
 * the nested adapter. Any failure reports the bind's site index to the delegate adapter.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.Date;

import app.api2.BaiduInfoApi;
import app.util.StatusListener;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.network.ApiClient;
import app.util.Logger;
import app.util.PreferenceStore;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.BaiduInfoFlowAdapter;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.BaiduInfolEntity;
import net.duohuo.magapp.binyangba.entity.baiduflow.AccessTokenModel;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduInfoData;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduInfoFlowParameter;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaseResult;
import net.duohuo.magapp.binyangba.wedgit.divider.SimpleDivider;

import retrofit2.Callback;
import retrofit2.Response;

public class InfoFlowBaiduInfoAdapter extends QfModuleAdapter<BaiduInfolEntity, InfoFlowBaiduInfoAdapter.InfoFlowBaiduInfoViewHolder> {


    private Context context;
    /**
     * Set to 1 in the constructor and never changed afterwards, so the module always occupies
     * exactly one row.
     */
    private int itemCount = 0;

    private LayoutHelper layoutHelper;
    private LayoutInflater inflater;

    /**
     * Shared with the fetch callbacks: fetchData stores the loaded items here, which is what lets
     * a later bind skip the network.
     */
    private BaiduInfolEntity entity;

    /**
     * Handed to each holder's nested list so that all of them draw item views from one pool.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    private BaseQfDelegateAdapter delegateAdapter;

    /**
     * Replaced on every bind; fetchData's callback updates whichever instance is held here when
     * the response arrives.
     */
    private BaiduInfoFlowAdapter infoFlowAdapter;

    public InfoFlowBaiduInfoAdapter(Context context, BaiduInfolEntity entity, RecyclerView.RecycledViewPool recycledViewPool, BaseQfDelegateAdapter delegateAdapter) {
        this.context = context;
        //默认创建layoutHelper
        layoutHelper = new SingleLayoutHelper();
        itemCount = 1;
        this.entity = entity;
        this.recycledViewPool = recycledViewPool;
        inflater = LayoutInflater.from(this.context);
        this.delegateAdapter = delegateAdapter;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public LayoutHelper getDataProvider() {
        return layoutHelper;
    }


    @Override
    public int getItemViewType(int position) {
        // The same constant is returned for every position, since the module has only one row.
        return 2202;
    }

    @Override
    public InfoFlowBaiduInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoFlowBaiduInfoViewHolder(inflater.inflate(R.layout.item_baidu_info, parent, false), context, recycledViewPool);
    }

    @Override
    public void onBindViewHolder(@NonNull InfoFlowBaiduInfoViewHolder holder, int position, final int siteIndex) {
        // The header is shown only when show_title is exactly 1; any other value hides it.
        if (entity.show_title == 1) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.titleText.setText(entity.title);
            // The right-side text and the header click that opens desc_direst are enabled only
            // when desc_status is 1.
            if (entity.desc_status == 1) {
                holder.rightText.setVisibility(View.VISIBLE);
                holder.rightText.setText(entity.desc_content);
                holder.topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.openUri(context, entity.desc_direst, false);
                    }
                });
            } else {
                holder.rightText.setVisibility(View.GONE);
            }

        } else {
            holder.topLayout.setVisibility(View.GONE);
        }

        // The nested adapter starts with the current entity.items, which may be null or empty
        // before the first load.
        infoFlowAdapter = new BaiduInfoFlowAdapter(context, entity.items);
        holder.recyclerView.setAdapter(infoFlowAdapter);
        // Null or empty items trigger a load sized by the module's feed_num. Once fetchData has
        // filled entity.items, later binds take the else branch and only refresh.
        if (entity.items == null || entity.items.size() == 0) {
            int feedNum = entity.feed_num;
            loadFeedData(feedNum, siteIndex);
        } else {
            infoFlowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public BaiduInfolEntity getEntity() {
        return entity;
    }


    /**
     * 获取访问接口的token后加载信息流
     */
    private void loadFeedData(final int feedNum, final int siteIndex) {
        // Loading waits until AppSettingsManager reports settings, and proceeds whether or not
        // that report succeeded.
        AppSettingsManager.getInstance().attach(new StatusListener() {
            @Override
            public void onBaseSettingReceived(boolean success) {
                PreferenceStore pf = PreferenceStore.getInstance();
                // The stored expiry is treated as seconds and scaled to milliseconds before it is
                // compared with the clock, so a stored 5000 becomes 5,000,000 ms. With nothing
                // stored, the default 0 is always in the past, so a new token is requested.
                long expire = pf.get("expire", 0L) * 1000;
                if (expire > new Date().getTime()) {
                    String token = pf.get("token", "");
                    fetchData(1, token, feedNum, siteIndex);
                } else {
                    // On HTTP 200 the new token and its expiry are cached for later loads before
                    // the feed request is made. A network failure or any other status reports
                    // failure for this site index.
                    ApiClient.create(BaiduInfoApi.class).getAccessToken(BaiduInfoApi.HOST + "app/tool/access-token").enqueue(new Callback<AccessTokenModel>() {
                        @Override
                        public void onFailure(retrofit2.Call<AccessTokenModel> call, Throwable t) {
                            delegateAdapter.notifyLoadFailed(siteIndex);
                        }

                        @Override
                        public void onResponse(retrofit2.Call<AccessTokenModel> call, Response<AccessTokenModel> response) {
                            if (response.code() == 200) {
                                AccessTokenModel accessTokenModel = response.body();
                                String token = accessTokenModel.getData().getToken();
                                long expire = accessTokenModel.getData().getExpire();
                                PreferenceStore.getInstance().put("expire", expire);
                                PreferenceStore.getInstance().put("token", token);
                                fetchData(1, token, feedNum, siteIndex);
                            } else {
                                delegateAdapter.notifyLoadFailed(siteIndex);
                            }
                        }
                    });
                }

            }
        });

    }


    /**
     * Both callers in this class ask for page 1. Builds request parameters from the application
     * context, the page, the entity's style and the item count, then posts them with the token to
     * the content endpoint.
     */
    void fetchData(int page, String token, int feedNum, final int index) {
        BaiduInfoFlowParameter parameter = new BaiduInfoFlowParameter();
        parameter.setParmer(MyApplication.mContext, page, entity.style, feedNum);
        ApiClient.create(BaiduInfoApi.class).getInfoFlow(BaiduInfoApi.HOST + "api/v2/content/get", token, parameter).enqueue(new Callback<BaseResult<BaiduInfoData>>() {

            @Override
            public void onFailure(retrofit2.Call<BaseResult<BaiduInfoData>> call, Throwable t) {
                Logger.error("getDataWithToken" + t.getMessage());
                delegateAdapter.notifyLoadFailed(index);
            }

            @Override
            public void onResponse(retrofit2.Call<BaseResult<BaiduInfoData>> call, Response<BaseResult<BaiduInfoData>> response) {
                // A result counts as success only with status 200, a body and non-null data.
                // Everything else is logged and reported as a failed load, the same as a network
                // failure.
                if (response.code() == 200 && response.body() != null && response.body().data != null) {
                    BaiduInfoData data = response.body().data;
                    // Writing the items back onto the entity makes them survive rebinding, so
                    // onBindViewHolder won't load again.
                    entity.items = data.getItems();
                    infoFlowAdapter.setNewData(entity.items);
                } else {
                    Logger.error("getDataWithToken" + response.message());
                    delegateAdapter.notifyLoadFailed(index);
                }

            }
        });

    }

    /**
     * Looks up the header and nested list views once per inflated row and configures the nested
     * list.
     */
    static class InfoFlowBaiduInfoViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout topLayout;
        RecyclerView recyclerView;
        TextView rightText;
        TextView titleText;

        InfoFlowBaiduInfoViewHolder(View view, Context context, RecyclerView.RecycledViewPool recycledViewPool) {
            super(view);

            topLayout = view.findViewById(R.id.top);
            recyclerView = view.findViewById(R.id.recyclerView);

            titleText = view.findViewById(R.id.tv_title);
            rightText = view.findViewById(R.id.tv_right);
            // The shared pool passed from the adapter lets nested lists reuse each other's item
            // views.
            recyclerView.setRecycledViewPool(recycledViewPool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // The count check keeps a second divider from being added if this list already has a
            // decoration.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SimpleDivider(
                        context.getResources().getColor(R.color.color_e5e5e5), AppUtils.dpToPx(context, 0.5f), AppUtils.dpToPx(context, 15), AppUtils.dpToPx(context, 15)));
            }

        }
    }
}
