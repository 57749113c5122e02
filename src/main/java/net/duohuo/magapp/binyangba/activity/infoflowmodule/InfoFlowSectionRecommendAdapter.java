/*
 * Shows a recommended-sections module as a single row: a header built from the entity's title and
 * description settings, and a horizontal RecyclerView listing the entity's items. Each holder
 * builds its own SectionRecommendAdapter. The RecycledViewPool given to this adapter is attached
 * to every nested list it creates, so item views can be recycled across those lists. bindData only
 * pushes new data into the header and into the holder's existing inner adapter.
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
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowSectionRecommendEntity;

public class InfoFlowSectionRecommendAdapter extends QfModuleAdapter<InfoFlowSectionRecommendEntity, InfoFlowSectionRecommendAdapter.SectionViewHolder> {

    public int itemCount = 0;
    public Context context;
    public LayoutInflater inflater;
    public LayoutHelper helper;
    public InfoFlowSectionRecommendEntity entity;

    /**
     * Shared view pool handed to each holder's nested RecyclerView; this adapter does not create
     * it.
     */
    public RecyclerView.RecycledViewPool mRecycledViewPool;

    public InfoFlowSectionRecommendAdapter(Context context,final InfoFlowSectionRecommendEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        helper = new SingleLayoutHelper();
        itemCount = 1;
        this.entity  = entity;
        mRecycledViewPool = recycledViewPool;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemViewType(int position) {
        // The same fixed view type for this module's only row.
        return 214;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionViewHolder(inflater.inflate(R.layout.item_module_recommend_plate, parent, false),context,mRecycledViewPool);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public void bindData(@NonNull SectionViewHolder holder, int remainItemPosition, int totalItemPosition) {
        //顶部
        BaseModuleTopView mTopView = holder.topView;

        // The header config is rebuilt on every bind from the entity's title, its show and
        // description flags, the description text and the link.
        TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder()
                .title(entity.getTitle())
                .showTitle(entity.getShow_title())
                .descStatus(entity.getDesc_status())
                .descContent(entity.getDesc_content())
                .direct(entity.getDirect());

        TopViewConfig config = builder.build();
        mTopView.setConfig(config);

        // The items go to the inner adapter already attached in the holder, along with this row's
        // overall position.
        holder.sectionAdapter.setData(entity.getItems(),totalItemPosition);

    }

    @Override
    public InfoFlowSectionRecommendEntity getEntity() {
        return entity;
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        //头部
        public BaseModuleTopView topView;
        public RecyclerView recyclerView;
        public SectionRecommendAdapter sectionAdapter;

        /**
         * Sets up the nested list once per holder, with its own inner adapter, the shared pool and
         * a horizontal, non-reversed linear layout.
         */
        public SectionViewHolder(@NonNull View itemView,Context context,RecyclerView.RecycledViewPool pool) {
            super(itemView);

            topView = itemView.findViewById(R.id.top);
            recyclerView = itemView.findViewById(R.id.recyclerView);

            sectionAdapter = new SectionRecommendAdapter(context);
            recyclerView.setRecycledViewPool(pool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));

            recyclerView.setAdapter(sectionAdapter);

        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
