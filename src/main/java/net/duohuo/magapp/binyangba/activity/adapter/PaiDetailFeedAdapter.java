/*
 * Binds the single header item of a post detail list: the author row with a follow or chat button,
 * the linkified text, an image grid, the location, a reward or gift panel, the liker line and the
 * share buttons with red-packet state. onBindViewHolder runs the bind methods in a fixed order
 * against the one PaiNewDetailEntity held in detailEntity. bindContent stores the displayed text
 * in shareContent before bindShare builds ShareClickListener objects that read it. bindGift clears
 * the same container that bindReward fills. Fields such as giftSent, rollViews, redPacket and
 * share are state shared between binds and click handlers, and followUser sends the follow request
 * and rebinds on success.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import app.image.ImageLoader;
import app.network.ApiClient;
import app.util.StringUtils;
import app.util.DrawableTintUtil;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api2.UserApi;
import app.util.ImageUtils;
import app.util.AppUtils;
import app.util.ActivityLauncher;
import app.util.PhoneVerifyNavigator;
import app.util.TextLinkifier;
import app.util.ShareHelper;
import app.util.TextSpanFactory;
import app.home.factory.BindPhoneDialog;
import app.ui.dialog.CopyDialog;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.Forum.RankListActivity;
import net.duohuo.magapp.binyangba.activity.GiftListActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiLikeListActivity;
import net.duohuo.magapp.binyangba.activity.Pai.Pai_NearDynamicActivity;
import net.duohuo.magapp.binyangba.activity.Pai.RewardActivity;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftSourceEntity;
import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiGiftEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiNewDetailEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiRedPackageEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiRewardEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiShareEntity;
import net.duohuo.magapp.binyangba.entity.reward.RewardDataEntity;
import net.duohuo.magapp.binyangba.wedgit.AutoSudokuLinearLayout;
import net.duohuo.magapp.binyangba.wedgit.AutoTextView;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;
import net.duohuo.magapp.binyangba.wedgit.dialog.gift.GiftDialog;

/**
 * Module adapter with exactly one item; its view type and layout helper are fixed, and all content
 * comes from detailEntity, which setDetailEntity can replace before a rebind.
 */
public class PaiDetailFeedAdapter extends QfModuleAdapter<PaiNewDetailEntity, PaiDetailFeedAdapter.ViewHolder> {
    public Activity activity;
    public FragmentManager fragmentManager;
    public Context context;
    public PaiNewDetailEntity detailEntity;
    public LayoutHelper helper;

    public LayoutInflater inflater;
    public ProgressDialog progressDialog;

    /**
     * One inflated roll line per gift sender, rebuilt on every bindGift; the roll listener maps
     * the shown view back to an avatar slot by its index in this list.
     */
    public List<View> rollViews = new ArrayList<>();

    /**
     * Set to true when the user taps the send-gift icon and never reset here, so every later bind
     * shows the static icon instead of the animated one.
     */
    public boolean giftSent = false;
    /**
     * Filled by bindContent with the displayed, linkified text; ShareClickListener uses it as the
     * share body and falls back to the raw content when it is empty.
     */
    public String shareContent = "";
    /**
     * Plain text of the content view after the last bindContent, returned by getContentText; null
     * until the first bind.
     */
    public String contentText;

    /**
     * Both defaults are replaced in bindShare by the entity's values, which may be null, so the
     * share click handlers check for null.
     */
    public PaiRedPackageEntity redPacket = new PaiRedPackageEntity();
    public PaiShareEntity share = new PaiShareEntity();

    /**
     * The context must be an Activity, because the cast below throws otherwise; activity is then
     * used for startActivityForResult in the gift handlers.
     */
    public PaiDetailFeedAdapter(Context context, FragmentManager fragmentManager, PaiNewDetailEntity entity) {
        this.context = context;
        helper = new SingleLayoutHelper();
        detailEntity = entity;
        activity = (Activity) context;
        this.fragmentManager = fragmentManager;
        inflater = LayoutInflater.from(context);
        // Created once and reused by every followUser call, which shows it while the request runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getString(R.string.pai_user_following));
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        return new ViewHolder(inflater.inflate(R.layout.item_pai_detail_head, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position, int type) {
        try {
            // The order of the steps below matters: bindContent must set shareContent before
            // bindShare builds its listeners; bindFollowButton runs after bindUser so its
            // visibility decision stands; bindGift runs after bindReward and clears their shared
            // container, so when both reward and gift data exist only the gift panel remains. A
            // null author throws inside bindUser, and the catch then skips every later step.
            final CommonUserEntity author = detailEntity.getAuthor();
            //头像
            bindUser(holder, author);

            //文本内容
            bindContent(holder, author);

            //图片
            bindAttaches(holder);

            //地址
            bindAddress(holder);

            //关注按钮
            bindFollowButton(holder, author);

            //赞赏
            bindReward(holder);

            //赞
            bindLike(holder);

            //送礼
            bindGift(holder);

            //分享
            bindShare(holder);

        } catch (Exception e) {
            // Any exception is only printed, so the steps after the failing one are left with
            // whatever the recycled view showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Always one item, the whole detail header.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The same constant type is returned for every position, since there is only one layout.
        return 125;
    }

    @Override
    public PaiNewDetailEntity getEntity() {
        return detailEntity;
    }

    @Override
    public LayoutHelper getHelper() {
        return helper;
    }

    /**
     * Holds the views of item_pai_detail_head; ButterKnife fills each annotated field from its id
     * when the constructor runs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.custom_avatar)
        public LayerIconsAvatar customAvatar;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.user_level)
        public UserLevelLayout userLevel;
        @BindView(R.id.tv_signature)
        public TextView tv_signature;
        @BindView(R.id.btn_follow_user)
        public Button btnFollowUser;
        @BindView(R.id.ll_landmark_info)
        public LinearLayout llAddress;
        @BindView(R.id.tv_address)
        public TextView tvAddress;
        @BindView(R.id.tv_content)
        public TextView tv_content;
        @BindView(R.id.autosudoku_ll)
        public AutoSudokuLinearLayout autosudoku_ll;
        @BindView(R.id.ll_reward_git)
        public LinearLayout ll_reward_git;

        @BindView(R.id.ll_like)
        public LinearLayout ll_like;
        @BindView(R.id.tv_like)
        public TextView tv_like;

        //分享
        @BindView(R.id.rl_share_wechat)
        public RelativeLayout rlShareWechat;
        @BindView(R.id.rl_share_wechat_moment)
        public RelativeLayout rlShareWechatMoment;
        @BindView(R.id.rl_share_qq)
        public RelativeLayout rlShareQQ;
        @BindView(R.id.rl_share_weibo)
        public RelativeLayout rlShareWeibo;
        @BindView(R.id.ll_share_red_packet)
        public RelativeLayout rlSharePacket;
        @BindView(R.id.ll_share_red_packet_wechat)
        public RelativeLayout rlSharePacketWechat;
        @BindView(R.id.tv_packet_state)
        public TextView tvPacketState;
        @BindView(R.id.imv_red_packet_share)
        public ImageView imvRedPacket;
        @BindView(R.id.imv_red_packet_share_wechat)
        public ImageView imvRedPacketWechat;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }

    /**
     * Sets the avatar with its badges, name, level tags, signature and the follow/chat button;
     * tapping the avatar opens the author's home page with the uid as a string.
     */
    public final void bindUser(final ViewHolder holder, final CommonUserEntity author) {
        holder.customAvatar.setAvatarAndIcons(author.getAvatar(), author.getBadges());
        holder.customAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, PersonHomeActivity.class);
                i.putExtra("uid", "" + author.getUid());
                context.startActivity(i);
            }
        });
        holder.tvName.setText("" + author.getUsername());
        // Level tags show only for gender 0, 1 or 2 with non-null tags; any other gender, or null
        // tags, hides the row.
        if (author.getGender() == 0 || author.getGender() == 1 || author.getGender() == 2) {
            holder.userLevel.setVisibility(View.VISIBLE);
            if (author.getTags() != null) {
                holder.userLevel.setTags(author.getTags());
            } else {
                holder.userLevel.setVisibility(View.GONE);
            }
        } else {
            holder.userLevel.setVisibility(View.GONE);
        }

