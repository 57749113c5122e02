/*
 * Lists topic search results followed by one footer row, and the footer shows loading, no more
 * results or a retry prompt according to footerState. Each result row shows the topic's title and
 * description and an icon whose placeholder is a color drawn at random on every bind. Tapping a
 * result whose title is 2 to 32 characters long returns "#title#" to the hosting activity and
 * finishes it, while a title outside that range only shows a toast. The activity fills pages
 * through addTopics, resets with clearTopics and updates the footer through setFooterState, and
 * the footer's retry posts SEARCHTRYAGAIN to the handler.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;
import app.util.Logger;

import java.util.List;
import java.util.Random;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.Pai_Publish_ChooseTopicActivity;
import net.duohuo.magapp.binyangba.entity.pai.InfoFlowTopicEntity;

public class Pai_Publish_ChooseTopic_SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public Context context;
    public List<InfoFlowTopicEntity> topics;
    public Handler handler;
    /**
     * 0 is a result row and 1 is the footer; onCreateViewHolder treats any value other than 0 as
     * the footer.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FOOTERR = 1;
    /**
     * 1 is loading, 2 is no more results and 3 is retry; it starts at 1 so an empty search list
     * opens on the loading footer.
     */
    public int footerState = 1;
    public Pai_Publish_ChooseTopicActivity activity;

    public Pai_Publish_ChooseTopic_SearchAdapter(Context context, List<InfoFlowTopicEntity> topics, Handler handler, Pai_Publish_ChooseTopicActivity activity) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.topics = topics;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // One more than the topic count for the footer, so an empty list still has one row.
        return topics.size() + 1;
    }
    @Override
    public int getItemViewType(int position) {
        // The last position is the footer, so with 3 topics position 3 is the footer and positions
        // 0 to 2 are results.
        if ((position + 1) == getItemCount()) {
            return TYPE_FOOTERR;
        } else {
            return TYPE_NORMAL;
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer background is set to white on each bind before the state switch.
        if (holder instanceof ChooseTopicSearchFooterHolder) {
            ((ChooseTopicSearchFooterHolder)holder).rootLayout.setBackgroundColor(ContextCompat.getColor(context,
                    R.color.white));
            // A state outside 1 to 3 leaves the three views as the recycled holder had them.
            switch (footerState) {
                case 1://loading
                    ((ChooseTopicSearchFooterHolder)holder).progressBar.setVisibility(View.VISIBLE);
                    ((ChooseTopicSearchFooterHolder)holder).retryView.setVisibility(View.GONE);
                    ((ChooseTopicSearchFooterHolder)holder).noMoreView.setVisibility(View.GONE);
                    break;
                case 3://tryagain
                    ((ChooseTopicSearchFooterHolder)holder).progressBar.setVisibility(View.GONE);
                    ((ChooseTopicSearchFooterHolder)holder).retryView.setVisibility(View.VISIBLE);
                    ((ChooseTopicSearchFooterHolder)holder).noMoreView.setVisibility(View.GONE);
                    break;
                case 2://nomore
                    ((ChooseTopicSearchFooterHolder)holder).progressBar.setVisibility(View.GONE);
                    ((ChooseTopicSearchFooterHolder)holder).retryView.setVisibility(View.GONE);
                    ((ChooseTopicSearchFooterHolder)holder).noMoreView.setVisibility(View.VISIBLE);
                    break;
            }
            ((ChooseTopicSearchFooterHolder)holder).retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(Pai_Publish_ChooseTopicActivity.SEARCHTRYAGAIN);
                }
            });
        } else if (holder instanceof ChooseTopicSearchHolder) {
            // Any exception during binding is printed and swallowed, so the row keeps whatever was
            // set before the failure.
            try {
                final InfoFlowTopicEntity topic = topics.get(position);
                ((ChooseTopicSearchHolder)holder).nameView.setText("" + topic.getTitle());
                ((ChooseTopicSearchHolder)holder).descView.setText("" + topic.getDesc());
                GenericDraweeHierarchy hierarchy = ((ChooseTopicSearchHolder) holder).iconView.getHierarchy();
                // nextInt(7) returns 0 to 6, so the index stays inside colorResIds, and binding
                // the same row again can give it a different color.
                int bgColorIndex = new Random().nextInt(7);
                int bgColorRes = colorResIds[bgColorIndex];
                hierarchy.setPlaceholderImage(bgColorRes);
                ImageLoader.loadResizedImageCustom(((ChooseTopicSearchHolder)holder).iconView, topic.getIcon() + "", 50, 50);
                ((ChooseTopicSearchHolder)holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The length is measured in UTF-16 chars at click time; titles of 2 to 32
                        // chars inclusive are accepted, so 1 or 33 chars shows the toast and
                        // leaves the activity open.
                        int length = topic.getTitle().length();
                        if (length >= 2 && length <= 32) {
                            Intent data = new Intent();
                            data.putExtra("pai_name", "#" + topic.getTitle() + "#");
                            Logger.log("sample_dev", "choose pai_name:" + topic.getTitle());
                            activity.setResult(Activity.RESULT_OK, data);
                            activity.finish();
                        } else {
                            Toast.makeText(context, "话题限制长度2-32个字", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            View view = inflater.inflate(R.layout.item_pai_search_topic, parent, false);
            return new ChooseTopicSearchHolder(view);
        } else {//TYPE_FOOTERR
            //inflate的view注意是item_footer这个布局，不是item_toast
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new ChooseTopicSearchFooterHolder(view);
        }
    }
    /**
     * Footer holder; it keeps the root layout so that each bind can set its background.
     */
    public static class ChooseTopicSearchFooterHolder extends RecyclerView.ViewHolder {
        public TextView noMoreView;
        public TextView retryView;
        public ProgressBar progressBar;
        public LinearLayout rootLayout;
        public ChooseTopicSearchFooterHolder(View itemView) {
            super(itemView);
            noMoreView = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryView = (TextView) itemView.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }
    /**
     * Result row: title, description, icon and the clickable container that carries the click
     * listener.
     */
    public static class ChooseTopicSearchHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView nameView;
        public TextView descView;
        public SimpleDraweeView iconView;
        public ChooseTopicSearchHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_description);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rel_item_topic);
        }
    }

    /**
     * Placeholder colors, indexed by the random draw in onBindViewHolder.
     */
    public static final int[] colorResIds = {
            R.color.color_1, R.color.color_2, R.color.color_3,
            R.color.color_4, R.color.color_5, R.color.color_6,
            R.color.color_7, R.color.color_8
    };

    public void addTopics(List<InfoFlowTopicEntity> topics, int curPage) {
        // Inserts the page starting at index curPage - 1, and the notify uses the same start and
        // the incoming list's size; curPage - 1 must lie between 0 and the current topic count, or
        // addAll throws.
        this.topics.addAll(curPage - 1, topics);
        notifyItemRangeInserted(curPage - 1, topics.size());
    }

    public void setFooterState(int state) {
        // Only the footer row is redrawn, since the topics are unchanged.
        this.footerState = state;
        // The footer sits at getItemCount() - 1.
        notifyItemChanged(getItemCount() - 1);
    }
    /**
     * Leaves only the footer and redraws every row.
     */
    public void clearTopics() {
        topics.clear();
        notifyDataSetChanged();
    }
}
