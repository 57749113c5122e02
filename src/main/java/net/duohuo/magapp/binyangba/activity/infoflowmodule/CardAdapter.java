/*
 * Shows info-flow cards, each with a title, description, image and an optional corner badge, and
 * opens the card's link on tap. onBindViewHolder picks the badge from the item's subscript code.
 * After a successful open, the click handler turns off a "最新" badge and records the id through
 * AppUtils.markClicked, so later binds hide that badge too. setItems replaces the data and stores
 * the tab index used in click tracking.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.util.AppUtils;
import app.util.StatisticsUploader;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowCardEntity;

public class CardAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<InfoFlowCardEntity.ItemsBean> items;
    public LayoutInflater inflater;
    public Random random;
    public int tabIndex;

    public CardAdapter(Context c) {
        context = c;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getItemViewType(int position) {
        return 1002;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CardViewHolder vh = (CardViewHolder) holder;
        final InfoFlowCardEntity.ItemsBean item = items.get(position);
        // The small icon is hidden first and shown again only for subscript 3, so a recycled
        // holder does not keep an icon from an earlier item.
        vh.iconImage.setVisibility(View.GONE);
        // Subscript codes: 1 shows "最新" unless the id is already marked as clicked, 2 shows "最热",
        // 3 shows an icon instead of text, 4 shows the item's own subscript_content, and any other
        // value hides the badge.
        if (item.getSubscript() == 1) {
            if (AppUtils.isClicked(item.getId())) {
                vh.subscriptText.setVisibility(View.GONE);
            } else {
                vh.subscriptText.setVisibility(View.VISIBLE);
                vh.subscriptText.setText("最新");
            }
        } else if (item.getSubscript() == 2) {
            vh.subscriptText.setVisibility(View.VISIBLE);
            vh.subscriptText.setText("最热");
        } else if (item.getSubscript() == 3) {
            vh.subscriptText.setVisibility(View.GONE);
            vh.iconImage.setVisibility(View.VISIBLE);
            loadIcon(vh.iconImage, item.subscript_icon);
        } else if (item.getSubscript() == 4) {
            vh.subscriptText.setVisibility(View.VISIBLE);
            vh.subscriptText.setText(item.subscript_content);
        } else {
            vh.subscriptText.setVisibility(View.GONE);
        }

        vh.titleText.setText(item.getTitle());
        vh.descText.setText(item.getDesc());
        loadIcon(vh.image, item.getIcon());
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too close together are ignored before navigation, marking and
                // statistics all run.
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }
                // 打开界面
                int i = AppUtils.openUriWithFlag(context, item.getDirect(), item.getNeed_login());
                // A result of 0 from openUriWithFlag is taken as a successful open. Only then is a
                // code-1 card marked as clicked, set to subscript 0 and rebound without its badge.
                if (i == 0 && item.getSubscript() == 1) {
                    AppUtils.markClicked(item.getId());
                    item.setSubscript(0);
                    notifyItemChanged(position);
                }
                // 服务器数据统计
                StatisticsUploader.getInstance().addStatistic(item.getId());
                // 友盟统计
                UmengEventTracker.trackModuleClick(1002, 0, tabIndex, item.getId());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(inflater.inflate(R.layout.item_card_item, parent, false));
    }

    /**
     * Clears and refills the same list object. A null argument throws from addAll, and passing
     * this adapter's own list would empty it before the copy.
     */
    public void setItems(List<InfoFlowCardEntity.ItemsBean> items, int index) {
        this.items.clear();
        this.items.addAll(items);
        tabIndex = index;
        notifyDataSetChanged();
    }

    public final void loadIcon(SimpleDraweeView view, String url) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // One random drawable from indices 0 to 6 serves as both placeholder and failure image, so
        // the theme color array needs at least seven entries.
        Drawable drawable = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // The image is requested at 400 by 400; appending "" turns a null url into the text
        // "null".
        app.image.ImageLoader.loadResizedImage(view, url + "", 400, 400);
    }

    /**
     * A non-static inner class, so each holder holds a reference to its adapter; v is the same
     * object as itemView.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView descText;
        public SimpleDraweeView image;
        public SimpleDraweeView iconImage;
        public TextView titleText;
        public TextView subscriptText;
        public View v;

        public CardViewHolder(View itemView) {
            super(itemView);
            descText = itemView.findViewById(R.id.tv_desc);
            image = itemView.findViewById(R.id.simpleDraweeView);
            iconImage = itemView.findViewById(R.id.simpleDraweeView_icon);
            titleText = itemView.findViewById(R.id.tv_title);
            subscriptText = itemView.findViewById(R.id.tv_subscript);
            v = itemView;
        }
    }
}
