/*
 * Renders recommended topics as image tiles with an optional overlay that shows the name in #
 * marks and a description. setData sets whether details are hidden, the module id and the items,
 * then refreshes every row. hideDetails starts as true, so tiles show only their images until
 * setData turns it off. Each bind loads the image over a randomly chosen theme-colour placeholder
 * and installs a click handler. The handler opens the topic's link and logs the click with the
 * topic id.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.image.ImageLoader;
import app.util.AppUtils;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowTopicRecommendEntity;

public class TopicRecommendAdapter extends RecyclerView.Adapter {

    public List<InfoFlowTopicRecommendEntity.ItemsBean> items;
    /**
     * True from the constructor until setData changes it; while true, the cover view is hidden and
     * both texts are blank.
     */
    public boolean hideDetails;
    public Context context;
    public int moduleId;
    /**
     * One Random per adapter, used only to pick placeholder colours.
     */
    public Random random;
    public LayoutInflater inflater;

    public TopicRecommendAdapter(Context context) {
        this.hideDetails = true;
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {

        return 1004;

    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TopicRecommendAdapter.TopicRecommendViewHolder viewHolder = (TopicRecommendAdapter.TopicRecommendViewHolder) holder;

        final InfoFlowTopicRecommendEntity.ItemsBean item = items.get(position);

        // Both branches set the cover and both texts, because a recycled holder may still carry
        // the other state.
        if (hideDetails) {
            viewHolder.coverView.setVisibility(View.GONE);
            viewHolder.nameView.setText("");
            viewHolder.descView.setText("");
        } else {
            viewHolder.coverView.setVisibility(View.VISIBLE);
            // A name of Food shows as #Food#, and a null name shows as #null#.
            viewHolder.nameView.setText("#" + item.getName() + "#");
            viewHolder.descView.setText(item.getDesc());
        }

        // Runs on every bind, so a rebound tile may get a different random placeholder colour.
        loadImage(viewHolder.imageView, item.getImage());

        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }
                AppUtils.openUriWithFlag(context, item.getDirect(), item.getNeed_login());
                // Tracking logs the topic id, and reads moduleId at tap time.
                UmengEventTracker.trackModuleClick(212, 0, moduleId, item.getTopic_id());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TopicRecommendAdapter.TopicRecommendViewHolder(inflater.inflate(R.layout.item_topic_recommmend_item, viewGroup, false));
    }

    /**
     * Sets the flag and the id before the refresh so that the rebinding sees them; a null list
     * makes addAll throw.
     */
    public void setData(List<InfoFlowTopicRecommendEntity.ItemsBean> items, boolean hideDetails, int moduleId) {
        this.hideDetails = hideDetails;
        this.moduleId = moduleId;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * nextInt(7) returns 0 to 6, so one of the first seven colorDrawables is used as both
     * placeholder and failure image, and a tile keeps its colour if loading fails. Prefixing an
     * empty string turns a null url into the text null. The image is requested at 200 by 150.
     */
    public final void loadImage(SimpleDraweeView simpleDraweeView, String url) {
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        Drawable drawable = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        ImageLoader.loadResizedImageCustom(simpleDraweeView, "" + url, 200, 150);
    }

    public static Context getContext(TopicRecommendAdapter topicRecommendAdapter) {
        return topicRecommendAdapter.context;
    }

    public static int getModuleId(TopicRecommendAdapter topicRecommendAdapter) {
        return topicRecommendAdapter.moduleId;
    }

    public class TopicRecommendViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout rootLayout;
        public SimpleDraweeView imageView;
        public TextView nameView;
        public TextView descView;
        public View coverView;

        public TopicRecommendViewHolder(View itemView) {
            super(itemView);

            // The click listener goes on this root layout, so a tap anywhere on the tile counts.
            rootLayout = itemView.findViewById(R.id.rl_root);
            imageView = itemView.findViewById(R.id.simpleDraweeView);
            nameView = itemView.findViewById(R.id.tv_topic_name);
            descView = itemView.findViewById(R.id.tv_topic_desc);
            coverView = itemView.findViewById(R.id.cover);

        }
    }
}
