/*
 * Hosts one feed ad inside a single-row module, with the row's container filled by
 * AdBannerHelper.showFeedAd using the given items and posId. The needsInit flag makes that call
 * happen only once per adapter, on the first bind.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

import app.util.AdBannerHelper;
import app.util.AppContext;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

/**
 * 信息流banner
 */
public class InfoFlowBannerViewAdapter extends QfModuleAdapter<List<ModuleItemEntity>, InfoFlowBannerViewAdapter.BannerViewHolder> {

    private Context context;

    private LayoutHelper layoutHelper;
    private LayoutInflater inflater;

    /**
     * Holds the posId given to the constructor, which is passed to showFeedAd unchanged.
     */
    private String tag;
    /**
     * True until the first bind, which clears it. Later binds, including binds of a new holder,
     * leave the container alone.
     */
    private boolean needsInit;

    private List<ModuleItemEntity> items;

    public InfoFlowBannerViewAdapter(Context context, List<ModuleItemEntity> items, String posId) {
        this.context = context;
        //默认创建layoutHelper
        layoutHelper = new SingleLayoutHelper();
        this.items = items;
        tag = posId;
        needsInit = true;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public LayoutHelper getDataProvider() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return 5021;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BannerViewHolder(inflater.inflate(R.layout.item_gdt_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position, int viewType) {
        if (needsInit) {
            needsInit = false;
            // The ad is shown against whichever activity is in the foreground at first bind.
            AdBannerHelper.showFeedAd(AppContext.getCurrentActivity(), items, holder.container, tag);
        }
    }

    @Override
    public List<ModuleItemEntity> getEntity() {
        return items;
    }


    @Override
    public int getItemCount() {
        return 1;
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        /**
         * The ad container is looked up once, when the row is inflated.
         */
        FrameLayout container;
        BannerViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.fl_container);
        }
    }
}
