/*
 * Shows one info-flow entry with three images and handles taps on it. bindData delegates drawing
 * to BaseView.bindGalleryItem with the entry's read state. It then sets a debounced click that
 * either opens a Baidu-flow detail page or follows the entry's own link, marks the entry read in
 * the local database and refreshes the row. Ad entries also report an ad click, and trackExposure
 * reports the row's positions with the entry's id and link.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.network.ApiClient;
import app.util.AppContext;
import app.util.StringUtils;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

import app.api2.BaiduInfoApi;
import app.localdb.LocalDbHelper;
import app.ui.tab.DebouncedClickListener;
import app.util.AppUtils;
import app.util.UmengEventTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPlateActivity;
import net.duohuo.magapp.binyangba.activity.baiduinfoflowmodule.BaiduInfoFlowDetailActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowListEntity;

public class InfoFlowThreeImageAdapter extends QfModuleAdapter<InfoFlowListEntity, BaseView> {

    public Context context;

    public InfoFlowListEntity entity;

    public InfoFlowThreeImageAdapter(Context context, InfoFlowListEntity dataBean) {
        this.context = context;
        this.entity = dataBean;
    }

    @Override
    public InfoFlowListEntity getModuleData() {
        return entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // The click handler passes the same number, 113, to trackModuleClick.
        return 113;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_info_flow_three_image, parent, false);
        return new BaseView(v);
    }

    @Override
    public void bindData(@NonNull BaseView holder, int position, int moduleIndex) {
        if (entity != null) {
            // Read state is captured at bind time; the Baidu branch below checks this captured
            // value instead of asking the entity again.
            boolean hasRead = entity.getHasRead();
            holder.bindGalleryItem(context, hasRead, entity);
            holder.rootView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // Baidu-flow entries return early, so they skip the ad and module-click
                    // tracking below.
                    if (getModuleData().isFromBaiduFlow()) {
                        if (!hasRead) {
                            LocalDbHelper.recordNewRead(getModuleData().getInfo_flow_id());
                            // Rebinding the row runs bindData again so the entry is redrawn.
                            notifyItemChanged(position);
                        }
                        // These requests are sent before the detail page opens, and their
                        // responses are ignored.
                        preloadImagesFor(entity.getClickDc());
                        Bundle b = new Bundle();
                        b.putString("url", getModuleData().getBaidu_flow_url());
                        b.putString("title", "详情");
                        b.putString("id", getModuleData().getInfo_flow_id() + "");
                        // The activity starts from AppContext.getCurrentContext() rather than the
                        // adapter's context.
                        Intent intent = new Intent(AppContext.getCurrentContext(), BaiduInfoFlowDetailActivity.class);
                        intent.putExtras(b);
                        AppContext.getCurrentContext().startActivity(intent);
                        return;
                    }
                    // Non-Baidu entries are marked read by id on every tap, whatever the captured
                    // hasRead says.
                    AppUtils.openUriForInfo(context, getModuleData().getDirect(), getModuleData().getNeed_login(), getModuleData().getId());
                    LocalDbHelper.recordNewRead(getModuleData().getId() + "");
                    notifyItemChanged(position);
                    if (getModuleData().getAdvert_id() != 0) {
                        // the ad entry depends on the hosting page
                        String entry;
                        // Compares simple class names, not types: a host named ForumPlateActivity
                        // gets entry "8_2", and any other or null context gets "4_2".
                        if (context != null && context.getClass().getSimpleName().equals(ForumPlateActivity.class.getSimpleName())) {
                            entry = "8_2";
                        } else {
                            entry = "4_2";
                        }
                        UmengEventTracker.trackAdvertCount(context, 0, entry, String.valueOf(getModuleData().getId()));
                        UmengEventTracker.trackAdClick(getModuleData().getId(), entry, getModuleData().getTitle());
                    }

                    //统计
                    UmengEventTracker.trackModuleClick(113, 0, moduleIndex, getModuleData().getId());
                }
            });

        }
    }


    /**
     * Queues one asynchronous Retrofit request per non-empty URL; a null list sends nothing, and
     * success and failure are both ignored.
     */
    public final void preloadImagesFor(final List<String> clickDc) {
        if (clickDc != null) {
            for (String str : clickDc) {
                if (!StringUtils.isEmpty(str)) {
                    ApiClient.create(BaiduInfoApi.class).fetchByUrl(str).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> r) {

                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable msg) {
                            msg.getMessage();
                        }
                    });
                }
            }
        }
    }



    @Override
    public boolean trackExposure(BaseView viewHolder, InfoFlowListEntity dataBean) {

        // Reports the holder's adapter position, this module's position, and the entry's id and
        // link; the method then returns true.
        UmengEventTracker.trackContentPageView(viewHolder.getAdapterPosition(),getModulePosition(), dataBean.getId(), dataBean.getDirect());

        return true;
    }


}
