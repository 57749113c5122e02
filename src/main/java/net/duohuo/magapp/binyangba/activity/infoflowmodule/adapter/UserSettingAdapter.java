/*
 * Lists user setting entries. Each has a 50×50 icon, a title, a corner marker picked by the
 * subscript code, and a divider below every row except the last. setItems replaces the adapter's
 * own list and redraws all rows. A tap opens the entry's link with its login flag; for subscript 1
 * it also records the id as clicked, resets the subscript to 0 and rebinds the row so the new
 * badge goes away.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowUserSettingEntity;

public class UserSettingAdapter extends RecyclerView.Adapter<UserSettingAdapter.SettingViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public List<InfoFlowUserSettingEntity.ItemsBean> items;

    public UserSettingAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SettingViewHolder(inflater.inflate(R.layout.item_user_setting_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, final int position) {
        final InfoFlowUserSettingEntity.ItemsBean itemsBean = items.get(position);
        ImageLoader.loadResizedImageCustom(holder.icon, itemsBean.getIcon() + "", 50, 50);
        holder.title.setText(itemsBean.getTitle());
        // The custom corner image is hidden first on every bind, so only subscript 3 rows show it,
        // even in recycled views.
        holder.subscriptIcon.setVisibility(View.GONE);

        // Subscripts 1 and 4 both show the new badge until the id is recorded as clicked. The
        // click handler below records only subscript 1, so tapping a subscript 4 row leaves its
        // badge in place.
        if (itemsBean.getSubscript() == 1 || itemsBean.getSubscript()==4) {
            holder.hotBadge.setVisibility(View.GONE);
            if (AppUtils.isClicked(itemsBean.getId())) {
                holder.newBadge.setVisibility(View.GONE);
            } else {
                holder.newBadge.setVisibility(View.VISIBLE);
            }
        } else if (itemsBean.getSubscript() == 2) {
            holder.newBadge.setVisibility(View.GONE);
            holder.hotBadge.setVisibility(View.VISIBLE);
        } else if (itemsBean.getSubscript() == 3) {
            holder.newBadge.setVisibility(View.GONE);
            holder.hotBadge.setVisibility(View.GONE);
            holder.subscriptIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(holder.subscriptIcon, itemsBean.getSubscript_icon() + "");
        } else {
            holder.newBadge.setVisibility(View.GONE);
            holder.hotBadge.setVisibility(View.GONE);
        }


        // Because this check depends on the list size, the notifyDataSetChanged in setItems is
        // what rebinds the former last row so its divider returns when the list grows.
        if (position == items.size() - 1) {      //最后一个item不用分割线
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUri(context, itemsBean.getDirect(), itemsBean.getNeed_login());
                if (itemsBean.getSubscript() == 1) {
                    AppUtils.markClicked(itemsBean.getId());
                    itemsBean.setSubscript(0);
                    // After the subscript drops to 0, the rebind falls to the last branch and
                    // hides both badges.
                    notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 1018;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies into the adapter's own list, so the caller keeps no handle on it; the argument must
     * not be null.
     */
    public void setItems(List<InfoFlowUserSettingEntity.ItemsBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Static, so holders keep no reference to the adapter. They cache the views of
     * item_user_setting_item.
     */
    public static class SettingViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon, subscriptIcon;
        public TextView title;
        public ImageView newBadge, hotBadge;
        public RelativeLayout root;
        public View divider;

        public SettingViewHolder(View itemView) {
            super(itemView);

            this.icon = itemView.findViewById(R.id.smv_icon);
            this.subscriptIcon = itemView.findViewById(R.id.imv3);
            this.title = itemView.findViewById(R.id.tv_title);
            this.newBadge = itemView.findViewById(R.id.imv_new);
            this.hotBadge = itemView.findViewById(R.id.imv_hot);
            this.root = itemView.findViewById(R.id.rl_root);
            this.divider = itemView.findViewById(R.id.line);
        }
    }
}
