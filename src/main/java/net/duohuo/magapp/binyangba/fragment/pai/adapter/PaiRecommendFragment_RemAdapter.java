/*
 * Shows up to 20 recommended topics, each with an icon, a name and a count string. Tapping
 * anywhere on a row opens PaiTagActivity for that topic. context, inflater and topics must be
 * assigned before the list lays out.
 */
package net.duohuo.magapp.binyangba.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PaiRecommendFragment_RemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<PaiRecommendEntity.DataEntity.TopicsEntity> topics;
    public Random random;

    @Override
    public int getItemCount() {
        // Caps the list at 20 rows: 35 topics give 20 rows and 12 topics give 12, so positions
        // past 19 are never bound.
        return topics.size() <= 20 ? topics.size() : 20;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions during binding are printed and swallowed, so a bad topic leaves its row
        // partly filled instead of crashing the list.
        try {
            if (holder instanceof TopicViewHolder) {

                TopicViewHolder viewHolder = (TopicViewHolder) holder;
                final PaiRecommendEntity.DataEntity.TopicsEntity topic = topics.get(position);
                viewHolder.titleText.setText(topic.getName());
                viewHolder.detailText.setText(topic.getNum_str() + "");

                // The Random is created on first bind and then reused. nextInt(7) picks an index
                // from 0 to 6 of ThemeColors.colorDrawables, used as both placeholder and failure
                // image, so the same topic can get a different color on each bind.
                if (random == null) {
                    random = new Random();
                }
                Drawable colorGradientDrawable = ThemeColors.colorDrawables[random.nextInt(7)];
                GenericDraweeHierarchy hierarchy = viewHolder.iconImage.getHierarchy();
                hierarchy.setPlaceholderImage(colorGradientDrawable);
                hierarchy.setFailureImage(colorGradientDrawable);

                viewHolder.iconImage.setImageURI(Uri.parse(topic.getIcon() + ""));
                // The listener captures the topic from this bind and passes its id as a string
                // tag_id.
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PaiTagActivity.class);
                        intent.putExtra("tag_id", topic.getId() + "");
                        context.startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(inflater.inflate(R.layout.item_pai_recommend_rem, parent, false));
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView iconImage;
        public TextView titleText;
        public TextView detailText;

        public TopicViewHolder(View itemView) {
            super(itemView);
            // Keeping the item view lets the bind attach the click to the whole row.
            this.rootView = itemView;
            iconImage = itemView.findViewById(R.id.recommed_image);
            titleText = itemView.findViewById(R.id.tv_topic_title);
            detailText = itemView.findViewById(R.id.tv_detail_info);
        }
    }
}
