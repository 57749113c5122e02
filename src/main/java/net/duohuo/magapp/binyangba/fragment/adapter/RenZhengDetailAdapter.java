/*
 * A RecyclerView adapter that renders a list of labelled entries, each in one of three row layouts
 * chosen by the entry's type: tag values, a two-column image grid, or an address with a tappable
 * location icon. getItemViewType turns the entry type into a view type, onCreateViewHolder
 * inflates the matching layout into one of three holder classes, and onBindViewHolder picks what
 * to fill by checking the holder's class. Text and location rows share one name rule: names of up
 * to four characters go into the scatter view next to a separate colon view, and longer names get
 * ":" appended in a plain TextView. The location row reads its coordinates only when the icon is
 * tapped and then opens BaiduMapActivity with them.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.forum.adapter.AttachPhotoAdapter;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.BaiduMapActivity;
import net.duohuo.magapp.binyangba.entity.my.RenZhengItemEntity;
import net.duohuo.magapp.binyangba.wedgit.FlowTagLayout;
import net.duohuo.magapp.binyangba.wedgit.ScatterAlignTextView;

public class RenZhengDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself rather than a copy, so the count and the bound rows follow
     * whatever that list holds when RecyclerView asks.
     */
    public List<RenZhengItemEntity.ListBean> items;
    public Context context;

    /**
     * A null list is swapped for an empty one, so getItemCount and items.get never have to deal
     * with null.
     */
    public RenZhengDetailAdapter(Context context, List<RenZhengItemEntity.ListBean> items) {
        this.context = context;
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        RenZhengItemEntity.ListBean listBean = items.get(position);
        if (listBean.getType() == 1) {
            return 1;
        } else if (listBean.getType() == 2) {
            return 2;
        } else if (listBean.getType() == 3) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The name is read once here, and the text and location branches call length() on it, so
        // those rows need a non-null name.
        final RenZhengItemEntity.ListBean listBean = items.get(position);
        String name = listBean.getName();
        if (holder instanceof TextViewHolder) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            // Short names are shown spread out to full width; longer ones as plain text with the colon appended
            if (name.length() <= 4) {
                textViewHolder.name.setVisibility(View.GONE);
                textViewHolder.scatterName.setVisibility(View.VISIBLE);
                textViewHolder.scatterName.setAlingText(name);
                textViewHolder.colon.setVisibility(View.VISIBLE);
            } else {
                textViewHolder.name.setVisibility(View.VISIBLE);
                textViewHolder.scatterName.setVisibility(View.GONE);
                SpannableStringBuilder nameWithColon = new SpannableStringBuilder(listBean.getName());
                nameWithColon.append(":");
                textViewHolder.name.setText(nameWithColon);
                // INVISIBLE rather than GONE keeps the colon's space in the row. In the short-name
                // case the colon view is visible and scatterName shows the name without a colon,
                // so the colon is never drawn twice.
                textViewHolder.colon.setVisibility(View.INVISIBLE);
            }
            // The entry's text values are handed to the FlowTagLayout, whatever their count.
            textViewHolder.tagLayout.setLabels(listBean.getText());
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // Image rows always show the name as plain text with ":" appended, with no length
            // rule. For example, "ID" becomes "ID:".
            SpannableStringBuilder nameWithColon = new SpannableStringBuilder(name);
            nameWithColon.append(":");
            imageViewHolder.name.setText(nameWithColon);
            // A new adapter and a two-column grid are made on every bind, so a recycled holder
            // never keeps the photos of the entry it showed before.
            AttachPhotoAdapter attachPhotoAdapter = new AttachPhotoAdapter(context, listBean.getAttaches());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            imageViewHolder.imageList.setLayoutManager(gridLayoutManager);
            imageViewHolder.imageList.setAdapter(attachPhotoAdapter);
        } else if (holder instanceof LocalViewHolder) {
            LocalViewHolder localViewHolder = (LocalViewHolder) holder;
            // This follows the same rule as text rows. A four-character name takes the scatter
            // view with the separate colon, while a five-character name is shown as "name:" in the
            // plain TextView.
            if (name.length() <= 4) {
                localViewHolder.name.setVisibility(View.GONE);
                localViewHolder.scatterName.setVisibility(View.VISIBLE);
                localViewHolder.scatterName.setAlingText(name);
                localViewHolder.colon.setVisibility(View.VISIBLE);
            } else {
                localViewHolder.name.setVisibility(View.VISIBLE);
                localViewHolder.scatterName.setVisibility(View.GONE);
                SpannableStringBuilder nameWithColon = new SpannableStringBuilder(listBean.getName());
                nameWithColon.append(":");
                localViewHolder.name.setText(nameWithColon);
                localViewHolder.colon.setVisibility(View.INVISIBLE);
            }

            // When the entry has no position, the address text is not set at all.
            if (listBean.getPosition() != null) {
                localViewHolder.address.setText(listBean.getPosition().getAddress());
            }
            // The listener is replaced on every bind and holds this bind's listBean, so a tap
            // always acts on the entry the row now shows.
            localViewHolder.locationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coordinates are parsed only when the icon is tapped; a null position or a
                    // lat/lng string that is not a valid number leaves the tap without effect.
                    if (listBean.getPosition() == null) {
                        return;
                    }
                    double latitude;
                    double longitude;
                    try {
                        latitude = Double.parseDouble(listBean.getPosition().getLat());
                        longitude = Double.parseDouble(listBean.getPosition().getLng());
                    } catch (NumberFormatException | NullPointerException e) {
                        return;
                    }
                    // Both coordinates go in as doubles, along with the address and two flags that
                    // are always true. The map screen reads them under these exact keys.
                    Intent intent = new Intent(context, BaiduMapActivity.class);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("address", listBean.getPosition().getAddress());
                    intent.putExtra("close_choose_address", true);
                    intent.putExtra("close_search", true);
                    context.startActivity(intent);
                }
            });
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each branch pairs a view type from getItemViewType with its layout and holder class. The
        // holder class chosen here is what onBindViewHolder checks to decide how to fill the row.
        if (viewType == 1) {
            return new TextViewHolder(LayoutInflater.from(context).inflate(R.layout.item_renzheng_text,
                    viewGroup, false));
        } else if (viewType == 2) {
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_renzheng_image,
                    viewGroup, false));
        } else if (viewType == 3) {
            return new LocalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_renzheng_local,
                    viewGroup, false));
        }

        return null;
    }

    /**
     * Holds the views of a tag-value row. Both scatterName and name are looked up because a bind
     * shows one and hides the other, depending on name length.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {

        public ScatterAlignTextView scatterName;
        public TextView name;
        public FlowTagLayout tagLayout;
        public TextView colon;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            FrameLayout frameLayout = itemView.findViewById(R.id.fl_name);
            scatterName = itemView.findViewById(R.id.satv_name);
            name = itemView.findViewById(R.id.tv_name);
            tagLayout = itemView.findViewById(R.id.ftl_tag_value);
            colon = itemView.findViewById(R.id.tv_maohao);
        }
    }

    /**
     * Holds the views of an image row: a name label and a nested RecyclerView that gets its own
     * adapter on each bind.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public RecyclerView imageList;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            imageList = itemView.findViewById(R.id.rv_image);
        }
    }

    /**
     * Holds the same name views as the text row, plus the address text and the icon whose click
     * opens the map.
     */
    public class LocalViewHolder extends RecyclerView.ViewHolder {
        public ScatterAlignTextView scatterName;
        public TextView colon;
        public TextView name;
        public TextView address;
        public ImageView locationIcon;

        public LocalViewHolder(@NonNull View itemView) {
            super(itemView);
            FrameLayout frameLayout = itemView.findViewById(R.id.fl_name);
            scatterName = itemView.findViewById(R.id.satv_name);
            name = itemView.findViewById(R.id.tv_name);
            address = itemView.findViewById(R.id.tv_local);
            locationIcon = itemView.findViewById(R.id.iv_local);
            colon = itemView.findViewById(R.id.tv_maohao);
        }
    }
}
