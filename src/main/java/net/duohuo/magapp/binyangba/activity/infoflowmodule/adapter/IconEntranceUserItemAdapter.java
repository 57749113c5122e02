/*
 * Renders a row of icon entrances. Each has a title, a 50×50 icon and at most one corner marker,
 * picked by the item's subscript code. When a user is logged in, the constructor counts pending
 * and unread drafts from the local database once. The subscript 10 entry shows those counts and
 * opens the draft screen instead of the item's link. Taps are throttled and record a statistic for
 * the item id; for subscript 1 they also record the id as clicked, reset the subscript to 0 and
 * rebind the row so its new badge disappears.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wangjing.dbhelper.model.MyDraftEntity;

import app.account.UserSession;
import app.image.ImageLoader;
import app.localdb.LocalDbHelper;
import app.util.AppUtils;
import app.util.StatisticsUploader;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.MyDraftActivity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import net.duohuo.magapp.binyangba.wedgit.MsgView;

public class IconEntranceUserItemAdapter extends RecyclerView.Adapter<IconEntranceUserItemAdapter.EntranceViewHolder> {
    public Context context;
    public List<InfoFlowIconEntranceEntity.Item> items;
    public LayoutInflater inflater;
    public boolean roundedIcons;
    public ColorDrawable placeholder;
    /**
     * The draft counts are filled only in the constructor and only for a logged-in user. A null or
     * empty query result leaves them at 0, which hides the counter on the subscript 10 entry.
     */
    public int draftCount = 0;
    public int unsentDraftCount = 0;

    public IconEntranceUserItemAdapter(Context context, List<InfoFlowIconEntranceEntity.Item> items, boolean roundedIcons) {
        this.context = context;
        this.items = items;
        this.roundedIcons = roundedIcons;
        inflater = LayoutInflater.from(context);
        if (UserSession.getInstance().isLoggedIn()) {
            List<MyDraftEntity> drafts = LocalDbHelper.getPendingDrafts();
            if (drafts != null && drafts.size() != 0) {
                draftCount += drafts.size();
            }
            List<MyDraftEntity> unsent = LocalDbHelper.getUnreadDrafts();
            if (unsent != null && unsent.size() != 0) {
                unsentDraftCount += unsent.size();
            }
        }
    }

    @Override
    public EntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_user_entrance_item, parent, false);
        return new EntranceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EntranceViewHolder holder, int position) {
        final InfoFlowIconEntranceEntity.Item item = items.get(position);
        holder.title.setText(item.getTitle());

        if (roundedIcons) {
            // The grey placeholder is created on the first rounded bind. It is then reused as both
            // the placeholder and the failure image for every later row.
            if (placeholder == null) {
                placeholder = new ColorDrawable(context.getResources().getColor(R.color.grey_image_default_bg));
            }
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
            // A fresh hierarchy is built on each bind so recycled views get the rounded settings.
            builder.setRoundingParams(RoundingParams.asCircle())
                    .setPlaceholderImage(placeholder)
                    .setFailureImage(placeholder);
            GenericDraweeHierarchy hierarchy = builder.build();
            holder.icon.setHierarchy(hierarchy);
        } else if (holder.icon.getHierarchy().getRoundingParams() != null) {
            holder.icon.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources()).build());
        }

        // Appending "" passes a null icon on as the text "null" instead of a null reference.
        ImageLoader.loadResizedImageCustom(holder.icon, item.getIcon() + "", 50, 50);
        // Subscript codes: 1 shows the new badge until the id is recorded as clicked, 2 shows the
        // hot badge, 10 shows the draft counter, and any other value hides all three markers.
        if (item.getSubscript() == 1) {
            holder.msgTip.setVisibility(View.GONE);
            if (AppUtils.isClicked(item.getId())) {
                holder.newBadge.setVisibility(View.GONE);
                holder.hotBadge.setVisibility(View.GONE);
            } else {
                holder.newBadge.setVisibility(View.VISIBLE);
                holder.hotBadge.setVisibility(View.GONE);
            }
        } else if (item.getSubscript() == 2) {
            holder.msgTip.setVisibility(View.GONE);
            holder.newBadge.setVisibility(View.GONE);
            holder.hotBadge.setVisibility(View.VISIBLE);
        } else if (item.getSubscript() == 10) {
            holder.newBadge.setVisibility(View.GONE);
            holder.hotBadge.setVisibility(View.GONE);
            // Pending drafts take priority: with 2 pending and 5 unread, the counter is red and
            // reads 2. Only with 0 pending does it turn grey and show the unread count. INVISIBLE
            // rather than GONE keeps the counter's space in the layout.
            if (draftCount > 0) {
                holder.msgTip.setVisibility(View.VISIBLE);
                holder.msgTip.setBackgroundColor(context.getResources().getColor(R.color.color_ff0000));
                holder.msgTip.showMsgCount(draftCount);
            } else if (unsentDraftCount > 0) {
                holder.msgTip.setVisibility(View.VISIBLE);
                holder.msgTip.setBackgroundColor(context.getResources().getColor(R.color.color_999999));
                holder.msgTip.showMsgCount(unsentDraftCount);
            } else {
                holder.msgTip.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.newBadge.setVisibility(View.GONE);
            holder.hotBadge.setVisibility(View.GONE);
            holder.msgTip.setVisibility(View.GONE);
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid repeat tap returns before navigation, so it neither opens anything nor
                // records a statistic.
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }
                if (item.getSubscript() == 10) {
                    context.startActivity(new Intent(context, MyDraftActivity.class));
                } else {
                    AppUtils.openUri(context, item.getDirect(), item.getNeed_login());
                }
                // Records the id through the same AppUtils id that isClicked checks on bind. It
                // then drops the subscript to 0, so the rebind takes the last branch and hides
                // every marker.
                if (item.getSubscript() == 1) {
                    AppUtils.markClicked(item.getId());
                    item.setSubscript(0);
                    // position is the bind-time position captured by this listener.
                    notifyItemChanged(position);
                }
                StatisticsUploader.getInstance().addStatistic(item.getId());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, 1000.
        return 1000;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the title, icon, new and hot badges and draft counter looked up from
     * item_user_entrance_item.
     */
    public class EntranceViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView title;
        public SimpleDraweeView icon;
        public ImageView newBadge, hotBadge;
        public MsgView msgTip;

        public EntranceViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.title = itemView.findViewById(R.id.tv_name);
            this.icon = itemView.findViewById(R.id.sdv_icon);
            this.newBadge = itemView.findViewById(R.id.imv_new);
            this.hotBadge = itemView.findViewById(R.id.imv_hot);
            this.msgTip = itemView.findViewById(R.id.msg_tip);
        }
    }
}
