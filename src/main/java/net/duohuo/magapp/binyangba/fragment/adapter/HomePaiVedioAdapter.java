/*
 * Shows a list of module items as two-column staggered short-video cards, converting each item's
 * data to a ShortVideoEntity at bind time. bindViewHolder fills the cover, author, like count, ad
 * tag and optional duration, and sizes the cover with calculateCoverHeight. The card and the
 * author row open the entity's URIs. The like area gets a LikeClickListener, which plays an
 * animation, flips the like state locally through LikeAnimationListener and then calls back into
 * toggleLike to send the request. The list passed to the constructor is kept by reference, and
 * showVideoTime is read on every bind.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.image.ImageLoader;
import app.network.ApiClient;
import app.util.StringUtils;
import app.util.DrawableTintUtil;

import app.api2.TopicSideApi;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.TextLinkifier;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.ShortVideoEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

import retrofit2.Call;

public class HomePaiVedioAdapter extends QfModuleAdapter<List<ModuleItemEntity>, HomePaiVedioAdapter.VideoViewHolder> {

    /**
     * Field initializers run right after super(view), so each view is looked up once per holder,
     * when it is created.
     */
    public class VideoViewHolder extends BaseViewHolder {
        public SimpleDraweeView sdvCover = getView(R.id.sdv_cover);
        public SimpleDraweeView sdvAvatar = getView(R.id.sdv_avatar);
        public TextView tvUsername = getView(R.id.tv_username);
        public TextView tvLikeNum = getView(R.id.tv_like_num);
        public ImageView imvLike = getView(R.id.imv_like);
        public TextView tvContent = getView(R.id.tv_content);
        public RoundedImageView imvBottomBg = getView(R.id.imv_bottom_bg);
        public TextView tvAd = getView(R.id.tv_ad);
        public ImageView imvFriend = getView(R.id.imv_friend);
        public LinearLayout llLike = getView(R.id.ll_like);
        public LinearLayout llUser = getView(R.id.ll_user);
        public TextView tvVideoTime = getView(R.id.tv_video_time);

        public VideoViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public Context context;
    public List<ModuleItemEntity> items;
    /**
     * Only affects tvVideoTime and is read at bind time, so rows already bound change only when
     * they are bound again.
     */
    public boolean showVideoTime = false;

    public HomePaiVedioAdapter(Context context, List<ModuleItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public List<ModuleItemEntity> getItems() {
        return items;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_short_video, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so all rows share this one holder layout.
        return 124;
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        // Two columns with no gap; spacing between cards comes from the 4dp side and 7dp top and
        // bottom padding set in bindViewHolder.
        return new StaggeredGridLayoutHelper(2, 0);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void bindViewHolder(@NonNull VideoViewHolder holder, final int position, int viewType) {
        // The converted entity is captured by the click listeners below, so each listener acts on
        // the data of the bind that created it.
        final ShortVideoEntity entity = BaseQfDelegateAdapter.convert(items.get(position).getData(), ShortVideoEntity.class);
        holder.getRootView().setPadding(AppUtils.dpToPx(context, 4), AppUtils.dpToPx(context, 7),
                AppUtils.dpToPx(context, 4), AppUtils.dpToPx(context, 7));
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid repeat tap is ignored, so one tap opens the target only once.
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }
                AppUtils.openUri(context, entity.getDirect(), false);
            }
        });
        // The 4dp radius is split by whether text follows. With no content, the cover is rounded
        // on all four corners and the bottom background only on its bottom corners. With content,
        // the cover is rounded only at the top and the background is square. Both branches set
        // every value, because holders are reused.
        int radiu = AppUtils.dpToPx(context, 4);
        if (StringUtils.isEmpty(entity.getContent())) {
            holder.tvContent.setVisibility(View.GONE);
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(radiu, radiu, radiu, radiu);
            holder.sdvCover.getHierarchy().setRoundingParams(roundingParams);
            holder.imvBottomBg.setCornerRadius(0, 0, radiu, radiu);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(TextLinkifier
                    .linkifyReply(context, holder.tvContent, entity.getContent(), entity.getContent(),
                            false, null, 0, 0, false));

            RoundingParams roundingParams = RoundingParams.fromCornersRadii(radiu, radiu, 0, 0);
            holder.sdvCover.getHierarchy().setRoundingParams(roundingParams);
            holder.imvBottomBg.setCornerRadius(0);
        }
        // Only the first attachment drives the cover image and its height.
        if (entity.getAttaches() != null && entity.getAttaches().size() > 0) {
            CommonAttachEntity attachEntity = entity.getAttaches().get(0);
            ImageLoader.loadImage(holder.sdvCover, attachEntity.getUrl());
            // The cast requires the cover's parent to be a ConstraintLayout.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.sdvCover.getLayoutParams();
            params.height = calculateCoverHeight(attachEntity.getWidth(), attachEntity.getHeight());
            holder.sdvCover.setLayoutParams(params);
        }
        // An ad flag of 1 shows the ad tag and also hides the duration further down.
        if (entity.getShow_ad() == 1) {
            holder.tvAd.setVisibility(View.VISIBLE);
        } else {
            holder.tvAd.setVisibility(View.GONE);
        }
        // The author and its tags are dereferenced without null checks, so every entity must carry
        // both.
        CommonUserEntity commonUserEntity = entity.getAuthor();
        if (!StringUtils.isEmpty(commonUserEntity.getAvatar())) {
            ImageUtils.loadImage(context, holder.sdvAvatar, commonUserEntity.getAvatar());
        }
        holder.tvUsername.setText(commonUserEntity.getUsername());
        if (entity.getAuthor().getTags().getIs_join_meet() == 1) {
            holder.imvFriend.setVisibility(View.VISIBLE);
        } else {
            holder.imvFriend.setVisibility(View.GONE);
        }
        holder.tvLikeNum.setText("" + entity.getLike_num());
        // A liked row gets the icon tinted with the main theme color; otherwise the plain resource
        // is used.
        if (entity.getIs_liked() == 1) {
            holder.imvLike.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(
                    context, R.mipmap.icon_short_video_list_like), ConfigHelper
                    .getColorMainInt(context)));
        } else {
            holder.imvLike.setImageResource(R.mipmap.icon_short_video_list_like);
        }
        // The duration shows only when it is non-empty, the item is not an ad, and showVideoTime
        // is set.
        if (!StringUtils.isEmpty(entity.getVideo_time()) && entity.getShow_ad() != 1 && showVideoTime) {
            holder.tvVideoTime.setVisibility(View.VISIBLE);
            holder.tvVideoTime.setText(entity.getVideo_time());
        } else {
            holder.tvVideoTime.setVisibility(View.GONE);
        }
        holder.llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUri(context, entity.getAuthor().getDirect(), false);
            }
        });
        // The listener holds this holder, entity and position; after its animation it calls
        // toggleLike with the count from before the change.
        holder.llLike.setOnClickListener(new LikeClickListener(this, holder, entity, position));

    }

    /**
     * 计算视频封面的高
     */

    public final int calculateCoverHeight(int width, int height) {
        // The column width is the screen width minus 35dp, halved. The height follows the image's
        // aspect ratio but is never below 0.7 of that width. Example: 1080px screen at density 3
        // gives w = 487.5. A 1280x720 image gives h = 274.2, below minH = 341.25, so it returns
        // 341; a 720x1280 image returns 866. A width of 0 makes the ratio infinite (NaN if the
        // height is also 0), and the cast then yields Integer.MAX_VALUE (or 0).
        float w = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 35)) / 2f;
        float minH = w * 0.7f;
        float h = w * (height / (float) width);
        return h < minH ? (int) minH : (int) h;
    }

    /**
     * The toggle stays disabled until onAfter runs. The local like state was already changed
     * before this call, so onSuc has nothing to do. onOtherRet restores the count text to the
     * value captured before the click and flips is_liked back. onAfter makes the like area enabled
     * and clickable again, which the click handler relies on.
     */
    public final void toggleLike(int id, final LinearLayout toggle, final TextView
            cowNum, final String text, final int position, final ShortVideoEntity item) {
        toggle.setEnabled(false);
        ApiClient.create(TopicSideApi.class)
                .likeSide(id + "", 0, 2).enqueue(new QfCallback<BaseEntity<Void>>() {
                    @Override
                    public void onSuc(BaseEntity<Void> entity) {
                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> entity, int statusCode) {
                        cowNum.setText(text);
                        if (item.getIs_liked() == 1) {
                            item.setIs_liked(0);
                        } else {
                            item.setIs_liked(1);
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errCode) {

                    }

                    @Override
                    public void onAfter() {
                        toggle.setEnabled(true);
                        toggle.setClickable(true);
                    }
                });
    }

}
