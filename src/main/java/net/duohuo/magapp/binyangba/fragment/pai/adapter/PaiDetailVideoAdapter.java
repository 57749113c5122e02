/*
 * Displays a list of video posts, one full-screen layout per item, and wires each item's taps to
 * login, follow, like, reply, gift, reward and red-packet flows. onBindViewHolder stores the post
 * on its holder, covers posts whose id is not positive with a tap-blocking overlay, then runs the
 * bind helpers for the video surface, the action column, the author and text area, the gift or
 * reward button and the avatar pile. State shared across items includes the backing list, one
 * reply composer, a cached liked-icon drawable, a handler for the red-packet hint timer and a
 * lazily built progress dialog. Likes run in stages: a button animation, then a local flip of
 * count and state, then a server request that restores the earlier values when the server answers
 * with a non-success ret. A successful follow marks every post by the same author as followed and
 * refreshes the visible holders.
 */
package net.duohuo.magapp.binyangba.fragment.pai.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.StringUtils;
import app.util.DrawableTintUtil;

import java.util.ArrayList;
import java.util.List;

import app.api2.TopicSideApi;
import app.api2.UserApi;
import app.event.BusPoster;
import app.util.ActivityLauncher;
import app.util.AppUtils;
import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.RankListActivity;
import net.duohuo.magapp.binyangba.activity.GiftListActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.Pai.Pai_NearDynamicActivity;
import net.duohuo.magapp.binyangba.activity.Pai.RewardActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftSourceEntity;
import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiNewDetailEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiRedPackageEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyCallBackEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiRewardEntity;
import net.duohuo.magapp.binyangba.entity.reward.RewardDataEntity;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.PaiNewReplyView;
import net.duohuo.magapp.binyangba.wedgit.PaiReplyListView.PaiReplyListView;
import net.duohuo.magapp.binyangba.wedgit.ScrollableTextView;
import net.duohuo.magapp.binyangba.wedgit.VideoDetailPileLayout;
import net.duohuo.magapp.binyangba.wedgit.VideoLikeView;
import net.duohuo.magapp.binyangba.wedgit.dialog.gift.GiftDialog;
import net.duohuo.magapp.binyangba.wedgit.pailistvideo.PaiListVideoView;
import net.duohuo.magapp.binyangba.wedgit.pailistvideo.VideoUtils;

import retrofit2.Call;

/**
 * Every position uses the same layout, so each holder this adapter creates is a VideoViewHolder.
 */
