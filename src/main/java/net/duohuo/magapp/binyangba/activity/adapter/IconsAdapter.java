/*
 * Shows a fixed set of nine badge slots for an avatar frame. Each slot is filled from the badge
 * whose 1-based position matches it. setBadges copies the list it is given, and setSizeAndMargin
 * stores the icon dimensions; both rebind every slot. Each bind picks the slot's badge, loads its
 * image at 400 by 400, then applies the shared size and margin through applyIconLayout.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import app.image.ImageLoader;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.my.UserBadgeEntity;

/**
 * 头像框适配器
 */
public class IconsAdapter extends RecyclerView.Adapter<IconsAdapter.IconViewHolder> {
    /**
     * The adapter keeps its own list; setBadges replaces the contents, not the reference.
     */
    public List<UserBadgeEntity> badges = new ArrayList<>();
    public Context context;
    /**
     * Icon side length in pixels; 0 makes applyIconLayout fall back to 15dp.
     */
    public int iconSize;
    public int iconMargin;

    public IconsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public @NonNull
    IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IconViewHolder(LayoutInflater.from(context).inflate(R.layout.item_avator_icon, parent, false));
    }


    /**
     * Rebinds every slot so icons already on screen pick up the new size and margin.
     */
    public void setSizeAndMargin(int size, int margin) {
        this.iconSize = size;
        this.iconMargin = margin;
        notifyDataSetChanged();
    }

    public void setBadges(List<UserBadgeEntity> badges) {
        this.badges.clear();
        this.badges.addAll(badges);

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
        // Badge positions are 1-based and slots are 0-based, so slot 0 shows the badge with
        // position 1 and slot 8 the one with position 9. Each non-matching badge met before a
        // match hides the slot and clears its image, so a recycled holder does not keep an old
        // icon. A match makes the slot visible again.
        for (UserBadgeEntity item : badges) {
            if (item.getPosition() == position + 1) {
                holder.iconView.setVisibility(View.VISIBLE);
                ImageLoader.loadResizedImageCustom(holder.iconView, item.getBadge(), 400, 400);
                break;
            } else {
                holder.iconView.setVisibility(View.GONE);
                holder.iconView.setImageResource(R.color.transparent);
            }
        }
        applyIconLayout(holder.iconView, iconSize, iconMargin);
    }

    @Override
    public int getItemCount() {
        if (badges == null) {
            return 0;
        }
        // Always nine slots, no matter how many badges are set; slots without a badge are hidden
        // when bound.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        // 显示头像框多有pos的位置都显示位置
        return 1001;
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iconView;

        public IconViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avator_icon);
        }
    }

    /**
     * A size of 0 selects 15dp for both sides; any other value is used as pixels for width and
     * height. The same margin goes on all four sides, and the cast requires the item's layout
     * params to be MarginLayoutParams.
     */
    public final void applyIconLayout(SimpleDraweeView iconView, int size, int margin) {
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        if (size != 0x0) {
            layoutParams.height = size;
            layoutParams.width = size;
        } else {
            layoutParams.height = AppUtils.dp2px(context, 15.0F);
            layoutParams.width = AppUtils.dp2px(context, 15.0F);
        }
        iconView.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
        mlp.setMargins(margin, margin, margin, margin);
        iconView.setLayoutParams(mlp);

    }
}
