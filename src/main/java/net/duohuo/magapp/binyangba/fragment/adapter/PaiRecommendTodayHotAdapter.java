/*
 * Binds each entry of bars into a card showing its cover image and nickname. A tap on the card
 * opens the detail for that entry's id through OpenPaiDetailListener. Covers load through
 * loadCover, which gives each image a randomly chosen colored placeholder. context, bars and
 * random are public fields set by the caller. random must be assigned before the first bind,
 * because loadCover uses it without creating it.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Random;

import app.pai.click.OpenPaiDetailListener;
import app.util.ThemeColors;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.pai.PaiRecommendEntity;

public class PaiRecommendTodayHotAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<PaiRecommendEntity.DataEntity.BarEntity> bars;
    public Random random;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        if (bars!=null)
        return bars.size();

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TodayHotViewHolder viewHolder = (TodayHotViewHolder) holder;
        PaiRecommendEntity.DataEntity.BarEntity bar = bars.get(position);
        loadCover(viewHolder.cover, bar.getCover());
        viewHolder.nicknameText.setText(bar.getNickname());
        // The id is turned into a string by concatenation before it is handed to the listener.
        viewHolder.container.setOnClickListener(new OpenPaiDetailListener(context, bar.getId()+""));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_pai_recommend_today_hot, parent, false);
        return new TodayHotViewHolder(convertView);

    }

    public class TodayHotViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView cover;
        public TextView nicknameText;
        public RelativeLayout container;

        public TodayHotViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.simpleDraweeView);
            nicknameText = itemView.findViewById(R.id.tv_name);
            ImageView likeIcon = itemView.findViewById(R.id.imv_like);
            container = itemView.findViewById(R.id.rl_holder);

        }
    }

    /**
     *
     * @param image 需显示封面的View
     * @param url 图片Url
     */
    public final void loadCover(SimpleDraweeView image, String url) {
        GenericDraweeHierarchy hierarchy = image.getHierarchy();
        // A new color is chosen on every bind from indexes 0 to 6, so a recycled card may show a
        // different placeholder each time.
        Drawable drawable = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // A null url becomes the text "null" through the concatenation.
        image.setImageURI(Uri.parse("" + url));
    }

}