public class PaiDetailVideoAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public Context context;
    public RecyclerView recyclerView;
    /**
     * Built on first use by showProgressDialog and reused for every later follow request.
     */
    public ProgressDialog progressDialog;
    public FragmentManager fragmentManager;

    /**
     * Backing list for all positions; getData hands out this same list, so any outside change
     * needs a matching notify call.
     */
    public List<PaiNewDetailEntity> entities = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Passed into each newly built PaiReplyListView; the refresh callback of any reply list sets
     * it back to 0 for the whole adapter.
     */
    public int fromType;
    /**
     * Share listener shared by every item; bindShare attaches whatever value is here at bind time,
     * so it stays null until setShareClickListener runs.
     */
    public View.OnClickListener clickListener;
    /**
     * One reply composer reused by all items; its callback is replaced on every open so that a
     * sent reply updates the item that opened it.
     */
    public PaiNewReplyView replyView;

    /**
     * Theme-tinted liked icon, built once by bindLike and then reused; like and requestLike tint a
     * fresh drawable instead of using this one.
     */
    public Drawable likeDrawable;
    /**
     * Read when the overlay is tapped, so a later setPublishFailed call changes the message
     * without rebinding.
     */
    public boolean publishFailed = false;

    /**
     * Tied to the looper of the thread that builds the adapter; bindRedPacket is the only method
     * that posts to it.
     */
    public Handler handler = new Handler();

    public PaiDetailVideoAdapter(Context context,
                                 RecyclerView recyclerView,
                                 Activity activity,
                                 FragmentManager fragmentManager) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        // One inflater serves every onCreateViewHolder call.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the item view itself.
        return new VideoViewHolder(inflater.inflate(R.layout.item_pai_detail_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VideoViewHolder) {
            final VideoViewHolder vh = (VideoViewHolder) holder;
            PaiNewDetailEntity entity = entities.get(position);
            // Set first because listeners and onViewAttachedToWindow read holder.entity later, not
            // the position.
            vh.setEntity(entity);
            // A post without a positive id is treated as still publishing: the overlay blocks taps
            // and the decor layer with actions and text is hidden. like also returns early for
            // these ids.
            if (entity.getId() <= 0) {
                showInterceptor(vh);
                vh.decorLayout.setVisibility(View.GONE);
            } else {
                hideInterceptor(vh);
                vh.decorLayout.setVisibility(View.VISIBLE);
            }

            // bindInfo also calls bindFollow, and bindFollow runs again on attach, so the follow
            // button reflects follow changes made while the item was off screen.
            bindAttachment(vh, entity);
            bindActions(vh, entity);
            bindInfo(vh, entity);
            bindGiftButton(vh, entity);
            bindRewardGift(vh, entity);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        VideoViewHolder vh = (VideoViewHolder) holder;
        // Rebinding the follow button here picks up is_followed changes that follow() made to
        // holders findViewHolderForLayoutPosition could not reach at that time.
        bindFollow(vh, vh.entity);
        // Re-evaluated on every attach because the list's size, and therefore the tall-screen
        // test, may have changed since the last bind.
        adjustVideoMargin(vh);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Dropping the reply list means the next tap on the reply area builds a new one with the
        // current reply count and fromType.
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).replyListView = null;
        }
    }

    /**
     * Set when a follow tap sends the user to login; the host can read it through isLoginRequested
     * and must clear it with resetLoginState.
     */
    public boolean loginRequested = false;
    /**
     * Set when a like tap sends the user to login; login redirects from the gift, reward and reply
     * paths set neither flag.
     */
    public boolean likeLoginPending = false;

    /**
     * Clears both login flags at once.
     */
    public void resetLoginState() {
        loginRequested = false;
        likeLoginPending = false;
    }

    public boolean isLoginRequested() {
        return loginRequested;
    }

    public boolean isLikeLoginPending() {
        return likeLoginPending;
    }

    /**
     * Looks up every child view once when the holder is created and keeps the post it currently
     * shows.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView coverImage;
        public FrameLayout videoContainer;
        public PaiListVideoView videoView;

        public ConstraintLayout decorLayout;
        public LinearLayout sayLayout;
        public LinearLayout likeLayout;
        public ImageView likeIcon;
        public TextView likeNum;
        public LinearLayout replyLayout;
        public TextView replyNum;
        public LinearLayout shareLayout;
        public LinearLayout locationLayout;
        public TextView locationText;

        // 用户信息区
        public LayerIconsAvatar avatarView;
        public TextView usernameText;
        public Button followButton;

        public ScrollableTextView contentText;

        // 话题区域
        public LinearLayout topicLayout;
        public TextView topicText;

        // 打赏送礼区域
        public ImageView rewardIcon;
        public VideoDetailPileLayout pileLayout;

        // 播放按钮
        public ImageView playIcon;
        // 点赞动画
        public VideoLikeView likeAnimView;

        // 红包图标
        public ImageView redPacketIcon;
        //红包文字提示
        public RelativeLayout redPacketHint;

        // 发布未完成时的拦截层
        public ViewStub interceptorStub;

        // 滑动提示
        public ViewStub scrollHintStub;
        // 双击提示
        public ViewStub likeHintStub;

        public PaiReplyListView replyListView;

        public LinearLayout bottomLayout;

        public PaiNewDetailEntity entity;

        public VideoViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.sdv_cover);
            videoContainer = itemView.findViewById(R.id.fl_video_container);
            ProgressBar progressBar = itemView.findViewById(R.id.progressBar_loading);
            videoView = itemView.findViewById(R.id.videoView);
            // Keeps the screen on while the video view is attached to a window.
            videoView.setKeepScreenOn(true);

            decorLayout = itemView.findViewById(R.id.cl_decor);
            sayLayout = itemView.findViewById(R.id.ll_say_something);
            likeLayout = itemView.findViewById(R.id.ll_like);
            likeIcon = itemView.findViewById(R.id.imv_like);
            likeNum = itemView.findViewById(R.id.tv_like_num);
            replyLayout = itemView.findViewById(R.id.ll_reply);
            replyNum = itemView.findViewById(R.id.tv_reply_num);
            shareLayout = itemView.findViewById(R.id.ll_share);
            locationLayout = itemView.findViewById(R.id.ll_location);
            locationText = itemView.findViewById(R.id.tv_location);
            contentText = itemView.findViewById(R.id.tv_content);

            avatarView = itemView.findViewById(R.id.ca_avatar);
            usernameText = itemView.findViewById(R.id.tv_username);
            followButton = itemView.findViewById(R.id.btn_follow);

            topicLayout = itemView.findViewById(R.id.ll_topic);
            topicText = itemView.findViewById(R.id.tv_topic);

            rewardIcon = itemView.findViewById(R.id.imv_gift);
            pileLayout = itemView.findViewById(R.id.pileLayout);

            playIcon = itemView.findViewById(R.id.imv_play);
            likeAnimView = itemView.findViewById(R.id.videoLikeView);
            redPacketIcon = itemView.findViewById(R.id.imv_red_packet);
            redPacketHint = itemView.findViewById(R.id.rl_red_packet_hint);

            // The three stubs inflate on the first setVisibility(VISIBLE); after that, ViewStub
            // passes visibility changes on to the inflated view.
            interceptorStub = itemView.findViewById(R.id.stub_interceptor);
            scrollHintStub = itemView.findViewById(R.id.stub_scroll_hint);
            likeHintStub = itemView.findViewById(R.id.stub_like_hint);

            bottomLayout = itemView.findViewById(R.id.ll_bottom);

            ImageView sayIcon = itemView.findViewById(R.id.imv_say_something);
            TextView sayText = itemView.findViewById(R.id.tv_say_something);

            ImageView replyIcon = itemView.findViewById(R.id.imv_reply);

            ImageView shareIcon = itemView.findViewById(R.id.imv_share);
        }

        /**
         * Zero or negative counts show the plain label instead of a number: "0" shows the label,
         * "12" shows 12. A string that is not an integer, such as "1.2w", throws inside parseInt,
         * so the text is left as it was.
         */
        public void setLikeCount(String likeCount) {
            try {
                if (Integer.parseInt(likeCount) <= 0) {
                    likeNum.setText("点赞");
                } else {
                    likeNum.setText(likeCount + "");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        /**
         * Follows the same rules as setLikeCount: non-positive counts show the label, and text
         * that is not an integer leaves the view unchanged.
         */
        public void setReplyCount(String replyCount) {
            try {
                if (Integer.parseInt(replyCount) <= 0) {
                    replyNum.setText("评论");
                } else {
                    replyNum.setText(replyCount);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        public void setEntity(PaiNewDetailEntity entity) {
            this.entity = entity;
        }
    }

    /**
     * The inflate listener must be set before the visibility change, because the first VISIBLE
     * call inflates the overlay and fires it. Later calls only show the inflated view again, and
     * the click handler set earlier is still there.
     */
    public final void showInterceptor(VideoViewHolder holder) {
        holder.interceptorStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                inflated.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // publishFailed is read at click time, so the message matches the current
                        // publish outcome.
                        if (publishFailed) {
                            Toast.makeText(context,"发布失败，请前往草稿箱查看",Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context,"正在发布中，请稍后点击",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        holder.interceptorStub.setVisibility(View.VISIBLE);
    }

    /**
     * Before the stub has inflated, setting GONE leaves it uninflated; after inflation it hides
     * the overlay.
     */
    public final void hideInterceptor(VideoViewHolder holder) {
        if (holder.interceptorStub != null) {
            holder.interceptorStub.setVisibility(View.GONE);
        }
    }

    /**
     * Runs in a post so the heights and margins below are read after layout. On a tall list the
     * video container's bottom margin becomes the bottom bar's height plus its top and bottom
     * margins, so the bar sits under the video instead of over it. For example, a 120px bar with
     * 10 and 20 margins gives 150; on other lists the margin is 0.
     */
    public final void adjustVideoMargin(final VideoViewHolder holder) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams videoContainerLayoutParams = (ConstraintLayout.LayoutParams) holder.videoContainer.getLayoutParams();
                ConstraintLayout.LayoutParams bottomLayoutLayoutParams = (ConstraintLayout.LayoutParams) holder.bottomLayout.getLayoutParams();
                int bottomMargin = 0;
                if (isTallScreen()) {
                    bottomMargin = holder.bottomLayout.getHeight() + bottomLayoutLayoutParams.topMargin + bottomLayoutLayoutParams.bottomMargin;
                }

                // Layout params are written back only when the value changes, which avoids an
                // extra layout request on every attach.
                if (videoContainerLayoutParams.bottomMargin != bottomMargin) {
                    videoContainerLayoutParams.bottomMargin = bottomMargin;
                    holder.videoContainer.setLayoutParams(videoContainerLayoutParams);
                }
            }
        });
    }

    /**
     * A value of 1 hides the button. Any other value shows it with a listener that follows when
     * the user is logged in, or opens login and sets loginRequested.
     */
    public final void bindFollow(final VideoViewHolder holder, final PaiNewDetailEntity entity) {
        // 是否关注
        if (entity.getAuthor().getIs_followed() == 1) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        //请求接口
                        follow(entity, holder);
                    } else {
                        ActivityLauncher.openLogin(context);
                        loginRequested = true;
                    }
                }
            });
        }
    }

    /**
     * 礼物或打赏按钮
     */
    public final void bindGiftButton(VideoViewHolder holder, PaiNewDetailEntity entity) {
        //礼物优先，其次打赏
        if (entity.getGift_data() != null) {
            // The gift branch is checked first, so a post carrying both gift and reward data gets
            // the gift icon and the gift dialog.
            holder.rewardIcon.setVisibility(View.VISIBLE);
            holder.rewardIcon.setImageResource(R.mipmap.icon_pai_detail_video_gift);
            holder.rewardIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        // Compares the session user id with the author's uid so users cannot send
                        // gifts to their own post; the value 2 given to the source is the same
                        // target type used in the reward payload and the gift-list extra.
                        if (UserSession.getInstance().getUserId() == entity.getAuthor().getUid()) {
                            Toast.makeText(context, "不能给自己送礼哦~", Toast.LENGTH_SHORT).show();
                        } else {
                            GiftDialog giftDialog = new GiftDialog();
                            GiftSourceEntity source = new GiftSourceEntity();
                            source.setTargetId(entity.getId());
                            source.setToUid(entity.getAuthor().getUid());
                            source.setType(2);
                            giftDialog.show(fragmentManager, source);
                        }
                    } else {
                        // This branch opens login through ActivityLauncher, while the reward
                        // branch below starts LoginActivity directly; neither sets a login flag.
                        ActivityLauncher.openLogin(context);
                    }
                }
            });
        } else if (entity.getReward_data() != null) {
            holder.rewardIcon.setVisibility(View.VISIBLE);
            holder.rewardIcon.setImageResource(R.mipmap.iocn_pai_detail_video_reward);
            holder.rewardIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        CommonUserEntity user = entity.getAuthor();
                        PaiRewardEntity reward = entity.getReward_data();
                        if (user.getUid() == UserSession.getInstance().getUserId()) {
                            Toast.makeText(context, "不能给自己打赏哦", Toast.LENGTH_SHORT).show();
                        } else {
                            // The payload carries the author's face, name and uid and this post's
                            // id as target. The gold and cash step lists are parsed into float
                            // arrays: for example ["1","5"] becomes {1.0, 5.0}.
                            RewardDataEntity rewardDataEntity = new RewardDataEntity();
                            rewardDataEntity.setFaceUrl(user.getAvatar());
                            rewardDataEntity.setDesc(reward.getReward_beg_txt());
                            rewardDataEntity.setToUid(user.getUid());
                            rewardDataEntity.setTargetLink("");
                            rewardDataEntity.setUserName(user.getUsername());
                            rewardDataEntity.setTargetType(2);
                            rewardDataEntity.setTargetTid(entity.getId());
                            rewardDataEntity.setGoldStep(toFloatArray(reward.getGold_cfg()));
                            rewardDataEntity.setCashStep(toFloatArray(reward.getCash_cfg()));
                            rewardDataEntity.setDefaultReply(reward.getReward_default_txt());
                            rewardDataEntity.setTargetSource(0);
                            // Gold and cash are switched on only when their lists are non-null and
                            // non-empty, so an empty list turns that option off.
                            if (reward.getGold_cfg() != null && reward.getGold_cfg().size() > 0) {
                                rewardDataEntity.setOpenGold(true);
                            } else {
                                rewardDataEntity.setOpenGold(false);
                            }
                            if (reward.getCash_cfg() != null && reward.getCash_cfg().size() > 0) {
                                rewardDataEntity.setOpenCash(true);
                            } else {
                                rewardDataEntity.setOpenCash(false);
                            }

                            Intent intent = new Intent(context, RewardActivity.class);
                            intent.putExtra("data", rewardDataEntity);
                            context.startActivity(intent);
                        }
                    } else {

                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
        } else {
            // With neither gift nor reward data the button is hidden and the listener from an
            // earlier bind is left in place but cannot be reached.
            holder.rewardIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 视频底部信息区域布局
     */
    public final void bindInfo(VideoViewHolder holder, PaiNewDetailEntity entity) {
        // 地址
        bindAddress(holder, entity);
        // 文本内容区域
        bindContent(holder, entity);
        // 用户头像
        bindAvatar(holder, entity);
        // 用户名
        bindUsername(holder, entity);
        // 是否关注
        bindFollow(holder, entity);
        // 话题区域
        bindTopic(holder, entity);
    }

    /**
     * 绑定用户头像
     */
    public final void bindAvatar(VideoViewHolder holder, PaiNewDetailEntity entity) {
        // Shows the author's avatar with badge icons; a tap goes through AppUtils.jumpByDirect
        // with the author's direct value.
        holder.avatarView.setAvatarAndIcons(entity.getAuthor().getAvatar(), entity.getAuthor().getBadges());
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.jumpByDirect(context, entity.getAuthor().getDirect(), false);
            }
        });
    }

    public final void bindContent(VideoViewHolder holder, PaiNewDetailEntity entity) {
        if (StringUtils.isEmpty(entity.getContent())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            // The content is linkified with the post's topics, its source value and the author's
            // uid, and the text is colored with the white resource.
            CharSequence charSequence = TextLinkifier.linkifyReplyStyled(context, holder.contentText, entity.getContent() + "", entity.getContent() + "", true,
                    entity.getTopics(),
                    entity.getFrom(),
                    1,
                    entity.getAuthor().getUid(),
                    true,
                    R.color.white_ffffff);
            holder.contentText.setText(charSequence);
        }
    }

    public final void bindAddress(VideoViewHolder holder, PaiNewDetailEntity entity) {
        // An empty address hides the whole location row. When shown, a tap opens the
        // nearby-dynamics screen with the post id as side_id and the address text.
        if (StringUtils.isEmpty(entity.getAddress())) {
            holder.locationLayout.setVisibility(View.GONE);
        } else {
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.locationText.setText(entity.getAddress());
            holder.locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Pai_NearDynamicActivity.class);
                    intent.putExtra("side_id", entity.getId());
                    intent.putExtra("address", entity.getAddress() + "");
                    context.startActivity(intent);
                }
            });
        }
    }

    public final void bindTopic(VideoViewHolder holder, PaiNewDetailEntity entity) {
        // Only the first topic is shown, and its own direct value decides where a tap leads.
        if (entity.getTopics() != null && entity.getTopics().size() > 0) {
            TopicEntity.DataEntity topic = entity.getTopics().get(0);
            holder.topicLayout.setVisibility(View.VISIBLE);
            holder.topicText.setText(topic.getName());
            holder.topicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.jumpByDirect(context, topic.getDirect(), false);
                }
            });
        } else {
            holder.topicLayout.setVisibility(View.GONE);
        }
    }

    public final void bindUsername(VideoViewHolder holder, PaiNewDetailEntity entity) {
        // A tap on the name leads to the same destination as a tap on the avatar.
        holder.usernameText.setText(entity.getAuthor().getUsername());
        holder.usernameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.jumpByDirect(context, entity.getAuthor().getDirect(), false);
            }
        });
    }

    public final void bindActions(VideoViewHolder holder, PaiNewDetailEntity entity) {
        // 评论
        bindReply(holder, entity);
        // 喜欢
        bindLike(holder, entity);
        // 分享
        bindShare(holder, entity);
        // 红包
        bindRedPacket(holder, entity.getRedpackage());
    }

    /**
     * The composer opens for this post id with 0 and an empty string as its other arguments. The
     * callback is set after showReply on every tap, so the last tapped item is the one the shared
     * composer updates.
     */
    public final void bindReply(final VideoViewHolder holder, final PaiNewDetailEntity entity) {
        holder.sayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    if (replyView == null) {
                        replyView = new PaiNewReplyView();
                    }
                    replyView.showReply(fragmentManager, entity.getId(), 0, "");
                    replyView.setReplyCallback(new PaiNewReplyView.ReplyCallback() {
                        @Override
                        public void onReplySent(PaiReplyCallBackEntity data) {
                            // The count is raised on the entity as well as the view so later binds
                            // and reply lists start from the new number; the bus event carries the
                            // new reply to other listeners.
                            int replyCount = entity.getReply_num() + 1;
                            holder.setReplyCount(replyCount + "");
                            entity.setReply_num(replyCount);
                            BusPoster.postReply(entity.getId(), data.getReply().getData());
                        }
                    });
                } else {
                    ActivityLauncher.openLogin(context);
                }
            }
        });
        // 查看评论列表
        holder.replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built lazily per holder with the current reply count and fromType; it is dropped
                // again on detach.
                if (holder.replyListView == null) {
                    holder.replyListView = new PaiReplyListView(context, fragmentManager, entity.getId(), entity.getReply_num(), fromType);
                    holder.replyListView.setListener(new PaiReplyListView.ReplyAddedListener() {
                        @Override
                        public void onReplyAdded(PaiReplyCallBackEntity paiReplyCallBackEntity) {
                            int count = entity.getReply_num() + 1;
                            entity.setReply_num(count);
                            holder.setReplyCount(count + "");
                            BusPoster.postReply(entity.getId(), paiReplyCallBackEntity.getReply().getData());
                        }
                    });
                    holder.replyListView.setCallback(new PaiReplyListView.ReplyRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Changes the adapter-wide field, so reply lists built after a refresh
                            // receive 0.
                            fromType = 0;
                        }
                    });
                }
                // The current reply count is passed on every open, so replies added since the list
                // was built are counted.
                holder.replyListView.showReplyList(entity.getReply_num());
            }
        });
        holder.setReplyCount(entity.getReply_num() + "");
    }

    public final void bindLike(final VideoViewHolder holder, final PaiNewDetailEntity entity) {
        // A value of 1 shows the tinted liked icon, built on first need and then cached; any other
        // value shows the plain icon.
        if (entity.getIs_liked() == 1) {
            // 已赞
            if (likeDrawable == null) {
                likeDrawable = DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_video_detail_like), ConfigHelper.getColorMainInt(context));
            }
            holder.likeIcon.setImageDrawable(likeDrawable);
        } else {
            // 未赞
            holder.likeIcon.setImageResource(R.mipmap.icon_video_detail_un_like);
        }
        holder.setLikeCount(entity.getLike_num() + "");
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clickability is turned off before anything else so repeat taps are ignored.
                // requestLike's onAfter turns it back on, and so does the login branch right away.
                holder.likeLayout.setClickable(false);
                if (UserSession.getInstance().isLoggedIn()) {
                    // A like starts only when the session is logged in and isFastClick returns
                    // false.
                    if (!AppUtils.isFastClick()) {
                        like(entity, holder, false);
                    }
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    holder.likeLayout.setClickable(true);
                    likeLoginPending = true;
                }
            }
        });
    }

    public final void bindShare(final VideoViewHolder holder, final PaiNewDetailEntity entity) {
        // The same listener serves every item; it receives the clicked view and no post data is
        // attached to it here.
        holder.shareLayout.setOnClickListener(clickListener);
    }

    /**
     * Status 0 or a null package hides icon and hint. Status 2 shows the empty icon with no hint.
     * Status 1 shows the full icon and a hint that hides itself. Any other status leaves both
     * views as the earlier bind left them.
     */
    public void bindRedPacket(VideoViewHolder holder, PaiRedPackageEntity packageEntity) {
        if (packageEntity == null || packageEntity.getStatus() == 0) {
            holder.redPacketIcon.setVisibility(View.GONE);
            holder.redPacketHint.setVisibility(View.GONE);
        } else if (packageEntity.getStatus() == 2) { // 空红包
            holder.redPacketHint.setVisibility(View.GONE);
            holder.redPacketIcon.setVisibility(View.VISIBLE);
            holder.redPacketIcon.setImageResource(R.mipmap.icon_pai_red_packet_empty);
        } else if (packageEntity.getStatus() == 1) {
            // 显示红包提示，10秒后隐藏
            packageEntity.setShowHint(true);
            holder.redPacketHint.setVisibility(View.VISIBLE);
            // Clears every pending callback on the shared handler, so at most one hide timer is
            // waiting at any time.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.redPacketHint.setVisibility(View.GONE);
                }
            }, 10 * 1000);

            holder.redPacketIcon.setVisibility(View.VISIBLE);
            holder.redPacketIcon.setImageResource(R.mipmap.icon_pai_red_packet);
        }
    }

    /**
     * The button is disabled and a spinner shown while the request runs; onAfter re-enables the
     * button and dismisses the spinner. The author's uid goes as a string with 1 as the second
     * argument.
     */
    public void follow(final PaiNewDetailEntity entity, final VideoViewHolder holder) {
        holder.followButton.setEnabled(false);
        showProgressDialog("关注中...");
        ApiClient.create(UserApi.class).follow(entity.getAuthor().getUid() + "", 1).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> data) {
                // A ret of 0 counts as success; other rets and network failures only reach the
                // empty handlers below.
                if (data.getRet() == 0) {
                    Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                    holder.followButton.setVisibility(View.GONE);
                    // 通知adapter里面的所有条目数据状态更改
                    int userId = entity.getAuthor().getUid();
                    // Each post by the same author is marked followed, so the button disappears
                    // for all of them, not just the tapped one.
                    for (int i = 0; i < entities.size(); i++) {
                        PaiNewDetailEntity post = entities.get(i);
                        if (post.getAuthor().getUid() == userId) {
                            post.getAuthor().setIs_followed(1);
                            // A null result means no laid-out holder exists at that position; such
                            // items pick up the change through bindFollow in
                            // onViewAttachedToWindow.
                            VideoViewHolder vh = (VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(i);
                            if (vh != null) {
                                bindFollow(vh, post);
                            }
                        }
                    }
                }
            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int ret) {

            }

            @Override
            public void onAfter() {
                if (holder.followButton != null) {
                    holder.followButton.setEnabled(true);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable error, int tag) {

            }
        });
    }

    /**
     * The count string is taken before any change, so it holds the value from before the toggle,
     * and requestLike uses it to restore the count. The layout stays disabled until requestLike's
     * onAfter runs.
     */
    public void like(final PaiNewDetailEntity entity, final VideoViewHolder holder, final boolean fromTap) {
        if (entity.getId() <= 0) {
            return;
        }
        final String likeCount = entity.getLike_num() + "";
        holder.likeLayout.setEnabled(false);
        final int preLikeState = entity.getIs_liked();
        AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.btn_like_click);
        animator.setTarget(holder.likeIcon);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    if (!(entity.getLike_num() + "").contains("w")) {
                        // The count moves one step against the earlier state and is clamped at 0:
                        // 5 liked becomes 4, 0 not liked becomes 1, and 0 liked becomes -1, then
                        // 0.
                        int number = entity.getLike_num();
                        if (preLikeState == 1) {
                            number--;
                        } else if (preLikeState == 0) {
                            number++;
                        }

                        number = number < 0 ? 0 : number;
                        entity.setLike_num(number);
                        holder.setLikeCount(number + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The icon and is_liked flip only after the animation ends, and then the request
                // is sent, so the server call always follows the local update.
                if (preLikeState == 1) {
                    holder.likeIcon.setImageResource(R.mipmap.icon_video_detail_un_like);
                    entity.setIs_liked(0);
                } else if (preLikeState == 0) {
                    holder.likeIcon.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_video_detail_like), ConfigHelper.getColorMainInt(context)));
                    entity.setIs_liked(1);
                }
                requestLike(entity, holder, likeCount, fromTap);
            }
        });
    }

    /**
     * By the time this runs, like has already flipped is_liked, so preLikeState here is the new
     * state. likeSide receives the post id, 1 or 0 for fromTap, and 1; every call in this adapter
     * passes fromTap as false.
     */
    public final void requestLike(final PaiNewDetailEntity entity, final VideoViewHolder holder, final String likeCount, final boolean fromTap) {
        final int preLikeState = entity.getIs_liked();
        holder.likeLayout.setEnabled(false);
        ApiClient.getService(TopicSideApi.class)
                .likeSide(entity.getId() + "", fromTap ? 1 : 0, 1)
                .enqueue(new QfCallback<BaseEntity<Void>>() {
                    @Override
                    public void onSuc(BaseEntity<Void> data) {
                        // With fromTap and non-null data the count goes back to the value from
                        // before the toggle.
                        if (fromTap) {
                            if (data.getData() != null) {
                                holder.setLikeCount(likeCount);
                                int num = Integer.parseInt(likeCount);
                                entity.setLike_num(num >= 0 ? num : 0);
                            }
                        } else {
                            // Without fromTap, a bus flag carries the new state: true when the
                            // post is now liked.
                            if (preLikeState == 1) {
                                BusPoster.postFlag(entity.getId(), true);
                            } else {
                                BusPoster.postFlag(entity.getId(), false);
                            }
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> data, int ret) {
                        // A non-success ret undoes the local toggle. For example, 5 not liked was
                        // shown as 6 liked and goes back to 5 not liked, with the state and icon
                        // flipped back.
                        holder.setLikeCount(likeCount);
                        int num = Integer.parseInt(likeCount);
                        entity.setLike_num(num < 0 ? 0 : num);

                        if (entity.getIs_liked() == 1) {
                            entity.setIs_liked(0);
                            holder.likeIcon.setImageResource(R.mipmap.icon_video_detail_un_like);
                        } else {
                            entity.setIs_liked(1);
                            holder.likeIcon.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_video_detail_like), ConfigHelper.getColorMainInt(context)));
                        }
                    }

                    @Override
                    public void onAfter() {
                        // Turns on both enabled and clickable, which bindLike's tap handler and
                        // like had turned off.
                        holder.likeLayout.setEnabled(true);
                        holder.likeLayout.setClickable(true);
                    }

                    @Override
                    public void onFail(Call<BaseEntity<Void>> call, Throwable error, int tag) {

                    }
                });
    }

    /**
     * Items bound before this call keep the listener they got at bind time until they are rebound.
     */
    public void setShareClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 列表高宽比是否达到2
     *
     * @return
     */
    public final boolean isTallScreen() {
        int w = recyclerView.getWidth();
        float ratio = (float) recyclerView.getHeight() / w;
        return ratio >= 2;
    }

    public final void setCoverScaleType(VideoViewHolder holder, CommonAttachEntity entity) {
        int viewW = recyclerView.getWidth();
        int viewH = recyclerView.getHeight();
        // VideoUtils picks a scale type from the list's size and the attachment's width and
        // height.
        VideoUtils.ScaleType scaleType = VideoUtils.getScaleType(new Pair<Integer, Integer>(viewW, viewH), new Pair<Integer, Integer>(entity.getWidth(), entity.getHeight()));
        // Only CENTER_CROP and FIT_CENTER are mapped; any other result leaves the cover's scale
        // type as it already was.
        if (scaleType == VideoUtils.ScaleType.CENTER_CROP) {
            holder.coverImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        } else if (scaleType == VideoUtils.ScaleType.FIT_CENTER) {
            holder.coverImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }
    }

    public final void bindAttachment(final VideoViewHolder holder, final PaiNewDetailEntity entity) {
        // Only the first attachment drives the cover and gestures. A post with no attachments sets
        // neither, so the holder keeps what an earlier bind set.
        if (entity.getAttaches() != null && entity.getAttaches().size() > 0) {
            final CommonAttachEntity attachEntity = entity.getAttaches().get(0);
            setCoverScaleType(holder, attachEntity);
            holder.coverImage.setImageURI(attachEntity.getUrl());

            // A new detector is built on each bind so its callbacks capture this holder and this
            // post.
            final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // The single-tap callback fires only once a double tap is ruled out, so a
                    // double tap never also toggles playback.
                    if (holder.videoView.isPlaying()) {
                        holder.videoView.pause();
                        holder.playIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.videoView.resume();
                        holder.playIcon.setVisibility(View.GONE);
                    }
                    return super.onSingleTapConfirmed(e);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // The like hint is hidden on the first double tap; after that the like
                    // animation is centred on the touch point.
                    if (holder.likeHintStub != null) {
                        holder.likeHintStub.setVisibility(View.GONE);
                    }
                    holder.likeAnimView.setX(e.getX() - holder.likeAnimView.getWidth() / 2);
                    holder.likeAnimView.setY(e.getY() - holder.likeAnimView.getHeight() / 2);
                    holder.likeAnimView.playLikeAnimation();

                    // 点赞
                    if (UserSession.getInstance().isLoggedIn()) {
                        // A double tap only ever adds a like: it sends nothing when the post is
                        // already liked, when a request is in flight and the layout is disabled,
                        // or when no user is logged in.
                        if (entity.getIs_liked() == 0 && holder.likeLayout.isEnabled()) {
                            like(entity, holder, false);
                        }
                    }
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true on down keeps the rest of the gesture flowing to the
                    // detector; otherwise taps and double taps would not be seen.
                    return true;
                }
            });
            holder.videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The detector's result decides whether the video view consumes each touch
                    // event.
                    return gestureDetector.onTouchEvent(event);
                }
            });
        }
    }

    /**
     * Hides the pile and clears its listener when the post has neither reward nor gift data. When
     * both exist, the gift branch runs last, so its avatars and its click listener are the ones
     * left in place.
     */
    public final void bindRewardGift(final VideoViewHolder holder, final PaiNewDetailEntity entity) {
        if (entity.getReward_data() == null && entity.getGift_data() == null) {
            holder.pileLayout.setVisibility(View.GONE);
            holder.pileLayout.setOnClickListener(null);
            return;
        }
        if (entity.getReward_data() != null) {
            holder.pileLayout.showAvatars(VideoDetailPileLayout.TYPE.REWARD,
                    entity.getReward_data().getUsers(),
                    entity.getReward_data().getReward_num());
            holder.pileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaiRewardEntity reward = entity.getReward_data();
                    CommonUserEntity user = entity.getAuthor();
                    RewardDataEntity rewardDataEntity = new RewardDataEntity();
                    rewardDataEntity.setFaceUrl(user.getAvatar());
                    rewardDataEntity.setDesc(reward.getReward_beg_txt());
                    rewardDataEntity.setToUid(user.getUid());
                    rewardDataEntity.setTargetLink("");
                    rewardDataEntity.setUserName(user.getUsername());
                    rewardDataEntity.setTargetType(2);
                    rewardDataEntity.setTargetTid(entity.getId());
                    rewardDataEntity.setGoldStep(toFloatArray(reward.getGold_cfg()));
                    rewardDataEntity.setCashStep(toFloatArray(reward.getCash_cfg()));
                    rewardDataEntity.setDefaultReply(reward.getReward_default_txt());
                    rewardDataEntity.setTargetSource(0);
                    // Here gold and cash count as open for any non-null list, empty lists
                    // included.
                    rewardDataEntity.setOpenGold(reward.getGold_cfg() != null);
                    rewardDataEntity.setOpenCash(reward.getCash_cfg() != null);
                    // Opens the ranking list for this post id with type 2 and the same reward
                    // payload as the reward button.
                    Intent intent = new Intent(context, RankListActivity.class);
                    intent.putExtra("tid", entity.getId());
                    intent.putExtra("type", 2);
                    intent.putExtra("data", rewardDataEntity);
                    context.startActivity(intent);
                }
            });
        }
        if (entity.getGift_data() != null) {
            holder.pileLayout.showAvatars(VideoDetailPileLayout.TYPE.GIFT,
                    entity.getGift_data().getUsers(),
                    entity.getGift_data().getGift_num());
            holder.pileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GiftListActivity.class);
                    intent.putExtra("target_id", entity.getId());
                    intent.putExtra("author_id", entity.getAuthor().getUid());
                    intent.putExtra("from_type", 2);
                    // Started through the activity with request code 564, so the result is
                    // delivered to that activity's onActivityResult.
                    activity.startActivityForResult(intent, 564);
                }
            });
        }
    }


    public PaiNewDetailEntity getItem(int position) {
        return entities.get(position);
    }

    /**
     * Appends and notifies only the new range: with 3 items and 2 added, the notice covers
     * positions 3 and 4. The parameter shadows the field, so this.entities is the backing list.
     */
    public void addData(List<PaiNewDetailEntity> entities) {
        int startPos = this.entities.size();
        this.entities.addAll(entities);
        notifyItemRangeInserted(startPos, entities.size());
    }

    /**
     * Replaces the whole list with one post and redraws every position.
     */
    public void setData(PaiNewDetailEntity entity) {
        entities.clear();
        entities.add(entity);
        notifyDataSetChanged();
    }

    /**
     * A null list gives null, an empty list gives an array of length 0, and ["0.5","2"] gives
     * {0.5, 2.0}. A value that is not a number throws NumberFormatException out to the caller.
     */
    public final float[] toFloatArray(List<String> values) {
        if (values == null) {
            return null;
        }
        float[] gifts = new float[values.size()];
        for (int i = 0; i < values.size(); i++) {
            gifts[i] = Float.parseFloat(values.get(i));
        }
        return gifts;
    }

    /**
     * Creates the spinner dialog once and reuses it, updating only its message on later calls.
     */
    public final void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public final void dismissProgressDialog() {
        // Does nothing if no dialog was ever shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Linear scan that returns the first position whose post id matches, or -1 when none does.
     */
    public int indexOfId(int themeId) {
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getId() == themeId) {
                return i;
            }
        }
        return -1;
    }

    public List<PaiNewDetailEntity> getData() {
        return entities;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * Returns the first attachment's origin_url, while the cover uses getUrl; an empty string is
     * returned when the post has no attachments.
     */
    public String getVideoUrl(int position) {
        List<CommonAttachEntity> attaches = entities.get(position).getAttaches();
        if (attaches == null || attaches.size() == 0) {
            return "";
        }
        return attaches.get(0).getOrigin_url();
    }

    /**
     * One-way switch; no shown code sets publishFailed back to false.
     */
    public void setPublishFailed() {
        publishFailed = true;
    }

    public void removeItem(int position) {
        // Negative positions such as -1 from indexOfId are ignored; a position past the end throws
        // from List.remove.
        if (position >= 0) {
            entities.remove(position);
            notifyItemRemoved(position);
        }
    }
}
