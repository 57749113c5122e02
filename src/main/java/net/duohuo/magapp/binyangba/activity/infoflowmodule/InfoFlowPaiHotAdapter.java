/*
 * Shows one "hot" module: a header built from the entity's title and description settings, above a
 * horizontal RecyclerView whose single PaiHotAdapter lists the entity's items. The nested list
 * uses a RecycledViewPool supplied by the caller. The same PaiHotAdapter is reattached on every
 * bind and given the items again each time.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import m.a.a.a.c.h.c.info.TopViewConfig;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.adapter.PaiHotAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiHotEntity;

/**
 * 热门拍拍
 */
public class InfoFlowPaiHotAdapter extends QfModuleAdapter<InfoFlowPaiHotEntity, BaseView> {

    public Context context;
    public InfoFlowPaiHotEntity entity;
    /**
     * Passed in rather than created here, so the caller can share one pool among several nested
     * lists.
     */
    public RecyclerView.RecycledViewPool viewPool;
    public PaiHotAdapter adapter;

    public InfoFlowPaiHotAdapter(Context context, InfoFlowPaiHotEntity entity, RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        this.entity = entity;
        this.viewPool = viewPool;
        // Created once per module adapter and reused on every bind; only its items are replaced.
        adapter = new PaiHotAdapter(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void c(@NonNull BaseView baseViewHolder, int position, int pos) {
        RecyclerView rv = (RecyclerView) baseViewHolder.getView(R.id.recyclerView);
        BaseModuleTopView topView = (BaseModuleTopView) baseViewHolder.getView(R.id.top);


        TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
        builder.setTitle(entity.getTitle());
        builder.setShowTitle(entity.getShow_title());
        builder.setDescStatus(entity.getDesc_status());
        builder.setDescContent(entity.getDesc_content());
        builder.setDirect(entity.getDirect());
        TopViewConfig topViewConfig = builder.build();
        topView.setConfig(topViewConfig);

        rv.setRecycledViewPool(viewPool);
        // Each bind attaches a fresh horizontal LinearLayoutManager, which replaces the one set
        // before.
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
        // The third bind argument, not position, is handed over together with the items.
        adapter.setItems(entity.getItems(), pos);
    }

    @Override
    public int getItemCount() {
        // Always a single row; the items scroll inside the nested list instead of being separate
        // feed rows.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 213;
    }

    @NonNull
    @Override
    public BaseView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_pai_hot, viewGroup, false);
        return new BaseView(view);
    }

    @Override
    public InfoFlowPaiHotEntity getData() {
        return entity;
    }

}
