/*
 * Feeds a RecyclerView grid of content cards. setItems replaces the list and stores the module
 * position, onCreateViewHolder inflates one card layout, and onBindViewHolder fills each card's
 * image, linkified text and play icon from its entry. A tap opens the entry's direct link and
 * records a click event with the stored module position and the entry's feed id. Image
 * placeholders come from loadImage, which picks a random theme colour on each bind.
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
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.TextLinkifier;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.image.ImageLoader;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.ContentListEntiy;

public class GridListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ContentListEntiy.itemsBean> items;
    public LayoutInflater inflater;
    /**
     * Module position stored by setItems; click tracking sends this value, not the index of the
     * tapped item.
     */
    public int position;
    public Random random;

    public GridListAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item returns the same view type, so all cards share one holder pool.
        return 1028;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridItemHolder(inflater.inflate(R.layout.item_content_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding, including a holder of another type failing the cast, is
        // printed and the card stays partly bound.
        try {
            GridItemHolder itemGrid = (GridItemHolder) holder;
            ContentListEntiy.itemsBean item = items.get(position);
            loadImage(itemGrid.image, item.getImage());
            itemGrid.title.setText(TextLinkifier.linkifyAtList(context, itemGrid.title, item.getContent(),false,false));

            // Only a value of exactly 1 shows the play icon; any other value hides it, which also
            // resets recycled cards.
            if (item.getPlay_button()==1){
                itemGrid.playIcon.setVisibility(View.VISIBLE);
            }else {
                itemGrid.playIcon.setVisibility(View.GONE);
            }

            itemGrid.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated taps are dropped before any navigation or tracking happens.
                    if (AppUtils.isRapidClickDefault())
                        return;
                    AppUtils.openUri(context, item.getDirect(), false);
                    UmengEventTracker.trackModuleClick(2201, 0, GridListAdapter.this.position, item.getFeed_id());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItems(List<ContentListEntiy.itemsBean> items, int position) {
        this.items.clear();
        // The entries are copied into the adapter's own list, so the argument must not be null,
        // and later changes to the caller's list are not seen until setItems runs again.
        this.items.addAll(items);
        this.position = position;
        notifyDataSetChanged();
    }

    public static class GridItemHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public TextView title;
        public ImageView playIcon;

        public GridItemHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item_content_grid);
            title = itemView.findViewById(R.id.title_item_content_list);
            playIcon = itemView.findViewById(R.id.showPlay_item_content_grid);
        }
    }

    // Both hierarchy images get a randomly chosen theme colour drawable
    public final void loadImage(SimpleDraweeView imageView, String icon) {
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // nextInt(7) yields an index from 0 to 6, so colorDrawables needs at least seven entries.
        Drawable drawable = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // Concatenating with an empty string turns a null icon into the text "null"; the image is
        // requested resized to 400 by 400.
        ImageLoader.loadResizedImageCustom(imageView, icon + "", 400, 400);
    }
}
