/*
 * Binds one classified post as a single-row list module: the author header with VIP badge and
 * group tag, the text with an optional category badge, an image grid, red-packet and finished
 * markers, and click handlers for calling, sharing, private chat and opening the post. The adapter
 * always reports one item of one fixed view type, and bindData fills every view from the
 * itemEntity given to the constructor. shareDialog and callHelper are created on their first click
 * and reused on later clicks. Any exception thrown while binding is caught and printed, which
 * stops binding at that point.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import app.util.StringUtils;
import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import app.util.AppUtils;
import app.util.UmengEventTracker;
import app.ui.dialog.PhoneDialer;
import app.ui.dialog.ShareDialog;
import app.ui.badge.BadgeDrawable;
import app.ui.span.DrawableClickSpan;
import app.group.publish.GroupActions;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyItemEntity;
import net.duohuo.magapp.binyangba.classify.entity.VarInListEntity;
import net.duohuo.magapp.binyangba.entity.WxParams;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;
import net.duohuo.magapp.binyangba.entity.js.JsChatClassifyParams;
import net.duohuo.magapp.binyangba.entity.webview.LocalShareEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;
import net.duohuo.magapp.binyangba.wedgit.YcNineImageLayout.YcNineGridView;

/**
 * 分类的拍图帖
 */
public class ClassifyPaiAdapter extends QfModuleAdapter<ClassifyItemEntity, BaseViewHolder> {

    /**
     * Used to inflate the row, read resources and colors, and start activities and dialogs.
     */
    public Context context;
    /**
     * The one post this module renders; every bind and click handler reads from it.
     */
    public ClassifyItemEntity itemEntity;
    /**
     * Null until the share button is first tapped, then reused.
     */
    public ShareDialog shareDialog;
    /**
     * Null until the phone button is first tapped by a logged-in user, then reused.
     */
    public PhoneDialer callHelper;

    public ClassifyPaiAdapter(Context context, ClassifyItemEntity itemEntity) {
        this.context = context;
        this.itemEntity = itemEntity;
    }

    @Override
    public ClassifyItemEntity getData() {
        return itemEntity;
    }

    @Override
    public AdDataProvider createAdDataProvider() {
        return new DefaultAdDataProvider();
    }

