/*
 * Drives a RecyclerView with a head row at position 0, one card per short video, and a footer row
 * at the end. The head row hosts a nested list fed with topItems followed by headItems. Each card
 * binds a ShortVideoEntity parsed from a module item in setData or appendData. The footer shows
 * the state set through setFooterState. Each card's like button gets a LikeClickListener;
 * LikeAnimationListener then calls back through sendLike into postLike, which sends the like
 * request and, on a non-success return, restores the shown count and flips the like flag. Under a
 * StaggeredGridLayoutManager the head and footer rows span the full width.
 */
package net.duohuo.magapp.binyangba.fragment.adapter.column;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.api2.TopicSideApi;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.TextLinkifier;
import app.image.ImageLoader;
import app.network.ApiClient;
import app.util.StringUtils;
import app.util.DrawableTintUtil;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.ForumPlateHeadDelegateAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.ShortVideoEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

public class ColumnVideoAdapter extends RecyclerView.Adapter<BaseView> {

    public Context context;
    /**
     * Both top and head lists feed only the head row: the nested adapter receives topItems first,
     * with headItems appended after them.
     */
    public List<ModuleItemEntity> topItems = new ArrayList<>();
    public List<ModuleItemEntity> headItems = new ArrayList<>();
    /**
     * One card per entry; adapter position p shows feedItems.get(p - 1).
     */
    public List<ShortVideoEntity> feedItems = new ArrayList<>();
    // footer states: 1103 loading, 1104 load more, 1105 no more, 1106 failed, 1107 hidden
    public int footerState = 1107;
    /**
     * Assigned from outside; the footer's retry text calls it only when it is non-null.
     */
    public OnRetryListener listener;
    /**
     * Off by default; setShowVideoTime turns on the duration label for non-ad videos that carry a
     * duration.
     */
    public boolean showVideoTime = false;

    /**
     * Rebinds only the last row, which is the footer, with payload 2. That payload equals
     * TYPE_FOOTER, so the payload bind updates the footer's visibilities instead of doing a full
     * rebind.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1, 2);
    }

    public static final int TYPE_HEAD = 3;
    public static final int TYPE_FEED = 1;
    public static final int TYPE_FOOTER = 2;

    /**
     * Static accessors let LikeAnimationListener reach this adapter's context and its postLike
     * method.
     */
    public static Context getContext(ColumnVideoAdapter adapter) {
        return adapter.context;
    }

    public static void sendLike(ColumnVideoAdapter adapter, int id, LinearLayout likeLayout, TextView likeNumText,
                                String likeNum, int position) {
        adapter.postLike(id, likeLayout, likeNumText, likeNum, position);
    }

    @Override
    public int getItemCount() {
        if (feedItems != null) {
            return 1 + 1 + feedItems.size();
        } else {
            return 1 + 1;
        }
    }

