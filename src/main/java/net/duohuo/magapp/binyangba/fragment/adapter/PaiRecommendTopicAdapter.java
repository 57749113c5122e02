/*
 * Binds topic entries into cards with a banner image, a "#name#" title and a short count text. A
 * tap on a card opens PaiTagActivity for that topic's id. hideStats switches every card to banner
 * only: the overlay view is hidden and both texts are blanked. context, topics, random and
 * hideStats are public fields set by the caller. random must be set before binding, because
 * loadBanner uses it directly.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Random;

import app.util.ThemeColors;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.PaiTagActivity;
import net.duohuo.magapp.binyangba.entity.pai.PaiRecommendEntity;

public class PaiRecommendTopicAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<PaiRecommendEntity.DataEntity.TopicsEntity> topics;
    public Random random;
    /**
     * Read on each bind, so a change only affects rows bound afterwards or after a notify.
     */
    public boolean hideStats;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until topics is set.
        if (topics!=null)
        return topics.size();

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicViewHolder viewHolder = (TopicViewHolder) holder;
        final PaiRecommendEntity.DataEntity.TopicsEntity topic = topics.get(position);
        // Both branches set the overlay and both texts, so a recycled holder never keeps the other
        // mode's state.
        if (hideStats) {
            viewHolder.coverView.setVisibility(View.GONE);
            viewHolder.nameText.setText("");
            viewHolder.numText.setText("");
        } else {
            viewHolder.coverView.setVisibility(View.VISIBLE);
            viewHolder.nameText.setText("#" + topic.getName() + "#");
            viewHolder.numText.setText(topic.getNum_str_short());
        }
        // The banner is loaded in both modes. Only the overlay and texts depend on hideStats.
        loadBanner(viewHolder.banner, topic.getBanner());
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiTagActivity.class);
                // The topic id is sent as a string under "tag_id".
                intent.putExtra("tag_id", ""+topic.getId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_pai_recommend_topic, parent, false);
        return new TopicViewHolder(convertView);

    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView banner;
        public TextView nameText;
        public TextView numText;
        public View coverView;
        public RelativeLayout root;

        public TopicViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.rl_root);
            banner = itemView.findViewById(R.id.simpleDraweeView);
            nameText = itemView.findViewById(R.id.tv_topic_name);
            numText = itemView.findViewById(R.id.tv_num);
            coverView = itemView.findViewById(R.id.cover);
        }
    }


    public final void loadBanner(SimpleDraweeView image, String url) {
        GenericDraweeHierarchy hierarchy = image.getHierarchy();
        // The same random drawable, picked from indexes 0 to 6, serves as both placeholder and
        // failure image, so a failed load keeps the placeholder color.
        Drawable drawable = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // A null url becomes the text "null" through the concatenation.
        image.setImageURI(Uri.parse("" + url));
    }

}
