/*
 * Feeds a RecyclerView with one cover image for each PaiRecommendVideoEntity in the list given at
 * construction, and opens PaiDetailActivity for the tapped video. onCreateViewHolder inflates
 * item_video_recommend into a VideoViewHolder, and onBindViewHolder fills it from the entry at the
 * same index. getItemCount reads that same list, so the list must not be null, and changes to it
 * only show after a notify call.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.StringUtils;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiRecommendVideoEntity;

/**
 * 推荐视频adapter
 */
public class VideoRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    public List<PaiRecommendVideoEntity> videos;

    public VideoRecommendAdapter(Context context, List<PaiRecommendVideoEntity> videos) {
        this.context = context;
        this.videos = videos;
        // The inflater is built once from the construction context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VideoViewHolder(inflater.inflate(R.layout.item_video_recommend, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof VideoViewHolder) {
            VideoViewHolder vh = (VideoViewHolder) viewHolder;
            // The cover is only set when the URL is non-empty; otherwise the image view is not
            // touched.
            if (!StringUtils.isEmpty(videos.get(i).getImgUrl())) {
                vh.imageView.setImageURI(Uri.parse(videos.get(i).getImgUrl()));
            }
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PaiDetailActivity.class);
                    // The id is sent as a string, so an id of 42 becomes the extra "42".
                    intent.putExtra("id", videos.get(i).getId() + "");
                    context.startActivity(intent);
                }
            });
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView imageView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // The cover view is looked up once per holder, so binding a row does not search the
            // view tree again.
            imageView = itemView.findViewById(R.id.simpleDraweeView);
        }
    }

}
