/*
 * Shows text-topic entries as tappable labels in the nested two-column grid of a text-topic
 * module. setData copies in the entries and the module id, then refreshes all rows. Each bind sets
 * the label text, picks a background from a fixed array by position, shows the spacer only on the
 * last two entries, and installs a click handler. The handler opens the entry's link and logs a
 * tracking event with the module id. Binding errors are printed and swallowed.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.TextTopicEntiy;

public class TopicAdapter extends RecyclerView.Adapter {

    public List<TextTopicEntiy.itemsBean> items;
    public Context context;
    public int moduleId;

    public TopicAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Created in the constructor from the adapter's context and used by onCreateViewHolder.
     */
    public LayoutInflater inflater;
    /**
     * Six backgrounds, one per position; from position 6 on the list repeats from the start.
     */
    public int[] backgrounds = new int[]{
            R.drawable.bg_topic_fceeed,
            R.drawable.bg_topic_f5f5f5,
            R.drawable.bg_topic_e2f2fc,
            R.drawable.bg_topic_fdf5db,
            R.drawable.bg_topic_fdf5db,
            R.drawable.bg_topic_fceeed

    };

    @Override
    public int getItemViewType(int position) {

        // All entries use one constant view type.
        return 1026;

    }

    @Override
    public int getItemCount() {

        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // The casts hold because onCreateViewHolder only creates TopicItemViewHolder.
            TopicItemViewHolder.getTitleView((TopicItemViewHolder) holder).setText(items.get(position).getName());


            // The background list repeats, so a seventh item and beyond also get a background,
            // spacer and click listener.
            TopicItemViewHolder.getTitleView((TopicItemViewHolder) holder).setBackgroundResource(
                    backgrounds[position % backgrounds.length]
            );
            // Only the final two positions show the spacer: with 5 entries that is positions 3 and
            // 4, and with one entry only position 0. The else branch hides it again on recycled
            // holders.
            if (position == items.size() - 2 || position == items.size() - 1) {
                TopicItemViewHolder.getSpaceView((TopicItemViewHolder) holder).setVisibility(View.VISIBLE);
            } else {
                TopicItemViewHolder.getSpaceView((TopicItemViewHolder) holder).setVisibility(View.GONE);
            }
            // The entry is read from items when the tap happens, using the position from this
            // bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    AppUtils.openUriWithFlag(context, items.get(position).getDirect(), items.get(position).getNeed_login());

                    // The moduleId field is read at tap time, so it reflects the latest setData.
                    UmengEventTracker.trackModuleClick(217, 0, moduleId, items.get(position).getId());

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TopicItemViewHolder(inflater.inflate(R.layout.item_text_topic, viewGroup, false));
    }

    /**
     * Entries are copied into the adapter's own list; a null list makes addAll throw.
     */
    public void setData(List<TextTopicEntiy.itemsBean> items, int moduleId) {
        this.items.clear();
        this.items.addAll(items);
        this.moduleId = moduleId;
        notifyDataSetChanged();
    }

    public static Context getContext(TopicAdapter topicAdapter) {
        return topicAdapter.context;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public static List getItems(TopicAdapter topicAdapter) {
        return topicAdapter.items;
    }

    public static int getModuleId(TopicAdapter topicAdapter) {
        return topicAdapter.moduleId;
    }


    public static class TopicItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public Space spaceView;

        public TopicItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_text_topic);
            spaceView = (Space) itemView.findViewById(R.id.space_item_text_topi);
        }

        public static TextView getTitleView(TopicItemViewHolder holder) {
            return holder.titleView;
        }



        public static Space getSpaceView(TopicItemViewHolder holder) {
            return holder.spaceView;
        }
    }

}
