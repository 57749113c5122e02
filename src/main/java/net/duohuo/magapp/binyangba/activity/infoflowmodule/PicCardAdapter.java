/*
 * Binds a list of picture cards, each with an icon, title, description and an optional corner
 * badge. setItems replaces the list and records the page source. onBindViewHolder fills a card,
 * picks the badge from the item's subscript code, and wires a click handler. That handler opens
 * the item's link, clears a code 1 badge once the link opens, and reports the click. loadIcon
 * gives each image a random theme colour as placeholder and failure image before loading it.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;
import app.util.AppUtils;
import app.util.StatisticsUploader;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.AbovePictureEntiy;

/**
 * 图片卡片布局
 */
public class PicCardAdapter extends RecyclerView.Adapter {
    public List<AbovePictureEntiy.itemsBean> items;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Shared by every loadIcon call to pick placeholder colours.
     */
    public Random random;

    //页面来源id
    public int pageSource;

    public PicCardAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        // Any exception while binding is printed and swallowed, so a failing item leaves its card
        // partly filled instead of stopping the list.
        try {
            final PicCardViewHolder viewHolder = (PicCardViewHolder) holder;
            final AbovePictureEntiy.itemsBean item = items.get(position);

            // Only the first card shows the leading spacer. The rest hide it explicitly so
            // recycled holders do not keep it.
            if (position == 0) {
                viewHolder.spacer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.spacer.setVisibility(View.GONE);
            }
            loadIcon(viewHolder.icon, item.getIcon());
            viewHolder.title.setText(item.getTitle());
            viewHolder.desc.setText(item.getDesc());

            // Subscript codes: 0 means no badge, 1 and 2 are fixed text badges, 3 is an image
            // badge and 4 is the item's own text. Each branch sets the visibility of both badge
            // views. Any other code leaves both views as the recycled holder had them.
            if (item.getSubscript() == 0) {
                //没有角标
                viewHolder.hotIcon.setVisibility(View.GONE);
                viewHolder.hotText.setVisibility(View.GONE);

            } else if (item.getSubscript() == 1) {
                //新

                viewHolder.hotText.setText("\u65b0");
                viewHolder.hotText.setBackgroundResource(R.drawable.corner_green_2);
                viewHolder.hotText.setVisibility(View.VISIBLE);
                viewHolder.hotIcon.setVisibility(View.GONE);

            } else if (item.getSubscript() == 2) {
                //热

                viewHolder.hotText.setText("\u70ed");
                viewHolder.hotText.setBackgroundResource(R.drawable.corner_fd3_3);
                viewHolder.hotText.setVisibility(View.VISIBLE);
                viewHolder.hotIcon.setVisibility(View.GONE);

            } else if (item.getSubscript() == 3) {
                //图片

                loadIcon(viewHolder.hotIcon, item.getSubscript_icon());
                viewHolder.hotText.setVisibility(View.GONE);
                viewHolder.hotIcon.setVisibility(View.VISIBLE);
            } else if (item.getSubscript() == 4) {
                //自定义文字

                viewHolder.hotText.setText(item.getSubscript_content());
                viewHolder.hotText.setBackgroundResource(R.drawable.corner_green_2);
                viewHolder.hotIcon.setVisibility(View.GONE);
                viewHolder.hotText.setVisibility(View.VISIBLE);

            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }

                    // When openUri returns 0 and the item has code 1, the item is marked clicked,
                    // its code is reset to 0 and that card rebinds. For example, code 1 with
                    // result 0 rebinds into the code 0 branch, which hides both badge views.
                    int openResult = AppUtils.openUri(context, item.getDirect(), item.getNeed_login());
                    if (openResult == 0 && item.getSubscript() == 1) {

                        AppUtils.markClicked(item.getId());
                        item.setSubscript(0);
                        // Uses the position captured at bind time.
                        notifyItemChanged(position);
                    }
                    // Statistics and tracking run on every click that passes the rapid-click
                    // check, whether or not the link opened.
                    StatisticsUploader.getInstance().addStatistic(item.getId());
                    UmengEventTracker.trackModuleClick(2041, 0, pageSource, item.getId());
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PicCardViewHolder(inflater.inflate(R.layout.item_above_picture_card
                , parent, false));
    }

    /**
     * Clears and refills the same list in place, replaces the page source and rebinds all cards.
     */
    public void setItems(List<AbovePictureEntiy.itemsBean> newItems, int pageSource) {

        this.items.clear();
        this.items.addAll(newItems);
        this.pageSource = pageSource;
        notifyDataSetChanged();
    }

    /**
     * Changes the view's existing hierarchy, so each call picks a fresh colour. nextInt(7) returns
     * 0 to 6, so ThemeColors.colorDrawables needs at least seven entries. The same drawable serves
     * as placeholder and failure image.
     */
    public final void loadIcon(SimpleDraweeView view, String url) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        Drawable drawable = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);


        // Requests a 400 by 400 resize. Concatenation turns a null url into the text null rather
        // than a null reference.
        ImageLoader.loadResizedImage(view, url + "", 400, 400);

    }


    /**
     * Static because it needs nothing from the adapter; it looks up the card's views once when
     * created.
     */
    public static class PicCardViewHolder extends RecyclerView.ViewHolder {


        public TextView title;
        public TextView desc;
        public SimpleDraweeView icon;
        public SimpleDraweeView hotIcon;
        public TextView hotText;
        public Space spacer;

        public PicCardViewHolder(@NonNull View itemView) {
            super(itemView);
            spacer = (Space) itemView.findViewById(R.id.lSpace_item_above_picture_card);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_above_picture_card);
            hotIcon = (SimpleDraweeView) itemView.findViewById(R.id.hotIv_item_above_picture_card);
            title = (TextView) itemView.findViewById(R.id.title_item_above_picture_card);
            desc = (TextView) itemView.findViewById(R.id.desc_item_above_picture_card);
            hotText = (TextView) itemView.findViewById(R.id.hotTv_item_above_picture_card);


        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same view type.
        return 1025;
    }
}