        // is_followed 0 gives the follow style and label; any other value gives the chat style and
        // label.
        if (author.getIs_followed() == 0) {
            holder.btnFollowUser.setBackgroundResource(R.drawable.checkbox_follow_operation);
            holder.btnFollowUser.setText("关注");
        } else {
            holder.btnFollowUser.setBackgroundResource(R.drawable.selector_btn_chat);
            holder.btnFollowUser.setText("私聊");
        }
        holder.tv_signature.setText(author.getSignature());
        holder.btnFollowUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at click time, not at bind time, so logging in later takes
                // effect without a rebind.
                if (!UserSession.getInstance().isLoggedIn()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // 1 opens a chat with the author's uid, name and avatar, and 0 sends a follow
                    // request; any other value falls through with no action.
                    if (author.getIs_followed() == 1) {
                        Intent chatIntent = new Intent(context, ChatActivity.class);
                        chatIntent.putExtra("uid", "" + author.getUid());
                        chatIntent.putExtra("nickname", "" + author.getUsername());
                        chatIntent.putExtra("headimagename", "" + author.getAvatar());
                        context.startActivity(chatIntent);
                    } else if (author.getIs_followed() == 0) {
                        // On success followUser sets is_followed to 1 on this same author object
                        // and rebinds, so the next tap opens the chat.
                        followUser("" + author.getUid(), holder.btnFollowUser, author);
                    }
                }
            }
        });
    }

    /**
     * The row shows only for a non-empty address, but the click listener is attached either way; a
     * tap opens the nearby list with the post id and the address.
     */
    public final void bindAddress(final ViewHolder holder) {
        if (!StringUtils.isEmpty(detailEntity.getAddress())) {
            holder.llAddress.setVisibility(View.VISIBLE);
            holder.tvAddress.setText("" + detailEntity.getAddress());
        } else {
            holder.llAddress.setVisibility(View.GONE);
        }
        holder.llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, Pai_NearDynamicActivity.class);
                i.putExtra("side_id", detailEntity.getId());
                i.putExtra("address", "" + detailEntity.getAddress());
                context.startActivity(i);
            }
        });
    }

    public final void bindFollowButton(ViewHolder holder, CommonUserEntity author) {
        // Hides the button on the logged-in user's own post; this is the final visibility decision
        // for the button in this bind.
        if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserId() == author.getUid()) {
            holder.btnFollowUser.setVisibility(View.GONE);
        } else {
            holder.btnFollowUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 附件
     *
     * @param holder
     */
    public final void bindAttaches(ViewHolder holder) {
        // Only the first attachment's type decides: if it is 0, every attachment is copied into an
        // AttachesEntity (url, origin url as the big url, height, width) and handed to the grid. A
        // null or empty list, or any other first type, leaves the grid untouched.
        List<CommonAttachEntity> attaches = detailEntity.getAttaches();
        if (attaches != null && attaches.size() > 0) {
            //图片
            if (attaches.get(0).getType() == 0) {
                holder.autosudoku_ll.setVisibility(View.VISIBLE);
                List<AttachesEntity> datas = new ArrayList<>();
                for (int i = 0; i < attaches.size(); i++) {
                    CommonAttachEntity entity = attaches.get(i);
                    AttachesEntity attachesEntity = new AttachesEntity();
                    attachesEntity.setUrl(entity.getUrl());
                    attachesEntity.setBig_url(entity.getOrigin_url());
                    attachesEntity.setHeight(entity.getHeight());
                    attachesEntity.setWidth(entity.getWidth());
                    datas.add(attachesEntity);
                }
                holder.autosudoku_ll.setData(datas, true, context);
            }
        }
    }

    /**
     * 文本内容
     *
     * @param holder
     * @param author
     */
    public final void bindContent(final ViewHolder holder, CommonUserEntity author) {
        // Empty content hides the text view; otherwise the text is linkified with the topics, the
        // source and the author uid.
        if (StringUtils.isEmpty(detailEntity.getContent())) {
            holder.tv_content.setVisibility(View.GONE);
        } else {
            holder.tv_content.setVisibility(View.VISIBLE);
            if (detailEntity.getTopics() != null && detailEntity.getTopics().size() > 0) {
                for (int i = 0; i < detailEntity.getTopics().size(); i++) {
                    TopicEntity.DataEntity topicsEntity = new TopicEntity.DataEntity();
                    topicsEntity.setId(detailEntity.getTopics().get(i).getId());
                    topicsEntity.setName(detailEntity.getTopics().get(i).getName());
                }
            }
            // The linkified result replaces the view text, and its plain string is cached in
            // shareContent for the share listeners built later in the same bind.
            holder.tv_content.setText(TextLinkifier.linkifyReply(context, holder.tv_content, "" + detailEntity.getContent(), "" + detailEntity.getContent(), true, detailEntity.getTopics(), detailEntity.getFrom(), author.getUid(), true));
            shareContent = holder.tv_content.getText().toString();
        }
        // A long press opens a copy dialog with the text shown at that moment; returning true
        // consumes the event.
        holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new CopyDialog(context, holder.tv_content.getText().toString()).show();
                return true;
            }
        });

        // Runs in both branches, so for empty content it captures whatever text the view already
        // held.
        contentText = holder.tv_content.getText().toString();
    }

    /**
     * 点赞
     *
     * @param holder
     */
    public final void bindLike(final ViewHolder holder) {
        // The like row shows only when like_num is above 0; a tap opens the liker list with the
        // post id as a string.
        if (detailEntity.getLike_num() > 0) {
            holder.ll_like.setVisibility(View.VISIBLE);
            holder.ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PaiLikeListActivity.class);
                    intent.putExtra("side_id", "" + detailEntity.getId());
                    context.startActivity(intent);
                }
            });
            // Scans liked_users for the current user's uid; the first match sets like to true and
            // stops the scan, and a null list leaves it false.
            boolean like = false;
            if (detailEntity.getLiked_users() != null) {
                for (int i = 0; i < detailEntity.getLiked_users().size(); i++) {
                    if (detailEntity.getLiked_users().get(i).getUid() == UserSession.getInstance().getUserId()) {
                        like = !like;
                        break;
                    }
                }
            }
            // setLikeText replaces the whole text first, and appendLikers then appends the names;
            // in the reverse order setText would wipe the names.
            setLikeText(holder.tv_like, detailEntity.getLike_num(), like);
            appendLikers(holder.tv_like, detailEntity.getLike_num(), detailEntity.getLiked_users());
        } else {
            holder.ll_like.setVisibility(View.GONE);
        }
    }

    /**
     * 赞赏（打赏）
     */
    public final void bindReward(final ViewHolder holder) {
        // Does nothing when reward data is null. Format 1 inflates the vertical layout and any
        // other value the horizontal one; the chosen panel is the only child of the container.
        final PaiRewardEntity rewardData = detailEntity.getReward_data();
        if (rewardData != null) {
            // Clearing first keeps a rebind from stacking a second panel next to the old one.
            holder.ll_reward_git.removeAllViews();
            View rewardview = null;
            int i = rewardData.getFormat();
            boolean isHorizontal = false;
            if (i == 1) {
                rewardview = LayoutInflater.from(context).inflate(R.layout.item_pai_detail_reward_vertical, null);
                holder.ll_reward_git.addView(rewardview);
            } else {
                isHorizontal = true;
                rewardview = LayoutInflater.from(context).inflate(R.layout.item_pai_detail_reward_horizental, null);
                holder.ll_reward_git.addView(rewardview);
            }
            ImageView imv_money_no_reward = (ImageView) rewardview.findViewById(R.id.imv_money_no_reward);
            TextView tv_des = (TextView) rewardview.findViewById(R.id.tv_des);
            Button btnReward = (Button) rewardview.findViewById(R.id.btn_reward);
            TextView tv_reward_info = (TextView) rewardview.findViewById(R.id.tv_reward_info);
            TextView tv_no_reward = (TextView) rewardview.findViewById(R.id.tv_no_reward);
            ViewStub stub = (ViewStub) rewardview.findViewById(R.id.ll_reward_face_container);

            // With rewarders the request text is hidden in horizontal mode (wrapped in 「」 and
            // visible in vertical mode), and the empty-state views are hidden. Without rewarders
            // the request text is shown, the no-reward text appears only in vertical mode and the
            // money icon only in horizontal mode.
            if (rewardData.getUsers() != null && rewardData.getUsers().size() > 0) {
                if (isHorizontal) {
                    tv_des.setVisibility(View.GONE);
                    tv_des.setText("" + rewardData.getReward_beg_txt());
                } else {
                    tv_des.setVisibility(View.VISIBLE);
                    tv_des.setText("「" + rewardData.getReward_beg_txt() + "」");
                }
                tv_no_reward.setVisibility(View.GONE);
                if (isHorizontal) {
                    imv_money_no_reward.setVisibility(View.GONE);
                } else {
                    imv_money_no_reward.setVisibility(View.GONE);
                }
                tv_reward_info.setVisibility(View.VISIBLE);
                tv_reward_info.setText(rewardData.getSummary());

            } else {
                tv_des.setVisibility(View.VISIBLE);
                if (isHorizontal) {
                    tv_des.setText("" + rewardData.getReward_beg_txt());
                } else {
                    tv_des.setText("「" + rewardData.getReward_beg_txt() + "」");
                }

                if (isHorizontal) {
                    tv_no_reward.setVisibility(View.GONE);
                } else {
                    tv_no_reward.setVisibility(View.VISIBLE);
                }

                if (isHorizontal) {
                    imv_money_no_reward.setVisibility(View.VISIBLE);
                } else {
                    imv_money_no_reward.setVisibility(View.GONE);
                }
                tv_reward_info.setVisibility(View.GONE);
            }

            // Runs after the branch above and overrides it: reward_num of 0 or less hides the
            // summary even when rewarders exist, and any positive count shows it.
            if (rewardData.getReward_num() <= 0) {
                tv_reward_info.setVisibility(View.GONE);
            } else {
                tv_reward_info.setVisibility(View.VISIBLE);
                tv_reward_info.setText(rewardData.getSummary());
            }

            final List<CommonUserEntity> finalUsers = rewardData.getUsers();
            // Needs a login, and the author gets a toast instead of rewarding themselves.
            // Otherwise it builds a RewardDataEntity with target type 2 and the post id; gold and
            // cash are each enabled only when their config list is non-null.
            btnReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        if (detailEntity.getAuthor().getUid() == UserSession.getInstance().getUserId()) {
                            Toast.makeText(context, "不能给自己打赏哦", Toast.LENGTH_SHORT).show();
                        } else {
                            RewardDataEntity dataEntity = new RewardDataEntity();
                            dataEntity.setFaceUrl(detailEntity.getAuthor().getAvatar());
                            dataEntity.setDesc(rewardData.getReward_beg_txt());
                            dataEntity.setToUid(detailEntity.getAuthor().getUid());
                            dataEntity.setTargetLink("");
                            dataEntity.setUserName(detailEntity.getAuthor().getUsername());
                            dataEntity.setTargetType(2);
                            dataEntity.setTargetTid(detailEntity.getId());
                            // parseFloats throws NumberFormatException on a non-numeric entry,
                            // here inside the click handler.
                            dataEntity.setGoldStep(parseFloats(rewardData.getGold_cfg()));
                            dataEntity.setCashStep(parseFloats(rewardData.getCash_cfg()));
                            dataEntity.setDefaultReply(rewardData.getReward_default_txt());
                            dataEntity.setTargetSource(0);
                            dataEntity.setOpenGold(rewardData.getGold_cfg() != null);
                            dataEntity.setOpenCash(rewardData.getCash_cfg() != null);
                            Intent intent = new Intent(context, RewardActivity.class);
                            intent.putExtra("data", dataEntity);
                            context.startActivity(intent);
                        }
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });

            // Faces are filled only when the stub exists and there are rewarders;
            // inflateRewardFaces returns an empty list for a stub already inflated, and the loop
            // below then does nothing.
            if (stub != null && finalUsers != null && finalUsers.size() > 0) {

                // 1 means vertical layout and 0 horizontal, for the slot limit and the margins
                // below.
                final int finalI = i == 1 ? 1 : 0;
                final List<SimpleDraweeView> imageViews = inflateRewardFaces(stub, rewardview);
                LinearLayout rewardContainer = (LinearLayout) rewardview.findViewById(R.id.ll_rewrad_container);
                // Tapping the face row opens the rank list with the post id, type 2 and the same
                // RewardDataEntity that the reward button builds.
                rewardContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RewardDataEntity dataEntity = new RewardDataEntity();
                        dataEntity.setFaceUrl(detailEntity.getAuthor().getAvatar());
                        dataEntity.setDesc(rewardData.getReward_beg_txt());
                        dataEntity.setToUid(detailEntity.getAuthor().getUid());
                        dataEntity.setTargetLink("");
                        dataEntity.setUserName(detailEntity.getAuthor().getUsername());
                        dataEntity.setTargetType(2);
                        dataEntity.setTargetTid(detailEntity.getId());
                        dataEntity.setGoldStep(parseFloats(rewardData.getGold_cfg()));
                        dataEntity.setCashStep(parseFloats(rewardData.getCash_cfg()));
                        dataEntity.setDefaultReply(rewardData.getReward_default_txt());
                        dataEntity.setTargetSource(0);
                        dataEntity.setOpenGold(rewardData.getGold_cfg() != null);
                        dataEntity.setOpenCash(rewardData.getCash_cfg() != null);
                        Intent intent = new Intent(context, RankListActivity.class);
                        intent.putExtra("tid", detailEntity.getId());
                        intent.putExtra("type", 2);
                        intent.putExtra("data", dataEntity);
                        context.startActivity(intent);

                    }
                });

                for (int j = 0; j < imageViews.size(); j++) {
                    // Slot j is shown when a user exists for it and the layout is vertical or j is
                    // below 6. Example: horizontal with 10 users shows slots 0–5 and hides 6–7;
                    // vertical with 3 users shows 0–2 and hides 3–7.
                    if (j < finalUsers.size() && (finalI == 1 || (finalI == 0 && j < 6))) {
                        imageViews.get(j).setVisibility(View.VISIBLE);
                        ImageUtils.loadUri(imageViews.get(j), Uri.parse("" + finalUsers.get(j).getAvatar()));
                    } else {
                        imageViews.get(j).setVisibility(View.GONE);
                    }

                    // Every slot after the first gets a left margin, 12dp horizontal or 8dp
                    // vertical, including hidden slots.
                    if(j > 0){
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageViews.get(j).getLayoutParams();
                        if (finalI == 0) {
                            layoutParams.setMargins(AppUtils.dpToPx(context, 12.0f), 0, 0, 0);
                        } else {
                            layoutParams.setMargins(AppUtils.dpToPx(context, 8.0f), 0, 0, 0);
                        }
                        imageViews.get(j).setLayoutParams(layoutParams);
                    }


                }
            }

        }
    }

    /**
     * 送礼
     */
    public final void bindGift(final ViewHolder holder) {
        // Null gift data leaves the panel from bindReward in place; otherwise the container is
        // cleared, which removes any reward panel.
        PaiGiftEntity gift_data = detailEntity.getGift_data();
        if (gift_data != null) {
            holder.ll_reward_git.removeAllViews();
            View rewardview = null;
            int i = gift_data.getFormat();
            //竖排
            if (i == 1) {
                rewardview = LayoutInflater.from(context).inflate(R.layout.item_pai_gift_vertical, null);
                holder.ll_reward_git.addView(rewardview);
            } else {
                rewardview = LayoutInflater.from(context).inflate(R.layout.item_pai_gift_horizental, null);
                holder.ll_reward_git.addView(rewardview);
            }
            // 1 means vertical and 0 horizontal, as in bindReward.
            final int finalI = i == 1 ? 1 : 0;
            TextView tv_gift_num = (TextView) rewardview.findViewById(R.id.tv_gift_num);
            TextView tv_reward_des = (TextView) rewardview.findViewById(R.id.tv_reward_des);
            final SimpleDraweeView imv_send_gift = (SimpleDraweeView) rewardview.findViewById(R.id.imv_send_gift);
            TextView tv_no_gift = (TextView) rewardview.findViewById(R.id.tv_no_gift);
            final AutoTextView tv_loop = (AutoTextView) rewardview.findViewById(R.id.tv_loop);
            ViewStub stub = (ViewStub) rewardview.findViewById(R.id.ll_reward_face_container);

            final List<CommonUserEntity> finalUsers = gift_data.getUsers();
            if (finalUsers != null && finalUsers.size() > 0) {
                final List<SimpleDraweeView> imageViews = inflateRewardFaces(stub, rewardview);
                LinearLayout rewardContainer = (LinearLayout) rewardview.findViewById(R.id.ll_rewrad_container);
                tv_reward_des.setVisibility(View.GONE);
                tv_no_gift.setVisibility(View.GONE);
                tv_gift_num.setVisibility(View.VISIBLE);
                // Shows the sender count with a link-style prompt to the gift ranking; the count
                // comes from getGift_num, not from the list size.
                tv_gift_num.setText(gift_data.getGift_num() + "人送礼，查看礼物排行");
                tv_gift_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GiftListActivity.class);
                        intent.putExtra("target_id", detailEntity.getId());
                        intent.putExtra("from_type", 2);
                        intent.putExtra("author_id", detailEntity.getAuthor().getUid());
                        // All three gift-list entry points use the host activity with the same
                        // request code and extras, so the activity receives the result.
                        activity.startActivityForResult(intent, 564);
                    }
                });
                rewardContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GiftListActivity.class);
                        intent.putExtra("target_id", detailEntity.getId());
                        intent.putExtra("author_id", detailEntity.getAuthor().getUid());
                        intent.putExtra("from_type", 2);
                        activity.startActivityForResult(intent, 564);
                    }
                });

                for (int j = 0; j < imageViews.size(); j++) {
                    if (j < finalUsers.size() && (finalI == 1 || (finalI == 0 && j < 6))) {
                        // The first visible avatar starts with the 1dp highlight border, matching
                        // the first roll line before any change event arrives.
                        if (j == 0) {
                            SimpleDraweeView head = imageViews.get(j);
                            GenericDraweeHierarchy hierarchy = head.getHierarchy();
                            RoundingParams roundingParams = hierarchy.getRoundingParams();
                            roundingParams.setBorder(Color.parseColor("#FF7A7A"), AppUtils.dpToPx(context, 1.0f));
                            hierarchy.setRoundingParams(roundingParams);
                        }
                        imageViews.get(j).setVisibility(View.VISIBLE);
                        ImageUtils.loadUri(imageViews.get(j), Uri.parse("" + finalUsers.get(j).getAvatar()));
                    } else {
                        imageViews.get(j).setVisibility(View.GONE);
                    }

                    if(j > 0){
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageViews.get(j).getLayoutParams();
                        if (finalI == 0) {
                            layoutParams.setMargins(AppUtils.dpToPx(context, 12.0f), 0, 0, 0);
                        } else {
                            layoutParams.setMargins(AppUtils.dpToPx(context, 8.0f), 0, 0, 0);
                        }
                        imageViews.get(j).setLayoutParams(layoutParams);
                    }



                }

                //礼物滚动
                tv_loop.setVisibility(View.VISIBLE);
                tv_no_gift.setVisibility(View.GONE);

                // Cleared before refilling so a rebind does not duplicate lines; there is one line
                // per sender, with no cap at the eight avatar slots.
                rollViews.clear();
                for (int j = 0; j < finalUsers.size(); j++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_roll_gift, null, false);
                    TextView textView = (TextView) view.findViewById(R.id.tv_record);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    // Vertical layout centres the text; horizontal removes the centring rule by
                    // passing 0 as the anchor.
                    if (finalI == 1) {
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    } else {
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                    }
                    CommonUserEntity entity = finalUsers.get(j);
                    // Colours only the signature part. Example: username "ab" and signature "rose"
                    // give "ab送出rose", with the span from 4 (2 + the two-character 送出) to 8. A
                    // null username or signature throws here.
                    textView.setText(TextSpanFactory.colorText("" + entity.getUsername() + "送出" + entity.getSignature(), entity.getUsername().length() + 2, entity.getUsername().length() + entity.getSignature().length() + 2, Color.parseColor("#FF7A7A")));
                    rollViews.add(view);
                }

                tv_loop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GiftListActivity.class);
                        intent.putExtra("target_id", detailEntity.getId());
                        intent.putExtra("from_type", 2);
                        intent.putExtra("author_id", detailEntity.getAuthor().getUid());
                        activity.startActivityForResult(intent, 564);
                    }
                });
                tv_loop.setViews(rollViews);
                // Each time the rolling view changes, its index in rollViews picks the avatar that
                // gets the 1dp border, and every other avatar gets border width 0. An index of 8
                // or more, or -1, leaves all avatars unbordered.
                tv_loop.setOnViewChangedListener(new AutoTextView.ViewChangedListener() {
                    @Override
                    public void onViewChanged(View view) {
                        for (int j = 0; j < imageViews.size(); j++) {
                            if (rollViews.indexOf(view) == j) {
                                SimpleDraweeView head = imageViews.get(j);
                                GenericDraweeHierarchy hierarchy = head.getHierarchy();
                                RoundingParams roundingParams = hierarchy.getRoundingParams();
                                roundingParams.setBorder(Color.parseColor("#FF7A7A"), AppUtils.dpToPx(context, 1.0f));
                                hierarchy.setRoundingParams(roundingParams);
                            } else {
                                SimpleDraweeView head = imageViews.get(j);
                                GenericDraweeHierarchy hierarchy = head.getHierarchy();
                                RoundingParams roundingParams = hierarchy.getRoundingParams();
                                roundingParams.setBorderWidth(0f);
                                hierarchy.setRoundingParams(roundingParams);
                            }
                        }
                    }
                });
            } else {
                // With no senders the count and roll are hidden, the no-gift text shows only in
                // vertical mode, and the request text is shown.
                tv_gift_num.setVisibility(View.GONE);
                tv_loop.setVisibility(View.GONE);
                if (finalI == 1) {
                    tv_no_gift.setVisibility(View.VISIBLE);
                } else {
                    tv_no_gift.setVisibility(View.GONE);
                }
                tv_reward_des.setVisibility(View.VISIBLE);
                tv_reward_des.setText(gift_data.getGift_beg_txt());
            }
            // Shows the animated icon with autoplay until the first send tap in this adapter's
            // life, and afterwards a static image resized to 80×80.
            if (!giftSent) {
                Uri uri = Uri.parse("res:///2131559142");
                AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(uri);
                controllerBuilder.setAutoPlayAnimations(true);
                imv_send_gift.setController(((PipelineDraweeControllerBuilder) controllerBuilder).build());
            } else {
                ImageLoader.loadResizedImageCustom(imv_send_gift, "res:///2131559245", 80, 80);
            }
            //送礼物
            imv_send_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user goes to login and the author gets a toast. Otherwise
                    // giftSent is set, the icon switches to the static image, and GiftDialog opens
                    // for this post with the author uid and type 2.
                    if (!UserSession.getInstance().isLoggedIn()) {
                        ActivityLauncher.openLogin(context);
                    } else if (detailEntity.getAuthor().getUid() == UserSession.getInstance().getUserId()) {
                        Toast.makeText(context, "不能给自己送礼哦~", Toast.LENGTH_SHORT).show();
                    } else {

                        giftSent = true;
                        Uri uri = Uri.parse("res:///2131559245");
                        com.facebook.drawee.controller.AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(uri).build();
                        imv_send_gift.setController(draweeController);


                        GiftDialog sendGiftDialog = new GiftDialog();
                        GiftSourceEntity giftSourceEntity = new GiftSourceEntity();
                        giftSourceEntity.setTargetId(detailEntity.getId());
                        giftSourceEntity.setToUid(detailEntity.getAuthor().getUid());
                        giftSourceEntity.setType(2);
                        sendGiftDialog.show(fragmentManager, giftSourceEntity);
                    }
                }
            });
        }
    }

    /**
     * 分享
     *
     * @param holder
     */
    public final void bindShare(ViewHolder holder) {
        // Both values may be null; they are read again on every bind and shared with the share
        // listeners and dialogs.
        redPacket = detailEntity.getRedpackage();
        share = detailEntity.getShare();

        // Each of the four share buttons is shown only if its label string appears in the
        // configured share order.
        List<String> shareOrder = Arrays.asList(ConfigHelper.getShareOrder(context));
        if (shareOrder.contains(context.getString(R.string.share_wechat))) {
            holder.rlShareWechat.setVisibility(View.VISIBLE);
        } else {
            holder.rlShareWechat.setVisibility(View.GONE);
        }

        if (shareOrder.contains(context.getString(R.string.share_wechat_monent))) {
            holder.rlShareWechatMoment.setVisibility(View.VISIBLE);
        } else {
            holder.rlShareWechatMoment.setVisibility(View.GONE);
        }

        if (shareOrder.contains(context.getString(R.string.share_qq))) {
            holder.rlShareQQ.setVisibility(View.VISIBLE);
        } else {
            holder.rlShareQQ.setVisibility(View.GONE);
        }

        if (shareOrder.contains(context.getString(R.string.share_sina_weibo))) {
            holder.rlShareWeibo.setVisibility(View.VISIBLE);
        } else {
            holder.rlShareWeibo.setVisibility(View.GONE);
        }

        //分享点击事件
        holder.rlShareWechat.setOnClickListener(new ShareClickListener(2));
        // Type codes: 1 moments, 2 friend, 3 Weibo, 4 QQ. Each listener takes its ShareHelper from
        // share and shareContent now, so content set after this point does not reach it.
        holder.rlShareWechatMoment.setOnClickListener(new ShareClickListener(1));
        holder.rlShareQQ.setOnClickListener(new ShareClickListener(4));
        holder.rlShareWeibo.setOnClickListener(new ShareClickListener(3));

        // A null packet or status 0 hides all red-packet views and returns before any state text
        // is handled.
        if (redPacket == null || redPacket.getStatus() == 0) {
            //服务端没给redPacket或者status为0不显示
            holder.rlSharePacket.setVisibility(View.GONE);
            holder.rlSharePacketWechat.setVisibility(View.GONE);
            holder.tvPacketState.setVisibility(View.GONE);
            return;
        } else {
            holder.tvPacketState.setVisibility(View.VISIBLE);
            holder.rlSharePacket.setVisibility(View.VISIBLE);
            holder.rlSharePacketWechat.setVisibility(View.VISIBLE);
            // Status 2 shows the empty icon and status 1 the full one; other non-zero statuses
            // keep whatever image the views had.
            if (redPacket.getStatus() == 2) {//已抢完
                holder.imvRedPacket.setImageResource(R.mipmap.icon_pai_red_packet_empty);
                holder.imvRedPacketWechat.setImageResource(R.mipmap.icon_pai_red_packet_empty);
            } else if (redPacket.getStatus() == 1) {//有数量
                holder.imvRedPacket.setImageResource(R.mipmap.icon_pai_red_packet);
                holder.imvRedPacketWechat.setImageResource(R.mipmap.icon_pai_red_packet);
            }

        }

        // A null state hides the state text and stops, leaving the icons from the status branch.
        if (redPacket == null || redPacket.getState() == null) {
            holder.tvPacketState.setVisibility(View.GONE);
            return;
        }

        if (StringUtils.isEmpty(redPacket.getState().getText())) {
            holder.tvPacketState.setVisibility(View.GONE);
        } else {
            holder.tvPacketState.setVisibility(View.VISIBLE);
            // bgcolor 0 gives the grey background; any other value gives the normal one.
            if (redPacket.getState().getBgcolor() == 0) {//0灰色
                holder.tvPacketState.setBackgroundResource(R.drawable.bg_pai_red_packet_result_grey);
            } else {
                holder.tvPacketState.setBackgroundResource(R.drawable.bg_pai_red_packet_result);
            }


            holder.tvPacketState.setText(redPacket.getState().getText());

            // A non-empty direct link adds an end arrow and opens that link on tap; an empty link
            // clears the end drawable by passing 0.
            if (!StringUtils.isEmpty(redPacket.getState().getDirect())) {
                ImageUtils.setDrawableEnd(context, holder.tvPacketState, R.mipmap.icon_pai_red_packet_arrow);
                holder.tvPacketState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openUri(context, redPacket.getState().getDirect(), false);
                    }
                });

            } else {
                ImageUtils.setDrawableEnd(context, holder.tvPacketState, 0);
            }

            // Overrides the icon chosen above: any status other than 1, including 2, shows the
            // empty icon.
            if (redPacket.getStatus() == 1) {
                holder.imvRedPacket.setImageResource(R.mipmap.icon_pai_red_packet);
                holder.imvRedPacketWechat.setImageResource(R.mipmap.icon_pai_red_packet);
            } else {
                holder.imvRedPacket.setImageResource(R.mipmap.icon_pai_red_packet_empty);
                holder.imvRedPacketWechat.setImageResource(R.mipmap.icon_pai_red_packet_empty);
            }
        }
    }

    /**
     * 点赞
     *
     * @param view
     * @param likeCount
     * @param liked
     */
    public final void setLikeText(TextView view, int likeCount, boolean liked) {
        // The view ends up holding only the icon span over "icon" and a trailing space. Liked uses
        // the theme main colour and the pressed drawable, tinted at draw time; not liked uses grey
        // and the normal drawable, untinted.
        String text = likeCount + " ";
        LikeIconSpan likeIconSpan = null;
        int color = 0;
        if (liked) {
            color = ConfigHelper.getColorMainInt(context);
            likeIconSpan = new LikeIconSpan(context, R.mipmap.icon_like_small_pressed, true);
        } else {
            color = Color.parseColor("#999999");
            likeIconSpan = new LikeIconSpan(context, R.mipmap.icon_like_small_normal, false);
        }

        SpannableString spannableString = new SpannableString("icon ");
        // The image span covers characters 0–4, so the four letters are drawn as the drawable.
        spannableString.setSpan(likeIconSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), 5, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

    /**
     * 点赞
     *
     * @param view
     * @param likeCount
     * @param likers
     */
    public final void appendLikers(TextView view, int likeCount, List<CommonUserEntity> likers) {
        // Null or empty likers leave the text as setLikeText left it.
        if (likers == null || likers.size() <= 0) {
            return;
        }
        final int MAX_LIKERS_SHOWED = 15;
        // Example: likeCount 20 with 3 likers gives count 15; names 0 and 1 get " ·", name 2 has
        // none because it is the last in the list, indexes 3–14 are skipped, and since 20 > 15
        // "等20人觉得赞" is appended.
        int count = Math.min(likeCount, MAX_LIKERS_SHOWED);
        for (int i = 0; i < count; i++) {
            if (i < likers.size()) {
                // the last shown name gets no separator
                if (i == count - 1 || i == likers.size() - 1) {
                    view.append(" " + likers.get(i).getUsername());
                } else {
                    view.append(" " + likers.get(i).getUsername() + " ·");
                }
            }

        }
        if (likeCount > MAX_LIKERS_SHOWED) {
            view.append("等" + likeCount + "人觉得赞");
        }
    }

    /**
     * ImageSpan that vertically centres its drawable on the text line and, when tinted is true,
     * recolours it with the theme main colour each time it draws.
     */
    public class LikeIconSpan extends ImageSpan {

        public boolean tinted = false;

        public LikeIconSpan(Context context, int resourceId, boolean tinted) {
            super(context, resourceId);
            this.tinted = tinted;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                int centerY = drHeight / 2;
                int top = centerY - fontHeight / 2;
                int bottom = centerY + fontHeight / 2;
                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            // The returned width is the right edge of the drawable bounds, which equals the width
            // when the bounds start at 0.
            return rect.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {

            Drawable d;
            if (tinted) {
                // The tint is applied on every draw, so the current theme colour is read each
                // time.
                d = DrawableTintUtil.tint(getDrawable(), ConfigHelper.getColorMainInt(context));
            } else {
                d = getDrawable();
            }
            canvas.save();

            // Centres the drawable in the line. Example: top 0, bottom 60 and a drawable 24 high
            // give (60 − 24) / 2 + 0 = 18.
            int transY = ((bottom - top) - d.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            d.draw(canvas);
            canvas.restore();
        }

    }

    /**
     * 动态关注
     *
     * @param authorId
     * @param followButton
     */
    public final void followUser(String authorId, final Button followButton, final CommonUserEntity entity) {
        // Disables the button and shows the dialog before the request; an exception here is
        // printed and the request is still sent.
        try {
            if (followButton != null) {
                followButton.setEnabled(false);
            }
            if (progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends follow with mode 1 for the given uid; the callback below restores the button and
        // the dialog.
        ApiClient.create(UserApi.class).follow(authorId, 1).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onAfter() {
                // Re-enables the button and dismisses the dialog; onFail also dismisses it.
                try {
                    if (followButton != null)
                        followButton.setEnabled(true);
                    if (progressDialog != null)
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<String>> call, Throwable error, int i) {
                try {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<String> data) {
                try {
                    // Only ret 0 changes state: the button gets the chat background, the shared
                    // author entity is marked followed, and notifyDataSetChanged rebinds so
                    // bindUser shows the chat label and routes taps to chat. A null followButton
                    // throws here and is printed.
                    if (data.getRet() == 0) {
                        followButton.setBackgroundResource(R.drawable.selector_btn_chat);
                        entity.setIs_followed(1);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int ret) {

            }
        });
    }

    /**
     * Inflates the stub and collects the eight avatar slots in order; the list is empty when the
     * stub cannot be inflated.
     */
    public final List<SimpleDraweeView> inflateRewardFaces(ViewStub stub, View view) {
        List<SimpleDraweeView> imageViews = new ArrayList<>();
        // A ViewStub has no parent once it has been inflated, so a second call on the same stub
        // skips inflation and returns an empty list.
        if (stub.getLayoutResource() != 0 && stub.getParent() != null) {
            stub.inflate();
            imageViews.add((SimpleDraweeView) view.findViewById(R.id.sdv_reward_0));
            imageViews.add((SimpleDraweeView) view.findViewById(R.id.sdv_reward_1));
            imageViews.add((SimpleDraweeView) view.findViewById(R.id.sdv_reward_2));
            imageViews.add((SimpleDraweeView) view.findViewById(R.id.sdv_reward_3));
            imageViews.add((SimpleDraweeView) view.findViewById(R.id.sdv_reward_4));
            imageViews.add((SimpleDraweeView) view.findViewById(R.id.sdv_reward_5));
            imageViews.add((SimpleDraweeView) view.findViewById(R.id.sdv_reward_6));
            imageViews.add((SimpleDraweeView) view.findViewById(R.id.sdv_reward_7));
        }
        return imageViews;
    }

    /**
     * Null input returns null, which the reward handlers pair with a disabled option. Example:
     * ["1", "5.5"] gives {1.0f, 5.5f}; a non-numeric entry throws NumberFormatException.
     */
    public final float[] parseFloats(List<String> strings) {
        if (strings == null) {
            return null;
        }

        float[] result = new float[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            result[i] = Float.valueOf(strings.get(i));
        }

        return result;
    }

    public String getContentText() {
        return contentText;
    }

    /***
     * 分享
     */
    public class ShareClickListener implements View.OnClickListener {

        public ShareHelper shareData;

        public int shareType;


        /**
         * Builds the ShareHelper once, only when share is non-null; otherwise shareData stays null
         * and every click returns early. The title is "from <author>'s <pai name>".
         */
        public ShareClickListener(int shareType) {
            this.shareType = shareType;

            if (share != null) {
                String shareContentText = "";
                if (!StringUtils.isEmpty(shareContent)) {
                    shareContentText = shareContent;
                } else {
                    shareContentText = detailEntity.getContent();
                }
                shareData = new ShareHelper(context, detailEntity.getId() + "", "来自" + detailEntity.getAuthor().getUsername() + "的" + ConfigHelper.getPaiName(context), share.getUrl(),
                        shareContentText, share.getImage(), 1, 1, detailEntity.getShare().getWxMiniProgram(), null);
            }
        }


        @Override
        public void onClick(View v) {
            if (shareData == null) {
                return;
            }

            switch (shareType) {

                case 1://微信圈
                    // A moments share with an active red packet (status 1) goes through checks:
                    // logged-out users get a dialog to continue or log in, and users failing
                    // publish permission 5 get the bind-phone dialog. All other cases share
                    // directly.
                    if (redPacket != null && redPacket.getStatus() == 1) {
                        //是否登录
                        if (!UserSession.getInstance().isLoggedIn()) {
                            final BindPhoneDialog loginDialog = new BindPhoneDialog(context);
                            loginDialog.setTexts("请先登录", "登录后去分享，才能拿到现金红包哦！", "继续分享", "去登录");
                            // The secondary button shares anyway and the primary button opens
                            // login; both dismiss the dialog.
                            loginDialog.getSecondaryButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    shareData.shareToWechatMoments();
                                    loginDialog.dismiss();
                                }
                            });

                            loginDialog.getPrimaryButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityLauncher.openLogin(context);
                                    loginDialog.dismiss();
                                }
                            });

                        } else if (!AppUtils.checkPublishPermission(5)) {
                            showBindPhoneDialog(shareData);
                        } else {
                            shareData.shareToWechatMoments();
                        }
                    } else {
                        shareData.shareToWechatMoments();
                    }

                    break;
                case 2://微信好友
                    shareData.shareToWechat();
                    break;
                case 3://微博
                    shareData.shareToWeibo();
                    break;
                case 4://QQ
                    shareData.shareToQQ();
                    break;
                case 5://空间
                    shareData.shareToQZone();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The primary button opens phone binding and the secondary one shares to moments anyway; both
     * dismiss the dialog.
     */
    public final void showBindPhoneDialog(final ShareHelper shareHelper) {
        final BindPhoneDialog dialog = new BindPhoneDialog(context);
        dialog.setTexts("请先绑定手机号", "绑定手机号后去分享，才能拿到现金红包哦！", "继续分享", "去绑定");
        dialog.getPrimaryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneVerifyNavigator.startBindPhone(context);
                dialog.dismiss();
            }
        });
        dialog.getSecondaryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareHelper.shareToWechatMoments();
                dialog.dismiss();
            }
        });

    }

    /**
     * Only replaces the entity; the caller must notify the adapter for the header to rebind with
     * it.
     */
    public void setDetailEntity(PaiNewDetailEntity detailEntity) {
        this.detailEntity = null;
        this.detailEntity = detailEntity;
    }

}