    @Override
    public int getItemCount() {
        // The whole module is a single post, so there is exactly one row.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type; onCreateViewHolder ignores viewType and always inflates the same
        // layout.
        return 316;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classify_pai, parent, false));
    }

    @Override
    public void bindData(@NonNull BaseViewHolder holder, int layoutId, int position) {
        try {
            // Tags, content, images and mobile below are all read from this entity.
            final VarInListEntity varInListEntity = itemEntity.getVarInList();
            final CommonUserEntity user = itemEntity.getUser();
            // Avatar, name, VIP badge and group tag are filled only when the post has an author.
            if (user != null) {
                holder.setCoverImage(context, R.id.sdv_avatar, user.getAvatar());
                holder.setText2(R.id.tv_name, user.getUsername());

                //是否是VIP用户
                int isVip = user.getIs_vip();
                ImageView imvVip = holder.getView(R.id.imv_vip);
                // Only the value 1 shows the VIP icon; 0 or any other value hides it.
                if (isVip == 1) {
                    imvVip.setVisibility(View.VISIBLE);
                } else {
                    imvVip.setVisibility(View.GONE);
                }

                TextView tvTag = holder.getView(R.id.tv_tag);
                // A new rounded background is built on every bind; the 2dp radius is converted to
                // pixels for this device.
                GradientDrawable bgDrawable = new GradientDrawable();
                bgDrawable.setCornerRadius(AppUtils.dpToPx(context, 2.0f));
                final TextView tvAuth = holder.getView(R.id.tv_tag_auth);
                // Without a group the tag reads as personal on the default color, and the
                // certification label is hidden.
                if (itemEntity.getGroup() == null) {
                    bgDrawable.setColor(Color.parseColor("#60DEAD"));
                    tvTag.setText("个人");
                    tvTag.setBackgroundDrawable(bgDrawable);
                    tvAuth.setVisibility(View.GONE);
                } else {
                    // A non-empty group color goes to Color.parseColor, which throws
                    // IllegalArgumentException on an unparseable string; the outer catch then
                    // stops the rest of this bind.
                    if (!TextUtils.isEmpty(itemEntity.getGroup().getColor())){
                        bgDrawable.setColor(Color.parseColor(itemEntity.getGroup().getColor()));
                    } else {
                        bgDrawable.setColor(Color.parseColor("#60DEAD"));
                    }
                    tvTag.setText(itemEntity.getGroup().getName());
                    tvTag.setBackgroundDrawable(bgDrawable);
                    // The certification label shows for every group; only its text, color and
                    // background depend on isGroup_auth.
                    tvAuth.setVisibility(View.VISIBLE);
                    if (itemEntity.isGroup_auth()) {
                        tvAuth.setText("已认证");
                        tvAuth.setTextColor(Color.WHITE);
                        tvAuth.setBackgroundResource(R.mipmap.icon_has_auth);
                    } else {
                        tvAuth.setText("未认证");
                        tvAuth.setTextColor(context.getResources().getColor(R.color.color_666666));
                        tvAuth.setBackgroundResource(R.mipmap.icon_no_auth);
                    }
                }
            }

            // Time and view count share one text view, separated by two spaces.
            holder.setText2(R.id.tv_time, itemEntity.getOperate_time() + "  " + itemEntity.getViews());

            TextView tvAlignTop = holder.getView(R.id.tv_align_top);
            if (itemEntity.isTop_effective()) {
                tvAlignTop.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the pinned marker keeps its space in the layout.
                tvAlignTop.setVisibility(View.INVISIBLE);
            }

            final UserLevelLayout ullTag = holder.getView(R.id.ull_tag);
            // The tag row shows only for a non-null tag holder with at least one value.
            if (varInListEntity.getTags() != null && varInListEntity.getTags().getVal().size() > 0) {
                ullTag.setVisibility(View.VISIBLE);
                ullTag.setTags(varInListEntity.getTags().getVal(), false, false);
            } else {
                ullTag.setVisibility(View.GONE);
            }

            final String content = varInListEntity.getContent().getVal();
            final TextView tvContent = holder.getView(R.id.tv_content);
            // With a category, "# " is put before the content and the "#" at index 0 is drawn as a
            // badge. Example: content "abc" becomes "# abc"; the span covers only "#", and the
            // space divides badge from text.
            if (itemEntity.getCategory() != null && !TextUtils.isEmpty(itemEntity.getCategory().getName())) {
                String newContent = "# " + content;
                SpannableStringBuilder ssb = new SpannableStringBuilder(newContent);
                BadgeDrawable drawable = new BadgeDrawable(context, itemEntity.getCategory().getName(), Color.WHITE, ConfigHelper.getColorMainInt(context), true);
                // The drawable needs bounds before an ImageSpan-style span can draw it.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ssb.setSpan(new DrawableClickSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText2(R.id.tv_content, ssb);
            } else {
                holder.setText2(R.id.tv_content, content);
            }
            // Deferred until the view is laid out, because getLineCount is only accurate after
            // layout. Example: text wrapping to 6 lines is cut to 4 and "more" is shown; text of 3
            // lines hides "more".
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    if (tvContent.getLineCount() > 4) {
                        tvContent.setMaxLines(4);
                        holder.getView(R.id.tv_more).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tv_more).setVisibility(View.GONE);
                    }
                }
            });
            holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "More" opens the post's direct link only when one exists, and a rapid repeat
                    // click is dropped.
                    if (!StringUtils.isEmpty(itemEntity.getDirect())) {
                        if (AppUtils.isRapidClickDefault()) {
                            return;
                        }
                        AppUtils.openUri(context, itemEntity.getDirect(), false);
                    }
                }
            });

            final YcNineGridView imageLayout = holder.getView(R.id.imageLayout);
            if (varInListEntity.getImages() != null && varInListEntity.getImages().getVal().size() > 0) {
                imageLayout.setVisibility(View.VISIBLE);
                // The grid view takes an InfoFlowPaiEntity, so the image list is wrapped as its
                // attaches.
                InfoFlowPaiEntity galleryEntity = new InfoFlowPaiEntity();
                galleryEntity.setAttaches(varInListEntity.getImages().getVal());
                imageLayout.setData(galleryEntity);
            } else {
                imageLayout.setVisibility(View.GONE);
            }

            //红包图标标识
            final ImageView imvRedPacket = holder.getView(R.id.imv_red_packet);
            if (itemEntity.getRedpackage() != null) {
                imvRedPacket.setVisibility(View.VISIBLE);
                //红包领取关系 0:不展示领取小图标 1:展示未领取小图标 2:展示已领取小图标
                int receptionStatus = itemEntity.getRedpackage().getShow_icon();
                if (receptionStatus == 1) { //展示未领取小图标
                    imvRedPacket.setImageResource(R.mipmap.icon_pai_red_packet);
                } else if (receptionStatus == 2) { //展示已领取小图标
                    imvRedPacket.setImageResource(R.mipmap.icon_pai_red_packet_empty);
                } else {
                    imvRedPacket.setVisibility(View.GONE);
                }
            } else {
                imvRedPacket.setVisibility(View.GONE);
            }
            //展示完结字眼 0:不展示完结 1:展示完结
            if (itemEntity.getDone() == 1) {
                holder.getView(R.id.iv_done).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_done).setVisibility(View.GONE);
            }

            //拨打电话
            final TextView tvPhone = holder.getView(R.id.tv_phone);
            // The number is read at bind time and captured by the click handler below.
            final String mobile = varInListEntity.getMobile().getVal();
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signed-out users are sent to the login screen and no call is made.
                    if (!UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        return;
                    }

                    if (!StringUtils.isEmpty(mobile)) {
                        // One dialer is kept per adapter and reused for later calls.
                        if (callHelper == null) {
                            callHelper = new PhoneDialer(context);
                        }
                        callHelper.dial(mobile);
                    }
                }
            });

            //分享
            TextView tvShare = holder.getView(R.id.tv_share);
            final ClassifyItemEntity.ShareBean share = itemEntity.getShare();
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built once with WeChat and Moments turned off and favorite turned on, then
                    // reused for every later share.
                    if (shareDialog == null) {
                        ShareDialog.Builder shareBuilder = new ShareDialog.Builder(context, 1);
                        shareBuilder.setWechat(false);
                        shareBuilder.setMoments(false);
                        shareBuilder.setFavorite(true);
                        shareDialog = shareBuilder.build();
                    }

                    // Title is passed as is, but the other values are concatenated with "", so a
                    // null becomes the text "null".
                    String shareTitle = share.getTitle();
                    String shareContent = "" + share.getContent();
                    String shareUrl = "" + share.getUrl();
                    String shareImageUrl = "" + share.getImage();
                    String sharePicUrl = itemEntity.getDirect();
                    // Post id as a string, the share fields, fixed type values, the red-packet
                    // show_icon (0 when there is no red packet), and the direct link as the
                    // picture URL.
                    ShareEntity shareEntity = new ShareEntity(String.valueOf(itemEntity.getInfo_id()),
                            shareTitle, shareUrl, shareContent, shareImageUrl, 7, 0,
                            itemEntity.getRedpackage() == null ? 0
                                    : itemEntity.getRedpackage().getShow_icon(), 1, sharePicUrl);
                    // WeChat mini-program fields are copied across only when the post carries
                    // them.
                    if (itemEntity.getWxMiniProgram() != null){
                        WxParams wxParams = new WxParams();
                        wxParams.setImageUrl(itemEntity.getWxMiniProgram().getImage());
                        wxParams.setShare_model(itemEntity.getWxMiniProgram().getMode());
                        wxParams.setText(itemEntity.getWxMiniProgram().getContent());
                        wxParams.setTitle(itemEntity.getWxMiniProgram().getTitle());
                        wxParams.setWxUserName(itemEntity.getWxMiniProgram().getAppid());
                        wxParams.setWxPath(itemEntity.getWxMiniProgram().getPage());
                        shareEntity.setWxParams(wxParams);
                    }
                    // The local share entity takes the red-packet status, not show_icon, again 0
                    // when there is no red packet.
                    LocalShareEntity localShareEntity = new LocalShareEntity(String.valueOf(itemEntity.getInfo_id()),
                            shareUrl, 7,
                            0, itemEntity.getRedpackage() == null ? 0 : itemEntity.getRedpackage().getStatus(), 0, null);

                    //举报参数传入
                    if (user != null) {
                        // The reported user is set only when the post has an author.
                        localShareEntity.setReportUid(user.getUid());
                    }
                    // Reports from this dialog use type 1 and point at this post's info_id.
                    localShareEntity.setReportType(1);
                    localShareEntity.setReportBelongId(itemEntity.getInfo_id());
                    shareDialog.showShareContent(shareEntity, localShareEntity, null);
                }
            });

            LinearLayout llOperation = holder.getView(R.id.ll_zan_operation);
            llOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat card carries the content, the post's link (not its direct URL) and
                    // the first image URL when there are images.
                    JsChatClassifyParams jsChatClassifyParams = new JsChatClassifyParams();
                    jsChatClassifyParams.setContent(content);
                    jsChatClassifyParams.setDirect(itemEntity.getLink());
                    if (varInListEntity.getImages() != null && varInListEntity.getImages().getVal().size() > 0) {
                        jsChatClassifyParams.setImg_url(varInListEntity.getImages().getVal().get(0).getUrl());
                    }
                    // A private chat can be started only with a known author.
                    if (user != null) {
                        GroupActions.startPrivateChat(context, user.getUid(), user.getUsername(), user.getAvatar(), jsChatClassifyParams);
                    }
                }
            });

            // Tapping the row opens the direct link. The tap is ignored when there is no link or
            // when it comes too soon after the last one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(itemEntity.getDirect())) {
                        if (AppUtils.isRapidClickDefault()) {
                            return;
                        }
                        AppUtils.openUri(context, itemEntity.getDirect(), false);
                        // The click is logged only after a real open, with info_id as both id
                        // arguments and the bound position.
                        UmengEventTracker.trackModuleClick(getModuleType(),
                                itemEntity.getInfo_id(), position, itemEntity.getInfo_id());
                    }
                }
            });
        } catch (Exception e) {
            // Errors from parsing colors or from missing entity parts stop the bind here and are
            // only printed.
            e.printStackTrace();
        }
    }
}
