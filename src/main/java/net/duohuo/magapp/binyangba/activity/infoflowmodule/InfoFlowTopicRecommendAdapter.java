/*
 * Shows one recommended-topics block: a header configured from the entity and a horizontal list of
 * topic items filled by TopicRecommendAdapter. The outer adapter has a single item and keeps the
 * inner list's scroll state in scrollPosition and scrollOffset. The order is that
 * onViewDetachedFromWindow saves the first visible item and its offset, and the next
 * onBindViewHolder restores them. Inner lists take their item views from the RecycledViewPool
 * passed to the constructor, which the caller can share with other adapters.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import m.a.a.a.c.h.c.info.TopViewConfig;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowTopicRecommendEntity;

public class InfoFlowTopicRecommendAdapter extends QfModuleAdapter<InfoFlowTopicRecommendEntity, InfoFlowTopicRecommendAdapter.TopicRecommendViewHolder> {
    public int itemCount = 0;

    public Context context;

    public InfoFlowTopicRecommendEntity entity;
    public LayoutHelper layoutHelper;
    public LayoutInflater layoutInflater;
    public int scrollPosition = 0;//第一个可见条目的位置
    public int scrollOffset = 0;//滚动位移
    /**
     * Pool handed to each inner RecyclerView, so item views are reused across holders instead of
     * being inflated for every one.
     */
    public RecyclerView.RecycledViewPool viewPool;

    public InfoFlowTopicRecommendAdapter(Context context, InfoFlowTopicRecommendEntity entity, RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        this.layoutHelper = new SingleLayoutHelper();
        this.itemCount = 1;
        this.entity = entity;
        this.viewPool = viewPool;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return 212;
    }

    @Override
    public void onBindViewHolder(@NonNull TopicRecommendViewHolder holder, int position, int offsetTotal) {

        BaseModuleTopView topItemView = holder.topView;
        // Header settings are rebuilt from the entity on every bind, so the header keeps nothing
        // from an earlier bind.
        TopViewConfig.TopViewConfigBuilder configBuilder = new TopViewConfig.TopViewConfigBuilder();
        configBuilder.setTitle(entity.getTitle());
        configBuilder.setShowTitle(entity.getShow_title());
        configBuilder.setDescStatus(entity.getDesc_status());
        configBuilder.setDescContent(entity.getDesc_content());
        configBuilder.setDirect(entity.getDirect());
        TopViewConfig config = configBuilder.build();
        topItemView.setConfig(config);

        // The second argument is true only when show_layer is 0; offsetTotal is passed through
        // unchanged.
        holder.adapter.setData(entity.getItems(),entity.getShow_layer()==0,offsetTotal);
        // Restores the position saved on detach; both values start at 0, so a first bind shows the
        // list from its start.
        holder.layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
    }

    @Override
    public InfoFlowTopicRecommendEntity getData() {
        return entity;
    }

    @Override
    public TopicRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_module_recommend_topic, parent,
                false);

        return new TopicRecommendViewHolder(view, context, viewPool);
    }
    @Override
    public void onViewDetachedFromWindow(@NonNull TopicRecommendViewHolder holder) {
        //在滑出屏幕的时候记录滚动的位置
        if(null !=holder.layoutManager.findViewByPosition(holder.layoutManager.findFirstVisibleItemPosition())) {
            // The guard above skips saving when the first visible position has no laid-out view,
            // e.g. NO_POSITION on an empty list, where findViewByPosition would return null on the
            // next line.
            scrollPosition = holder.layoutManager.findFirstVisibleItemPosition();
            // Offset is the item's left edge measured from the padding start: an item scrolled
            // partly out with left -40 and left padding 16 gives -56, which
            // scrollToPositionWithOffset in onBindViewHolder puts back in place.
            scrollOffset = holder.layoutManager.findViewByPosition(scrollPosition).getLeft() - holder.recyclerView.getPaddingLeft();
            Logger.e("position",""+holder.layoutManager.findFirstVisibleItemPosition());
            Logger.e("left",""+scrollOffset);
        }

        super.onViewDetachedFromWindow(holder);
    }
    /**
     * Holds the header and the horizontal list; the list gets its adapter, horizontal layout
     * manager and shared pool once here, and each bind only swaps the data.
     */
    public static class TopicRecommendViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TopicRecommendAdapter adapter;
        public LinearLayoutManager layoutManager;
        public BaseModuleTopView topView;

        public TopicRecommendViewHolder(View itemView, Context context, RecyclerView.RecycledViewPool
                viewPool) {
            super(itemView);
            topView = itemView.findViewById(R.id.top);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            adapter = new TopicRecommendAdapter(context);
            //使用缓存池
            recyclerView.setRecycledViewPool(viewPool);
            layoutManager =  new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
