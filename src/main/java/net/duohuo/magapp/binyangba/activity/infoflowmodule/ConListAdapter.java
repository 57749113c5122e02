/*
 * Renders a vertical list of content entries for one info-flow module, each row showing a cover
 * image, a title, an author-and-view-count line, an optional play icon and a divider above every
 * row but the first. The list is filled through updateItems, which replaces the whole backing list
 * and the sourceId used when logging clicks; ContentListAdapter calls it from its own bind step
 * with the module's realPosition. Read state lives in LocalDbHelper, keyed by the feed id as a
 * string: binding reads it to pick the title color, and a click writes it before opening the
 * item's link.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.localdb.LocalDbHelper;
import app.util.AppUtils;
import app.util.TextLinkifier;
import app.util.ThemeColors;
import app.util.UmengEventTracker;
import app.image.ImageLoader;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.ContentListEntiy;

/**
 * 信息流中内容列表组件adapter
 */
public class ConListAdapter extends RecyclerView.Adapter {

    /**
     * Set by updateItems and sent as the third argument of each click event; nothing else in this
     * class reads it.
     */
    public int sourceId;
    /**
     * Owned by this adapter: updateItems copies the caller's entries into it rather than keeping
     * the caller's list.
     */
    public List<ContentListEntiy.itemsBean> items;
    public Context context;
    public LayoutInflater inflater;
    public Random random;

    public ConListAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The constructor sets a non-null list, but the field is public and could be replaced with
        // null, in which case zero rows are shown.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, so the row keeps whatever an
        // earlier bind left in it.
        try {
            final ConListItemHolder itemHolder = (ConListItemHolder) holder;
            final ContentListEntiy.itemsBean item = items.get(position);
            // Only the first row hides its divider, so n rows show n-1 lines between them.
            if (position == 0) {
                itemHolder.lineView.setVisibility(View.GONE);
            } else {
                itemHolder.lineView.setVisibility(View.VISIBLE);
            }
            loadImage(itemHolder.coverImage, item.getImage());
            itemHolder.titleView.setText(TextLinkifier.linkifyAtList(context, itemHolder.titleView, item.getContent(), false, false));
            // Both branches set a color because holders are reused and would otherwise keep the
            // previous row's title color.
            if (!LocalDbHelper.hasReadTag("" + item.getFeed_id())) {
                itemHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
            } else {
                itemHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
            }
            // 是否展示播放按钮
            if (item.getPlay_button() == 1) {
                itemHolder.playIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.playIcon.setVisibility(View.GONE);
            }
            itemHolder.comeAndReadView.setText(item.getAuthor() + "  " + item.getView_num());

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A rapid repeat click returns here, so a double tap does not record, open or
                    // log twice.
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    // 设置已读状态
                    LocalDbHelper.recordNewRead("" + item.getFeed_id());
                    // The title is greyed at once because the read mark alone would only change
                    // the color on the next bind.
                    itemHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
                    AppUtils.openUri(context, item.getDirect(), false);
                    // 2201 is also the number ContentListAdapter returns as its view type;
                    // sourceId and the feed id identify the module and entry.
                    UmengEventTracker.trackModuleClick(2201, 0, sourceId, item.getFeed_id());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one constant view type, so onCreateViewHolder always builds a
        // ConListItemHolder and the cast in onBindViewHolder holds.
        return 1027;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConListItemHolder(inflater.inflate(R.layout.item_content_list, parent, false));
    }

    public void updateItems(List<ContentListEntiy.itemsBean> items, int sourceId) {
        // Clearing before adding leaves no old rows; items must be non-null for addAll, and
        // notifyDataSetChanged redraws every row instead of diffing.
        this.items.clear();
        this.items.addAll(items);
        this.sourceId = sourceId;
        notifyDataSetChanged();
    }


    /**
     * Each call picks one of the first seven ThemeColors.colorDrawables at random as both
     * placeholder and failure image, so a row's background color can change on every rebind; the
     * image is requested resized to 400 by 400, and url + "" always passes a String (a null url
     * becomes "null").
     */
    public final void loadImage(SimpleDraweeView simpleDraweeView, String url) {
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        Drawable placeholder = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(placeholder);
        hierarchy.setFailureImage(placeholder);
        ImageLoader.loadResizedImageCustom(simpleDraweeView, url + "", 400, 400);
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does no view lookups.
     */
    public static class ConListItemHolder extends RecyclerView.ViewHolder {

        public View lineView;
        public SimpleDraweeView coverImage;
        public TextView titleView;
        public ImageView playIcon;
        public TextView comeAndReadView;

        public ConListItemHolder(@NonNull View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.line_item_content_list);
            coverImage = itemView.findViewById(R.id.iv_item_content_list);
            titleView = itemView.findViewById(R.id.title_item_content_list);
            comeAndReadView = itemView.findViewById(R.id.comeAndRead_item_content_list);
            playIcon = itemView.findViewById(R.id.showPlay_item_content_list);
        }
    }
}
