/*
 * Shows a list of hot posts, each with a cover image, a GIF tag when the image is a GIF, and the
 * author's name and 50×50 avatar. setItems copies a new list into the adapter's own list, stores
 * the module position and redraws every row. A tap on the cover opens the post's link with the
 * post's own login flag. A tap on the bottom bar opens the author's link with login required. Both
 * taps report a module click with id 213 and the stored module position.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;
import app.util.ImageTypes;
import app.util.AppUtils;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiHotEntity;

public class PaiHotAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<InfoFlowPaiHotEntity.Item> items;
    /**
     * Position of this module in the surrounding feed, set by setItems and used only for click
     * tracking; it is not a row position.
     */
    public int position;
    public Random random;

    public PaiHotAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        random = new Random();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_recommend_today_hot, parent, false);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotViewHolder viewHolder = (HotViewHolder) holder;
        final InfoFlowPaiHotEntity.Item item = items.get(position);
        // Covers go through loadImage to get a random-color placeholder, while the avatar below
        // uses the loader's default hierarchy.
        loadImage(viewHolder.cover, item.getImage());
        // The GIF tag is set on both branches, so a recycled row never keeps the previous item's
        // tag.
        if (ImageTypes.isGif(item.getImage())) {
            viewHolder.gifTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gifTag.setVisibility(View.GONE);
        }
        viewHolder.name.setText(item.getAuthor());
        ImageLoader.loadResizedImageCustom(viewHolder.avatar, item.getAvatar() + "", 50, 50);
        viewHolder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUri(context, item.getDirect(), item.getNeed_login());
                UmengEventTracker.trackModuleClick(
                        213, 0, PaiHotAdapter.this.position, item.getSide_id());
            }
        });
        viewHolder.bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author link always requires login, unlike the cover link, which uses the
                // item's need_login flag.
                AppUtils.openUri(context, item.getUser_direct(), true);
                UmengEventTracker.trackModuleClick(
                        213, 0, PaiHotAdapter.this.position, item.getSide_id());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 1011;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Clears and refills the adapter's own list rather than keeping the caller's, so later changes
     * to the argument don't reach the adapter. The argument must not be null: addAll would throw
     * after the list was already cleared.
     */
    public void setItems(List<InfoFlowPaiHotEntity.Item> items, int position) {
        this.items.clear();
        this.items.addAll(items);
        this.position = position;
        notifyDataSetChanged();
    }

    public final void loadImage(SimpleDraweeView imageView, String url) {
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // nextInt(7) yields an index from 0 to 6, so each bind picks one of the first seven theme
        // drawables as both the placeholder and the failure image. A recycled cover can therefore
        // get a different color each time it is shown.
        Drawable drawable = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // Covers are requested at 200×200, larger than the 50×50 avatars.
        ImageLoader.loadResizedImageCustom(imageView, url + "", 200, 200);
    }

    /**
     * Holds the cover, name, avatar, bottom bar and GIF tag from item_pai_recommend_today_hot.
     */
    public class HotViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView cover;
        public TextView name;
        public SimpleDraweeView avatar;
        public RelativeLayout bottomLayout;
        public ImageView gifTag;

        public HotViewHolder(View itemView) {
            super(itemView);
            this.cover = itemView.findViewById(R.id.simpleDraweeView);
            this.name = itemView.findViewById(R.id.tv_name);
            ImageView like = itemView.findViewById(R.id.imv_like);
            RelativeLayout rlHolder = itemView.findViewById(R.id.rl_holder);
            this.avatar = itemView.findViewById(R.id.sdv_avatar);
            this.bottomLayout = itemView.findViewById(R.id.rl_bottom);
            this.gifTag = itemView.findViewById(R.id.imv_gif);
        }
    }

}
