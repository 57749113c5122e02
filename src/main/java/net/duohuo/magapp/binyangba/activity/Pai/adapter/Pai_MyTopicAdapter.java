/*
 * Shows the user's topics in a RecyclerView with sticky section headers: topics whose type is 1
 * appear as "created" rows, other types as "followed" rows, and one footer row always comes last
 * to show the paging state. getItemViewType chooses the row layout from the topic type, while
 * getHeaderId and onBindHeaderViewHolder group rows under a title per type. The owning screen
 * appends pages with addItems and reports paging results with setLoadState. A tap on the footer's
 * retry text is sent back to that screen through the shared Handler.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.skinlibrary.ConfigProvider;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import app.image.ImageLoader;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.PaiMyTopicActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiTagActivity;
import net.duohuo.magapp.binyangba.entity.pai.InfoFlowTopicEntity;

public class Pai_MyTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {


    public Context context;
    public LayoutInflater inflater;
    public Handler handler;
    public List<InfoFlowTopicEntity> topics;
    /**
     * Read by the footer binding: 1 shows the progress bar, 2 shows the no-more text, 3 shows the
     * retry text; any other value leaves the footer views as they were.
     */
    public int loadState = 1;  // 1正在加载 2没有更多 3加载失败
    /**
     * Sent as the "pai_follow_topic" extra so the tag screen can tell it was opened from a
     * followed-topic row.
     */
    private static final int PAI_MY_TOPIC_ACTIVITY_ENTRANCE = 1;

    public Pai_MyTopicAdapter(Context context, List<InfoFlowTopicEntity> topics, Handler handler) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.handler = handler;
        this.topics = topics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 0 is a created topic, 1 is a followed topic, and
        // anything else (only 2 in practice) is the footer.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_pai_mytopic_my, parent, false);
            return new MyTopicHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_pai_mytopic_follow, parent, false);
            return new FollowHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holder classes are checked instead of view types; topics.get(position) is only reached
        // for topic rows, because the footer sits at index topics.size().
        if (holder instanceof MyTopicHolder) {
            final MyTopicHolder topicHolder = (MyTopicHolder) holder;
            final InfoFlowTopicEntity topic = topics.get(position);
            // Appending "" turns a null icon, description or title into the text "null" rather
            // than throwing.
            ImageLoader.loadResizedImageCustom(topicHolder.iconView, topic.getIcon() + "", 100, 100);
            topicHolder.descView.setText(topic.getDesc() + "");
            topicHolder.nameView.setText(topic.getTitle() + "");
            topicHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PaiTagActivity.class);
                    intent.putExtra("tag_id", topic.getId() + "");
                    context.startActivity(intent);

                }
            });
        } else if (holder instanceof FollowHolder) {
            final FollowHolder followHolder = (FollowHolder) holder;
            final InfoFlowTopicEntity topic = topics.get(position);
            ImageLoader.loadResizedImageCustom(followHolder.iconView, topic.getIcon() + "", 100, 100);
            followHolder.descView.setText(topic.getDesc() + "");
            followHolder.nameView.setText(topic.getTitle() + "");
            followHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PaiTagActivity.class);
                    intent.putExtra("tag_id", topic.getId() + "");
                    // 订阅话题Flag
                    intent.putExtra("pai_follow_topic", PAI_MY_TOPIC_ACTIVITY_ENTRANCE);
                    // item的位置
                    intent.putExtra("pai_follo_topic_item_position", position);
                    context.startActivity(intent);

                }
            });
        } else if (holder instanceof FooterHolder) {
            final FooterHolder foots = (FooterHolder) holder;
            switch (loadState) {
                case 1:
                    foots.progressBar.setVisibility(View.VISIBLE);
                    foots.againView.setVisibility(View.GONE);
                    foots.noMoreView.setVisibility(View.GONE);
                    break;
                case 2:
                    foots.progressBar.setVisibility(View.GONE);
                    foots.againView.setVisibility(View.GONE);
                    foots.noMoreView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    foots.progressBar.setVisibility(View.GONE);
                    foots.againView.setVisibility(View.VISIBLE);
                    foots.noMoreView.setVisibility(View.GONE);
                    break;
            }
            // The retry listener is attached whatever the state, but the text can only be tapped
            // while it is visible, which is state 3.
            foots.againView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(PaiMyTopicActivity.TRYAGAIN);
                }
            });
        }
    }

    /**
     * Removing a row shifts every later index, so the whole list is refreshed instead of a single
     * removal being notified.
     */
    public void removeItem(int position) {
        topics.remove(position);
        notifyDataSetChanged();
    }

    public void setLoadState(int state) {
        loadState = state;
        // The footer is always the last adapter position, so only that row is rebound. For
        // example, with 4 topics, getItemCount is 5 and position 4 is refreshed.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The adapter count is always one larger than the list, even when the list is empty, so
        // the footer is always present.
        int count = topics.size();
        //底部加载布局占1个位置
        return count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For 3 topics the count is 4, so positions 0 to 2 are topic rows and position 3 returns
        // 2, the footer type.
        if (position + 1 == getItemCount()) {
            // 最后一个位置 prog
            return 2;
        } else if (topics.get(position).getType() == 1) {
            // 1 表示我创建的
            return 0;
        } else {
            // 其余表示我关注的
            return 1;
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The starting value 2 is returned when the list is null or empty, and also when an
        // exception is caught.
        int headerId = 2;

        try {
            if (topics != null && !topics.isEmpty() && position < topics.size()) {
                // Topic rows use their type as the header id, so adjacent topics of the same type
                // share one sticky header.
                headerId = topics.get(position).getType();
            }
            if (topics != null && !topics.isEmpty() && position == topics.size()) {
                // The footer position gets id 1000, which no topic type shown here uses, so it
                // forms its own group, and onBindHeaderViewHolder hides that header.
                headerId = 1000;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return headerId;
        }


        return headerId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pai_mytopic_head, parent, false);
        return new HeadHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        HeadHolder holder = (HeadHolder) viewholder;

        // These local values mirror the topic types read in getHeaderId: 1 means created by the
        // user and 2 means followed.
        final int WHAT_PAI_TOPIC_MANAGE = 2;
        final int WHAT_PAI_TOPIC_MY_TOPIC = 1;

        if (topics != null && !topics.isEmpty() && position < topics.size()) {
            int type = topics.get(position).getType();
            // The section title is built from the configured topic name, for example "我创建的" +
            // topicName for type 1.
            String topicName = ConfigProvider.getInstance(context).getConfig().getOther_setting().getCopywriting().getTopic_name();
            switch (type) {

                case WHAT_PAI_TOPIC_MY_TOPIC:
                    holder.rootLayout.setVisibility(View.VISIBLE);
                    holder.headerLayout.setVisibility(View.VISIBLE);
                    holder.titleView.setText("我创建的" + topicName);
                    break;
                case WHAT_PAI_TOPIC_MANAGE:
                    holder.rootLayout.setVisibility(View.VISIBLE);
                    holder.headerLayout.setVisibility(View.VISIBLE);
                    holder.titleView.setText("我关注的" + topicName);
                    break;
                // Any other type hides the whole header, and its rows still bind as followed rows
                // because getItemViewType treats every type other than 1 that way.
                default:
                    holder.rootLayout.setVisibility(View.GONE);
            }
        }

        // At the footer position the root, title and inner layout are all hidden, so the footer
        // has no visible section title.
        if (topics != null && !topics.isEmpty() && position == topics.size()) {
            holder.rootLayout.setVisibility(View.GONE);
            holder.titleView.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.GONE);

        }


    }


    /**
     * Row views for created topics; each lookup uses ids from item_pai_mytopic_my.
     */
    public static class MyTopicHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iconView;
        public TextView nameView;
        public TextView descView;
        public RelativeLayout itemLayout;

        public MyTopicHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.simpleDraweeView);
            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_description);
            iconView = itemView.findViewById(R.id.simpleDraweeView);
            itemLayout = itemView.findViewById(R.id.rel_item_topic);
        }
    }

    /**
     * Row views for followed topics; it reads the same view ids from item_pai_mytopic_follow.
     */
    public static class FollowHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iconView;
        public TextView nameView;
        public TextView descView;
        public RelativeLayout itemLayout;

        public FollowHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.simpleDraweeView);
            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_description);
            iconView = itemView.findViewById(R.id.simpleDraweeView);
            itemLayout = itemView.findViewById(R.id.rel_item_topic);
        }
    }

    /**
     * Sticky header views: titleView holds the section name, rootLayout hides the whole header,
     * and headerLayout hides the inner block.
     */
    public static class HeadHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public LinearLayout rootLayout;
        public LinearLayout headerLayout;

        public HeadHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_head);
            rootLayout = itemView.findViewById(R.id.ll_root);
            headerLayout = itemView.findViewById(R.id.ll_header);
        }
    }

    /**
     * Footer views; only one of the three is shown at a time, as chosen by loadState during
     * binding.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder {
        public TextView noMoreView;
        public TextView againView;
        public ProgressBar progressBar;

        public FooterHolder(View itemView) {
            super(itemView);
            noMoreView = itemView.findViewById(R.id.tv_footer_nomore);
            againView = itemView.findViewById(R.id.tv_footer_again);
            progressBar = itemView.findViewById(R.id.pro_footer);
            LinearLayout footLayout = itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * The list object passed to the constructor is emptied in place, so the caller's reference
     * sees the same empty list.
     */
    public void clear() {
        topics.clear();
        notifyDataSetChanged();
    }


    /**
     * Appends previousList and then currentList to the end of topics, skipping any list that is
     * null or empty, and reports one inserted range.
     */
    public void addItems(List<InfoFlowTopicEntity> previousList, List<InfoFlowTopicEntity> currentList, int scrollPos) {
        int oldSize = topics.size();
        if (previousList != null && !previousList.isEmpty()) topics.addAll(previousList);
        if (currentList != null && !currentList.isEmpty()) topics.addAll(currentList);

        // The range starts at scrollPos - 1 and its size is the number of rows just added. For
        // example, with 10 old topics plus 3 and 2 new ones, calling with scrollPos 11 notifies 5
        // rows inserted at index 10.
        notifyItemRangeInserted(scrollPos - 1, topics.size() - oldSize);
    }


    /**
     * Static accessors that return the context and handler fields of the given adapter.
     */
    public static Context getContext(Pai_MyTopicAdapter pai_myTopicAdapter) {
        return pai_myTopicAdapter.context;
    }

    public static Handler getHandler(Pai_MyTopicAdapter pai_myTopicAdapter) {
        return pai_myTopicAdapter.handler;
    }

}
