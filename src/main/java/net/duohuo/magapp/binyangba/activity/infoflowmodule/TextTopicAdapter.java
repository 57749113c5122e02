/*
 * Shows a text-topic module as one row of a vlayout page: a header above a two-column grid of
 * topic entries. The topic is fixed at construction and itemCount is set to 1, so the
 * SingleLayoutHelper lays out a single row. Each row holder builds its own nested grid and
 * TopicAdapter, sharing the RecycledViewPool passed in. bindModuleData builds the header config
 * from the topic and hands the topic's items and the module id to that nested adapter.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.TextTopicEntiy;

import m.a.a.a.c.h.c.info.TopViewConfig;

public class TextTopicAdapter extends QfModuleAdapter<TextTopicEntiy,TextTopicAdapter.TextTopicViewHolder> {


    public Context context;
    public LayoutHelper moduleHelper;
    public TextTopicEntiy topic;
    public RecyclerView.RecycledViewPool viewPool;
    /**
     * Set to 1 by the constructor, so the module renders as one row however many entries the topic
     * holds.
     */
    public int itemCount=0;
    public LayoutInflater inflater;

    public TextTopicAdapter(Context context, TextTopicEntiy textTopic, RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        // Created once; onCreateLayoutHelper returns this same instance each time.
        moduleHelper = new SingleLayoutHelper();
        itemCount =1;
        topic = textTopic;
        this.viewPool = viewPool;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return moduleHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * The moduleId comes from the QfModuleAdapter caller and goes on to the nested grid for click
     * tracking. A null topic leaves the holder untouched. Any exception is printed and swallowed,
     * which can leave the row partly bound.
     */
    @Override
    public void bindModuleData(@NonNull TextTopicViewHolder holder, int position, int moduleId) {
        try {

            if (topic != null) {
                BaseModuleTopView topView = TextTopicViewHolder.getTopView(holder);
                TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
                builder.setTitle(topic.getTitle());
                builder.setDescStatus(topic.getDesc_status());
                builder.setDescContent(topic.getDesc_content());
                builder.setDirect(topic.getDirect());
                builder.setShowTitle(topic.getShow_title());
                // The header gets the title, description status and content, link, and show-title
                // flag, all read from the topic.
                TopViewConfig topViewConfig = builder.build();

                topView.setConfig(topViewConfig);
                // Replacing the nested adapter's list triggers a full refresh of the grid.
                TextTopicViewHolder.getTopicAdapter(holder).setData(topic.getItems(),moduleId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public TextTopicEntiy getModuleData() {
        return topic;
    }


    @NonNull
    @Override
    public TextTopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextTopicViewHolder(inflater.inflate(R.layout.item_above_picture, parent, false),  context,viewPool);
    }

    @Override
    public int getItemViewType(int position) {
        // Constant view type for this module's single row.
        return 217;
    }

    public static class TextTopicViewHolder extends RecyclerView.ViewHolder {

        public ClassicModuleTopView topView;
        public RecyclerView recyclerView;
        public TopicAdapter topicAdapter;

        public TextTopicViewHolder(@NonNull View itemView, Context context, RecyclerView.RecycledViewPool viewPool) {
            super(itemView);
            topView = (ClassicModuleTopView) itemView.findViewById(R.id.topView_item_above_picture);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_item_above_picture);
            // Sharing the pool lets nested grids in different rows reuse each other's item views.
            recyclerView.setRecycledViewPool(viewPool);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            // Created once per holder, so rebinding does not stack extra spacing on the grid.
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(context, 15));
            topicAdapter = new TopicAdapter(context);
            recyclerView.setAdapter(topicAdapter);
        }

        public static ClassicModuleTopView getTopView(TextTopicViewHolder holder) {
            return holder.topView;
        }

        public static TopicAdapter getTopicAdapter(TextTopicViewHolder holder) {
            return holder.topicAdapter;
        }
    }
}