    /**
     * 根据不同的位置返回不同item类型
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_FEED;
        }
    }

    /**
     * 创建不同的ViewHolder，组成了item
     */
    @NonNull
    @Override
    public BaseView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recyclerview, parent, false));
        } else if (viewType == TYPE_FEED) {
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_short_video, parent, false));
        } else {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseView holder, int position) {
        if (getItemViewType(position) == TYPE_FEED) {
            // Subtract one because the head occupies position 0.
            final ShortVideoEntity entity = feedItems.get(position - 1);
            final VideoViewHolder holderSub = (VideoViewHolder) holder;
            CommonAttachEntity coverEntity;
            holderSub.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early when AppUtils reports a rapid click, so a repeated tap does
                    // not open the target again.
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    AppUtils.openUri(context, entity.getDirect(), false);
                }
            });
            // The 4 dp corner radius is shared by the cover and the bottom background.
            int rdValue = AppUtils.dpToPx(context, 4);
            // Without text the cover forms the whole card, so it is rounded on all four corners
            // and the bottom background on its bottom two. With text the cover rounds only its top
            // corners and the background is square.
            if (StringUtils.isEmpty(entity.getContent())) {
                holderSub.contentText.setVisibility(View.GONE);
                RoundingParams roundingParams = RoundingParams.fromCornersRadii((float) rdValue, (float) rdValue, (float) rdValue, (float) rdValue);
                holderSub.coverImage.getHierarchy().setRoundingParams(roundingParams);
                holderSub.bottomBg.setCornerRadius(0, 0, rdValue, rdValue);
            } else {
                holderSub.contentText.setVisibility(View.VISIBLE);
                CharSequence reply = TextLinkifier.linkifyReply(context, holderSub.contentText,
                        entity.getContent(), entity.getContent(), false, null, 0, 0, false);
                holderSub.contentText.setText(reply);
                RoundingParams roundingParams = RoundingParams.fromCornersRadii(rdValue, rdValue, 0, 0);
                holderSub.coverImage.getHierarchy().setRoundingParams(roundingParams);
                holderSub.bottomBg.setCornerRadius(0);
            }
            // Only the first attachment is used as the cover, and its pixel size sets the cover
            // height through computeImageHeight.
            if (entity.getAttaches() != null && entity.getAttaches().size() > 0) {
                coverEntity = entity.getAttaches().get(0);
                ImageLoader.loadImage(holderSub.coverImage, coverEntity.getUrl());

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holderSub.coverImage.getLayoutParams();
                int width = coverEntity.getWidth();
                int height = coverEntity.getHeight();
                int imageHeight = computeImageHeight(width, height);
                layoutParams.height = imageHeight;
                holderSub.coverImage.setLayoutParams(layoutParams);
            }
            // Ad items show the ad label; the same flag also suppresses the duration label below.
            if (entity.getShow_ad() == 1) {
                holderSub.adText.setVisibility(View.VISIBLE);
            } else {
                holderSub.adText.setVisibility(View.GONE);
            }

            final CommonUserEntity userEntity = entity.getAuthor();
            if (!StringUtils.isEmpty(userEntity.getAvatar())) {
                ImageUtils.loadImage(context, holderSub.avatarImage, userEntity.getAvatar());
            }
            holderSub.usernameText.setText(userEntity.getUsername());

            if (entity.getAuthor().getTags().getIs_join_meet() == 1) {
                holderSub.friendIcon.setVisibility(View.VISIBLE);
            } else {
                holderSub.friendIcon.setVisibility(View.GONE);
            }

            holderSub.likeNumText.setText(entity.getLike_num() + "");
            holderSub.userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openUri(context, entity.getAuthor().getDirect(), false);
                }
            });
            // Liked cards show the like icon tinted with the skin's main color; unliked cards show
            // it untinted.
            if (entity.getIs_liked() == 1) {
                holderSub.likeIcon.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_short_video_list_like), ConfigHelper.getColorMainInt(context)));
            } else {
                holderSub.likeIcon.setImageResource(R.mipmap.icon_short_video_list_like);
            }
            // All three conditions must hold: a non-empty duration, not an ad, and showVideoTime
            // enabled.
            if (!StringUtils.isEmpty(entity.getVideo_time()) && entity.getShow_ad() != 1
                    && showVideoTime) {
                holderSub.videoTimeText.setVisibility(View.VISIBLE);
                holderSub.videoTimeText.setText(entity.getVideo_time());
            } else {
                holderSub.videoTimeText.setVisibility(View.GONE);
            }

            // The listener gets this adapter, the holder, the entity and the adapter position.
            // That position later reaches postLike, which subtracts one to find the entity again.
            holderSub.likeLayout.setOnClickListener(new LikeClickListener(this, holderSub, entity, position));
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            FooterViewHolder holderSub = (FooterViewHolder) holder;

            holderSub.showState(footerState);

            holderSub.getAgainView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry taps are forwarded only when a listener has been set.
                    if (listener != null) {
                        listener.onRetry();
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_HEAD) {
            HeadViewHolder holderSub = (HeadViewHolder) holder;
            // Calling replaceItems with the top items and then addItems with the head items leaves
            // the nested list ordered top first, then head.
            holderSub.getHeadDelegateAdapter().replaceItems(topItems);
            holderSub.getHeadDelegateAdapter().addItems(headItems);
        }
    }

    public ColumnVideoAdapter(Context context) {
        this.context = context;
        feedItems = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseView holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a normal full bind. Only the first payload is read, and it
        // must be an Integer because it is cast to int.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int payloadType = (int) payloads.get(0);
            // Payload 2 comes from setFooterState; the instanceof check keeps the cast from
            // running on a row that is not a footer.
            if (payloadType == TYPE_FOOTER) {
                if (holder instanceof FooterViewHolder) {
                    FooterViewHolder holderSub = (FooterViewHolder) holder;
                    holderSub.showState(footerState);
                    holderSub.getAgainView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onRetry();
                            }
                        }
                    });
                }
            } else if (payloadType == TYPE_HEAD) {
                if(holder instanceof HeadViewHolder){
                }
            }
        }
    }

    /**
     * Looks up every card view once by id, so each bind only sets content.
     */
    public class VideoViewHolder extends BaseView {
        public SimpleDraweeView coverImage;
        public SimpleDraweeView avatarImage;
        public TextView usernameText;
        public TextView likeNumText;
        public ImageView likeIcon;
        public TextView contentText;
        public RoundedImageView bottomBg;
        public TextView adText;
        public ImageView friendIcon;
        public LinearLayout likeLayout;
        public LinearLayout userLayout;
        public TextView videoTimeText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            coverImage = (SimpleDraweeView) getView(R.id.sdv_cover);
            avatarImage = (SimpleDraweeView) getView(R.id.sdv_avatar);
            usernameText = (TextView) getView(R.id.tv_username);
            likeNumText = (TextView) getView(R.id.tv_like_num);
            likeIcon = (ImageView) getView(R.id.imv_like);
            contentText = (TextView) getView(R.id.tv_content);
            bottomBg = (RoundedImageView) getView(R.id.imv_bottom_bg);
            adText = (TextView) getView(R.id.tv_ad);
            friendIcon = (ImageView) getView(R.id.imv_friend);
            likeLayout = (LinearLayout) getView(R.id.ll_like);
            userLayout = (LinearLayout) getView(R.id.ll_user);
            videoTimeText = (TextView) getView(R.id.tv_video_time);
        }
    }

    /**
     * Holds the four footer indicators that showState switches between.
     */
    public class FooterViewHolder extends BaseView {
        public TextView noMoreView;
        public TextView againView;
        public TextView loadMoreView;
        public ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            LinearLayout layout = (LinearLayout) getView(R.id.ll_footer);
            noMoreView = (TextView) getView(R.id.tv_footer_nomore);
            againView = (TextView) getView(R.id.tv_footer_again);
            loadMoreView = (TextView) getView(R.id.tv_footer_loadmore);
            progressBar = (ProgressBar) getView(R.id.pro_footer);
        }

        /**
         * 显示加载提示状态
         */
        public void showState(int state) {
            // Each known state shows at most one indicator, and 1107 hides all four. An unknown
            // value falls to default and leaves the current visibilities untouched.
            switch (state) {
                case 1103: // loading
                    progressBar.setVisibility(View.VISIBLE);
                    againView.setVisibility(View.GONE);
                    noMoreView.setVisibility(View.GONE);
                    loadMoreView.setVisibility(View.GONE);
                    break;
                case 1105: // no more
                    progressBar.setVisibility(View.GONE);
                    againView.setVisibility(View.GONE);
                    noMoreView.setVisibility(View.VISIBLE);
                    loadMoreView.setVisibility(View.GONE);
                    break;
                case 1106: // failed
                    progressBar.setVisibility(View.GONE);
                    againView.setVisibility(View.VISIBLE);
                    noMoreView.setVisibility(View.GONE);
                    loadMoreView.setVisibility(View.GONE);
                    break;
                case 1104: // load more
                    progressBar.setVisibility(View.GONE);
                    againView.setVisibility(View.GONE);
                    noMoreView.setVisibility(View.GONE);
                    loadMoreView.setVisibility(View.VISIBLE);
                    break;
                case 1107: // hidden
                    progressBar.setVisibility(View.GONE);
                    againView.setVisibility(View.GONE);
                    noMoreView.setVisibility(View.GONE);
                    loadMoreView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        public TextView getAgainView() {
            return againView;
        }
    }

    /**
     * Hosts a nested RecyclerView laid out by VirtualLayoutManager; the delegate adapter is given
     * that view's recycled view pool and layout manager.
     */
    public class HeadViewHolder extends BaseView {
        public RecyclerView recyclerView;
        public VirtualLayoutManager layoutManager;
        public ForumPlateHeadDelegateAdapter headDelegateAdapter;

        public HeadViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) getView(R.id.recyclerView);
            layoutManager = new VirtualLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            headDelegateAdapter = new ForumPlateHeadDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
            recyclerView.setAdapter(headDelegateAdapter);
        }

        public ForumPlateHeadDelegateAdapter getHeadDelegateAdapter() {
            return headDelegateAdapter;
        }
    }

    /**
     * Replaces all three lists, then parses each feed module item's data into a ShortVideoEntity
     * with BaseQfDelegateAdapter.parseData. feedItems ends up with one entry per feed item, in
     * order, and notifyDataSetChanged rebinds the head, cards and footer.
     */
    public void setData(ModuleDataEntity.DataEntity entity) {
        topItems.clear();
        headItems.clear();
        feedItems.clear();
        topItems.addAll(entity.getTop());
        headItems.addAll(entity.getHead());
        ShortVideoEntity shortVideoEntity;
        for (ModuleItemEntity itemEntity : entity.getFeed()) {
            shortVideoEntity = BaseQfDelegateAdapter.parseData(itemEntity.getData(), ShortVideoEntity.class);
            feedItems.add(shortVideoEntity);
        }
        notifyDataSetChanged();
    }

    /**
     * The insert range begins at the adapter position of the first appended video, which is the
     * old feedItems size plus one for the head row. Top and head items are appended
     * but the head row is not notified.
     */
    public void appendData(ModuleDataEntity.DataEntity entity) {
        topItems.addAll(entity.getTop());
        headItems.addAll(entity.getHead());
        ShortVideoEntity shortVideoEntity;
        for (ModuleItemEntity itemEntity : entity.getFeed()) {
            shortVideoEntity = BaseQfDelegateAdapter.parseData(itemEntity.getData(), ShortVideoEntity.class);
            feedItems.add(shortVideoEntity);
        }
        // Example: with 4 videos present and 3 appended, feedItems grows to 7 and the insert
        // starts at 7 - 3 + 1 = 5. It covers positions 5 to 7, and the footer moves to 8.
        notifyItemRangeInserted(feedItems.size() - entity.getFeed().size() + 1, entity.getFeed().size());
    }

    public void setShowVideoTime(boolean showVideoTime) {
        this.showVideoTime = showVideoTime;
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public int getFooterState() {
        return footerState;
    }

    // Cover height follows the image's aspect ratio within half the screen width, but never below 0.7 of that width
    public final int computeImageHeight(int width, int height) {
        // One card's width is half of the screen width left after subtracting 35 dp. Example: on a
        // 1080 px screen where 35 dp is 105 px, itemWidth is 487.5 and the floor is 341.25. A
        // 720x1280 cover gets 866 px, while a 1280x720 cover would get 274 and is raised to 341.
        float editWidth = AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 35);
        float itemWidth = editWidth / 2f;
        float lowHeight = itemWidth * 0.7f;
        float itemHeight = itemWidth * ((float) height / width);
        if (itemHeight < lowHeight) {
            itemHeight = lowHeight;
        }
        // The result is truncated, not rounded.
        return (int) itemHeight;
    }

    /**
     * Head and footer rows are set to span every column of a StaggeredGridLayoutManager. The cast
     * below requires staggered layout params, so callers first check isStaggeredItem.
     */
    public void applyFullSpan(RecyclerView.ViewHolder holder, int pos) {
        if (getItemViewType(pos) == TYPE_FOOTER || getItemViewType(pos) == TYPE_HEAD) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            lp.setFullSpan(true);
        }
    }

    /**
     * Returns true only when the row's layout params come from StaggeredGridLayoutManager, which
     * makes the cast in applyFullSpan valid.
     */
    public final boolean isStaggeredItem(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            return true;
        }
        return false;
    }

    @Override
    public void onViewAttachedToWindow(BaseView holder) {
        super.onViewAttachedToWindow(holder);
        // Runs for each row as it attaches, using its layout position; under other layout managers
        // the check fails and nothing changes.
        if (isStaggeredItem(holder)) {
            applyFullSpan(holder, holder.getLayoutPosition());
        }
    }

    /**
     * Finds the card by video id, sets is_liked to 1 or 0, and moves the count by one in that
     * direction.
     */
    public void setLiked(int id, boolean isLike) {
        int index = indexOfVideo(id);
        if (index >= 0) {
            int likeNum = feedItems.get(index).getLike_num();
            if (isLike) {
                feedItems.get(index).setIs_liked(1);
                likeNum++;
            } else {
                feedItems.get(index).setIs_liked(0);
                likeNum--;
            }
            // The count never drops below zero: unliking a video with 0 likes leaves 0.
            likeNum = likeNum >= 0 ? likeNum : 0;
            feedItems.get(index).setLike_num(likeNum);
            // index is a position in feedItems, not an adapter position. The notified row is
            // therefore index + 1, because the head sits at position 0.
            notifyItemChanged(index + 1);
        }
    }

    /**
     * A linear search that returns the first feed index whose id matches, or -1 when none does; -1
     * makes setLiked do nothing.
     */
    public final int indexOfVideo(int id) {
        for (int i = 0; i < feedItems.size(); i++) {
            if (id == feedItems.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Disables the like button until onAfter re-enables it. likeNum is the count text from before
     * the tap, and position is the card's adapter position.
     */
    public final void postLike(int id, final LinearLayout likeLayout, final TextView likeNumText,
                               final String likeNum, final int position) {
        likeLayout.setEnabled(false);
        // The video id is sent as a string.
        ApiClient.create(TopicSideApi.class).likeSide("" + id, 0, 2)
                .enqueue(
                        new QfCallback<BaseEntity<Void>>() {
                            @Override
                            public void onSuc(BaseEntity<Void> entity) {

                            }

                            @Override
                            public void onOtherRet(BaseEntity<Void> entity, int code) {
                                // On a non-success return, the shown count is reset to likeNum and
                                // the entity's is_liked flag is flipped, reversing the flag
                                // LikeAnimationListener set.
                                likeNumText.setText(likeNum);
                                // position is the adapter position; feed items start after the head row
                                if (feedItems.get(position - 1).getIs_liked() == 1) {
                                    feedItems.get(position - 1).setIs_liked(0);
                                } else {
                                    feedItems.get(position - 1).setIs_liked(1);
                                }
                            }

                            @Override
                            public void onFail(retrofit2.Call<BaseEntity<Void>> call, Throwable t, int errType) {

                            }

                            @Override
                            public void onAfter() {
                                // Re-enables the button that was disabled at the start of
                                // postLike.
                                likeLayout.setEnabled(true);
                                likeLayout.setClickable(true);
                            }
                        }
                );
    }
}
