/*
 * Renders a single-item module with a titled header and a nested vertical list of entries. On each
 * bind, a TopViewConfig is built from the entity's title and description fields and applied to the
 * header. The entity's items are then handed to the nested UserSettingAdapter. Every nested list
 * uses the RecycledViewPool passed to the constructor. Tapping the header opens the description
 * link, with repeated taps filtered out.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import m.a.a.a.c.h.c.info.TopViewConfig;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.adapter.UserSettingAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowUserSettingEntity;
import net.duohuo.magapp.binyangba.wedgit.CustomRecyclerView;

public class InfoFlowUserSettingAdapter extends QfModuleAdapter<InfoFlowUserSettingEntity, InfoFlowUserSettingAdapter.UserSettingViewHolder> {

    public Context context;
    public InfoFlowUserSettingEntity entity;
    public LayoutInflater inflater;
    public LayoutHelper provider;
    public int itemCount;
    /**
     * Pool supplied by the caller and attached to every nested list, so rows can be recycled
     * across the lists that share it.
     */
    public RecyclerView.RecycledViewPool recycledPool;

    public InfoFlowUserSettingAdapter(Context ctx, InfoFlowUserSettingEntity entity, RecyclerView.RecycledViewPool sharedPool) {
        context = ctx;
        provider = new SingleLayoutHelper();
        recycledPool = sharedPool;
        // Always 1; the whole module is one row.
        itemCount = 1;
        this.entity = entity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return provider;
    }

    @NonNull
    @Override
    public UserSettingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new UserSettingViewHolder(inflater.inflate(R.layout.item_info_flow_user_entrance, viewGroup, false));
    }

    /**
     * The config is rebuilt from entity on every bind, so a recycled holder never keeps another
     * entity's header.
     */
    @Override
    public void c(@NonNull UserSettingViewHolder userSettingViewHolder, int i, int i1) {
        BaseModuleTopView topView = userSettingViewHolder.topView;
        TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
        builder.setTitle(entity.getTitle());
        builder.setDescStatus(entity.getDesc_status());
        builder.setDescContent(entity.getDesc_content());
        builder.setDescDirect(entity.getDesc_direct());
        builder.setShowTitle(entity.getShow_title());
        topView.setConfig(builder.build());
        userSettingViewHolder.topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that isRapidClickDefault reports as too fast are dropped, so one tap opens
                // the link at most once.
                if (AppUtils.isRapidClickDefault())
                    return;
                AppUtils.openUri(context, entity.getDesc_direct(), false);
            }
        });
        // Items are set on every bind because holders, and their nested adapters, are reused.
        userSettingViewHolder.settingAdapter.setItems(entity.getItems());
    }

    @Override
    public InfoFlowUserSettingEntity getModuleData() {
        return entity;
    }

    @Override
    public int getItemViewType(int i) {
        // A fixed view type for this module, distinct from 132 and 1009 used by the other modules
        // here.
        return 208;
    }

    /**
     * Declared as a non-static inner class so the constructor can reach recycledPool and context.
     * It can therefore only be created through an instance of this adapter.
     */
    public class UserSettingViewHolder extends RecyclerView.ViewHolder {
        public ClassicModuleTopView topView;
        public CustomRecyclerView recyclerView;
        public UserSettingAdapter settingAdapter;
        public UserSettingViewHolder(@NonNull View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.topView_item_info_flow_user_entrance);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // The shared pool is set before the layout manager and adapter, so the list recycles
            // into it from the first layout.
            recyclerView.setRecycledViewPool(recycledPool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            settingAdapter = new UserSettingAdapter(context);
            recyclerView.setAdapter(settingAdapter);
        }
    }
}
