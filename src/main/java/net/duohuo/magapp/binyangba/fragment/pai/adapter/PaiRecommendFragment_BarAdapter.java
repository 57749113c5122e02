/*
 * Shows recommended posts as cards. Each bound row shows the author's nickname and avatar, then
 * either the post text when there is no cover, or the cover image with a randomly chosen color
 * placeholder. Tapping the avatar opens the author's home page by uid. Tapping the text or the
 * cover opens the post's detail screen by id. context, inflater and bars must be assigned before
 * the RecyclerView creates or counts rows, because nothing here sets them.
 */
package net.duohuo.magapp.binyangba.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import app.util.StringUtils;

import java.util.List;
import java.util.Random;

import app.util.ImageUtils;
import app.util.ThemeColors;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.entity.pai.PaiRecommendEntity;

public class PaiRecommendFragment_BarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public List<PaiRecommendEntity.DataEntity.BarEntity> bars;
    public Random random;

    @Override
    public int getItemCount() {
        // The row count reads bars directly, so bars must not be null when the list lays out.
        return bars.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception during binding is printed and then swallowed, which leaves that row partly
        // bound instead of crashing the list.
        try {
            if (holder instanceof BarViewHolder) {
                final BarViewHolder viewHolder = (BarViewHolder) holder;
                final PaiRecommendEntity.DataEntity.BarEntity bar = bars.get(position);

                // Appending "" turns a null nickname or avatar into the text "null" instead of
                // throwing.
                viewHolder.nameText.setText(bar.getNickname() + "");
                ImageUtils.loadUri(viewHolder.avatarImage, Uri.parse(bar.getAvatar() + ""));
                viewHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", bar.getUser_id() + "");
                        context.startActivity(intent);
                    }
                });

                // Both views get their visibility set in each branch, because a recycled holder
                // may still carry the other branch's state.
                if (StringUtils.isEmpty(bar.getCover())) {//没有图片
                    viewHolder.coverImage.setVisibility(View.GONE);
                    viewHolder.contentText.setVisibility(View.VISIBLE);
                    viewHolder.contentText.setText(bar.getContent() + "");
                    viewHolder.contentText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PaiDetailActivity.class);
                            intent.putExtra("id", bar.getId() + "");
                            context.startActivity(intent);
                        }
                    });
                } else {//有图片
                    viewHolder.coverImage.setVisibility(View.VISIBLE);
                    viewHolder.contentText.setVisibility(View.GONE);

                    // The Random is created on first use and then reused by every later bind.
                    // nextInt(7) yields an index from 0 to 6, so ThemeColors.colorDrawables needs
                    // at least seven entries. The same drawable serves as both placeholder and
                    // failure image.
                    if (random == null) {
                        random = new Random();
                    }
                    Drawable colorGradientDrawable = ThemeColors.colorDrawables[random.nextInt(7)];
                    GenericDraweeHierarchy hierarchy = viewHolder.coverImage.getHierarchy();
                    hierarchy.setPlaceholderImage(colorGradientDrawable);
                    hierarchy.setFailureImage(colorGradientDrawable);
                    viewHolder.coverImage.setImageURI(Uri.parse(bar.getCover() + ""));
                    viewHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PaiDetailActivity.class);
                            intent.putExtra("id", bar.getId() + "");
                            context.startActivity(intent);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BarViewHolder(inflater.inflate(R.layout.item_pai_recommend_bar, parent, false));
    }

    /**
     * Holds the views of item_pai_recommend_bar, which are looked up once for each holder created.
     */
    public static class BarViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView coverImage, avatarImage;
        public TextView nameText;
        public TextView contentText;

        public BarViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_bar_content);
            coverImage = itemView.findViewById(R.id.sdv_image);
            avatarImage = itemView.findViewById(R.id.sdv_bar_head);
            LinearLayout bottomLayout = itemView.findViewById(R.id.ll_bar_bottom);
            nameText = itemView.findViewById(R.id.tv_bar_name);
        }
    }
}
