/*
 * Binds a list of make-friend entries, each shown as a card with a rounded-top avatar, an optional
 * popularity badge, a video marker, name, age, height and hot score. setItems replaces the whole
 * list, records the page source and redraws everything. onCreateViewHolder inflates a card whose
 * holder builds the avatar's Fresco hierarchy once, and onBindViewHolder fills that card for each
 * position. Each card's click handler later reads the page source that setItems stored, for event
 * tracking.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;
import app.util.AppUtils;
import app.util.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowMakeFriendEntity;

/**
 * 交友
 */
public class MakeFriendAdapter extends RecyclerView.Adapter<MakeFriendAdapter.MakeFriendViewHolder> {

    /**
     * The adapter owns this list and setItems refills it in place. It starts empty, so a fresh
     * adapter reports zero rows.
     */
    public List<InfoFlowMakeFriendEntity.ItemsBean> items = new ArrayList<>();
    public Context context;
    //页面来源id
    public int pageSource;

    public MakeFriendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same view type, so all cards share one layout and one holder
        // pool.
        return 1033;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MakeFriendViewHolder holder, final int position) {
        final InfoFlowMakeFriendEntity.ItemsBean item = items.get(position);
        // Hot tag 0 hides the badge, and 1 and 2 show one of two badge images. Any other value
        // leaves the badge visibility and background as the recycled holder last had them.
        switch (item.getHot_tag()) {
            case 0:
                holder.subscript.setVisibility(View.GONE);
                break;
            case 1:
                holder.subscript.setVisibility(View.VISIBLE);
                holder.subscript.setBackgroundResource(R.mipmap.icon_make_friend_super_popular);
                break;
            case 2:
                holder.subscript.setVisibility(View.VISIBLE);
                holder.subscript.setBackgroundResource(R.mipmap.icon_make_friend_popular);

            default:
                break;
        }
        holder.name.setText(item.getUser_name());
        ImageLoader.loadImage(holder.avatar, item.getAvatar());
        //2 表示视频
        if (item.getAvatar_type() == 2) {
            holder.videoPlay.setVisibility(View.VISIBLE);
        } else {
            // The overlay is hidden explicitly because holders are recycled. Without this, a card
            // that once showed a video avatar would keep its play overlay.
            holder.videoPlay.setVisibility(View.GONE);
        }
        holder.age.setText(item.getAge());
        holder.stature.setText(item.getHeight());
        holder.hotScore.setText("" + item.getHot_score());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps return here, before anything is opened or tracked.
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }
                AppUtils.openUri(context, item.getDirect(), false);
                // Tracking runs after the link is opened. It reports the page source from the
                // latest setItems call together with the item id.
                UmengEventTracker.trackModuleClick(218, 0, pageSource, item.getId());
            }
        });
    }

    @NonNull
    @Override
    public MakeFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MakeFriendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_make_friend, parent, false));
    }

    /**
     * Clears and refills the adapter's own list, so it keeps no reference to newItems. The page
     * source is replaced on each call, and notifyDataSetChanged rebinds every visible card.
     */
    public void setItems(List<InfoFlowMakeFriendEntity.ItemsBean> newItems, int pageSource) {
        this.items.clear();
        this.items.addAll(newItems);
        this.pageSource = pageSource;
        notifyDataSetChanged();
    }

    public class MakeFriendViewHolder extends BaseViewHolder {

        public SimpleDraweeView avatar;
        public ImageView subscript;
        public ImageView videoPlay;
        public TextView hotScore;
        public TextView name;
        public TextView age;
        public TextView stature;

        public MakeFriendViewHolder(View itemView) {
            super(itemView);
            avatar = getView(R.id.sdv_main);
            subscript = getView(R.id.iv_subscript);
            videoPlay = getView(R.id.iv_video_play);
            ImageView say_hi = getView(R.id.iv_say_hi);
            hotScore = getView(R.id.tv_hot_score);
            name = getView(R.id.tv_name);
            age = getView(R.id.tv_age);
            stature = getView(R.id.tv_stature);
            // Building the hierarchy here runs once per holder instead of on every bind.
            initHierarchy();
        }

        /**
         * Rounds only the avatar's top corners by 6dp; Fresco's corner order is top-left,
         * top-right, bottom-right, bottom-left. The same colour resource serves as placeholder and
         * failure image, and loaded images fade in over 500 ms.
         */
        public final void initHierarchy() {
            RoundingParams roundingParams = new RoundingParams();
            GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(context.getResources());
            hierarchyBuilder.setRoundingParams(roundingParams);
            // This call replaces the default rounding params set on the line above, so only these
            // corner radii take effect.
            hierarchyBuilder.setRoundingParams(RoundingParams.fromCornersRadii(AppUtils.dpToPx(context, 6f), AppUtils.dpToPx(context, 6f), 0, 0));
            hierarchyBuilder.setPlaceholderImage(R.color.color_dddddd).setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER);
            hierarchyBuilder.setFailureImage(R.color.color_dddddd).setFailureImageScaleType(ScalingUtils.ScaleType.CENTER);
            hierarchyBuilder.setFadeDuration(500);
            GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();
            avatar.setHierarchy(hierarchy);
        }

    }

}
