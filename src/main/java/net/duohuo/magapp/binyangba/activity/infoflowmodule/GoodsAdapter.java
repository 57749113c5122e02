/*
 * Renders product cards for an info-flow goods module, each with an image, a title, the price text
 * and an optional colored tag with a matching arrow. updateItems replaces the whole list and the
 * sourceId used in click events. When a tag is present, parseTagColor turns the entry's color
 * string into a color with a fallback, and adjustBrightness derives the arrow color from it. A
 * click opens the entry's link, passing along its need-login flag, then logs an event with
 * sourceId and the product id.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.util.AppUtils;
import app.util.ThemeColors;
import app.util.UmengEventTracker;
import app.image.ImageLoader;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowGoodsEntity;
import net.duohuo.magapp.binyangba.wedgit.TriangleView;

/**
 * 信息流中小商品组件adapter
 */
public class GoodsAdapter extends RecyclerView.Adapter {

    /**
     * Set by updateItems and used only as the third argument of click events.
     */
    public int sourceId;
    /**
     * Filled only by copying in updateItems, so the caller's list is never kept.
     */
    public List<InfoFlowGoodsEntity.ItemsBean> items;
    public Context context;
    public LayoutInflater inflater;
    public Random random;

    public GoodsAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The constructor sets a non-null list; a null here, possible only by replacing the public
        // field, shows zero cards.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
        final InfoFlowGoodsEntity.ItemsBean item = items.get(position);

        // Null or empty tag text hides both tag and arrow; each branch sets visibility because
        // holders are reused.
        if (TextUtils.isEmpty(item.getTag_text())) {
            goodsHolder.tagView.setVisibility(View.GONE);
            goodsHolder.arrowView.setVisibility(View.GONE);
        } else {
            goodsHolder.tagView.setVisibility(View.VISIBLE);
            goodsHolder.arrowView.setVisibility(View.VISIBLE);
            goodsHolder.tagView.setText(item.getTag_text());

            // Computed once so the tag background and the arrow derive from the same value.
            int tagColor = parseTagColor(item);

            goodsHolder.tagView.setBackgroundColor(tagColor);
            // The arrow keeps the tag's hue and saturation with its brightness fixed at 0.6, as
            // traced in adjustBrightness.
            goodsHolder.arrowView.setColor(adjustBrightness(tagColor));
        }

        goodsHolder.titleView.setText(item.getTitle());
        // The price string goes into the view named descView.
        goodsHolder.descView.setText(item.getPrice());

        loadImage(goodsHolder.imageView, item.getImage());

        goodsHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }
                // The entry's need_login flag is passed to openUri, whereas ConListAdapter always
                // passes false.
                AppUtils.openUri(context, item.getDirect(), item.getNeed_login());
                // Logs with fixed numbers 215 and 0 plus sourceId and the product id.
                UmengEventTracker.trackModuleClick(215, 0, sourceId, item.getProduct_id());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // All cards share one constant view type, so the cast to GoodsViewHolder in
        // onBindViewHolder holds.
        return 1006;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(inflater.inflate(R.layout.item_goods_item, parent, false));
    }

    public void updateItems(List<InfoFlowGoodsEntity.ItemsBean> items, int sourceId) {
        // Clears before adding so no old cards remain; items must be non-null for addAll, and
        // every card is redrawn.
        this.items.clear();
        this.items.addAll(items);
        this.sourceId = sourceId;
        notifyDataSetChanged();
    }

    /**
     * Same random placeholder scheme as ConListAdapter, but images are requested at 200 by 200.
     */
    public final void loadImage(SimpleDraweeView simpleDraweeView, String url) {
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        Drawable placeholder = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(placeholder);
        hierarchy.setFailureImage(placeholder);
        ImageLoader.loadResizedImageCustom(simpleDraweeView, url + "", 200, 200);
    }

    // 解析标签颜色
    public final int parseTagColor(InfoFlowGoodsEntity.ItemsBean item) {
        int tagColor;
        // Accepts the color with or without a leading "#": "3a7bd5" is parsed as "#3a7bd5". A null
        // color, which makes contains throw, or any string Color.parseColor rejects falls back to
        // R.color.color_ff5c36.
        try {
            if (item.getTag_color().contains("#")) {
                tagColor = Color.parseColor(item.getTag_color());
            } else {
                tagColor = Color.parseColor("#" + item.getTag_color());
            }
        } catch (Exception e) {
            tagColor = context.getResources().getColor(R.color.color_ff5c36);
        }
        return tagColor;
    }

    public final int adjustBrightness(int color) {

        // Hue and saturation are kept and the HSV value is overwritten with 0.6 whatever it was,
        // so pure red 0xFFFF0000 (value 1.0) becomes about 0xFF990000 (255 × 0.6 = 153), while a
        // darker color is raised to the same level.
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        float value = 0.6f;
        hsv[2] = value;

        return Color.HSVToColor(hsv);
    }

    /**
     * Looks up the card's views once; rootView is the whole card and receives the click listener.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        public TextView descView;
        public SimpleDraweeView imageView;
        public TextView titleView;
        public TextView tagView;
        public TriangleView arrowView;
        public View rootView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.tv_desc);
            imageView = itemView.findViewById(R.id.simpleDraweeView);
            titleView = itemView.findViewById(R.id.tv_title);
            tagView = itemView.findViewById(R.id.tv_subscript);
            arrowView = itemView.findViewById(R.id.iv_arrow);
            rootView = itemView;
        }
    }
}
