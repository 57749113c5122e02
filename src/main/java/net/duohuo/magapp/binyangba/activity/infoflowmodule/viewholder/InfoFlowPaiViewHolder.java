/*
 * Binds one post entity into an info-flow card and wires the click handlers of each area. The card
 * shows the author row, text, likes and replies, address, media, ad badge and red packet state.
 * bindPai runs on each bind and resets the views it touches, since the holder is reused for other
 * posts. Ad posts (is_ad 1) hide the sharing and menu rows, may show a badge whose popup reports
 * the post id to the ItemClickListener, and open their jump target on tap, while other posts open
 * their direct link. The watermark drawable is the only state the holder keeps between binds.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.expandablelayout.ExpandableTextview;

import app.util.StringUtils;

import app.util.AppUtils;
import app.pai.click.ContentLongClickListener;
import app.pai.click.LikeClickListener;
import app.pai.click.PersonHomeClickListener;
import app.pai.click.ReplyClickListener;
import app.pai.click.ShareClickListener;
import app.ui.badge.OutlineBadgeDrawable;
import app.ui.dialog.PaiItemDialog;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.Pai_NearDynamicActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class InfoFlowPaiViewHolder extends BaseViewHolder {

    /**
     * Created on the first ad bind that shows the badge and reused afterwards; on reuse its text
     * is reset and the badge view is resized to the drawable's intrinsic size.
     */
    public OutlineBadgeDrawable watermarkDrawable;

    public InfoFlowPaiViewHolder(View itemView) {
        super(itemView);


    }

    /**
     * Order matters here: setExpandableContent has to run before the content text is read back
     * into the entity and into the long-click listener, or both would capture the text of the post
     * previously bound to this holder.
     */
    public void bindPai(Context context, InfoFlowPaiEntity entity, int position, FragmentManager
            fm, RecyclerView.Adapter adapter, PaiItemDialog.PaiItemListener paiItemListener,
                        SparseBooleanArray spanStateMap, BaseView.ItemClickListener itemClickListener) {


        LayerIconsAvatar la_avatar = (LayerIconsAvatar) getView(R.id.la_avatar);
        la_avatar.setAvatarAndIcons(entity.getAvatar(), entity.getBadges());
        setOnClickListener(R.id.la_avatar, new PersonHomeClickListener(context, entity.getUser_id()));
        setText2(R.id.tv_name, entity.getNickname());
        setText2(R.id.tv_time, entity.getCreated_at());
        UserLevelLayout userLevelLayout = (UserLevelLayout) getView(R.id.level_view);
        userLevelLayout.setUserTags(entity.getUser_tags());
        // The user tags row gets a 2dp top margin only when a nickname is shown above it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) userLevelLayout.getLayoutParams();
        if (StringUtils.isNotEmpty(entity.getNickname())) {
            params.topMargin = AppUtils.dpToPx(context, 2);
        } else {
            params.topMargin = AppUtils.dpToPx(context, 0);
        }
        setOnClickListener(R.id.ll_below,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new PaiItemDialog(context, entity, paiItemListener).show();
                    }
                });


        setLikeIcon(context, R.id.img_zan, entity.getIs_liked());
        setLikeAvatars(context, entity.getLike_num(), entity.getId(), entity.getLikes());
        setReplies(context, entity.getReply_num(), entity, fm, adapter);
        setExpandableContent(context, spanStateMap, position, R.id
                        .expand_text_view,
                R.id.expandable_text, entity.getContent(), entity.getTags(), entity.getUser_id(),
                entity.getModule_from());

        // Tapping the text behaves like tapping the card. Ads go to their jump target and count an
        // ad click without the rapid-click check, while other posts open their direct link unless
        // the tap is a rapid repeat.
        setOnClickListener(R.id.expandable_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getIs_ad() == 1) {
                    AppUtils.openJumpTarget(context, entity.getTo_type(), entity.getTo_id() + "",
                            "", entity.getTo_url(), 0, "");
                    UmengEventTracker.trackAdvertCount(context, 0, "5_2", String.valueOf(entity.getId()));
                } else {
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    AppUtils.openUri(context, entity.getDirect(), false);
                }
            }
        });

        ExpandableTextview expandableTextview = (ExpandableTextview) getView(R.id.expand_text_view);
        // Stores on the entity the text the expandable view is now showing, and the long-click
        // listener receives that same text.
        entity.setTextViewContent(expandableTextview.getText().toString());
        TextView expandable_text = (TextView) getView(R.id.expandable_text);
        setOnLongClickListener(R.id.expandable_text, new ContentLongClickListener(context, expandable_text.getText().toString()));

        setOnClickListener(R.id.tv_share, new ShareClickListener(context, entity));
        setOnClickListener(R.id.ll_zan_operation, new LikeClickListener(context, entity, adapter, this));
        setOnClickListener(R.id.tv_pinglun, new ReplyClickListener(entity, context, fm, adapter));


        /*点击显示都市 动态*/
        setOnClickListener(R.id.address_Layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Pai_NearDynamicActivity.class);
                intent.putExtra("side_id", entity.getId());
                intent.putExtra("address", entity.getAddress() + "");
                context.startActivity(intent);
            }
        });

        // An empty or null address hides the location row.
        if (TextUtils.isEmpty(entity.getAddress())) {
            hideView(R.id.address_Layout);
        } else {
            setVisible(R.id.address_Layout, true);
            setText2(R.id.tv_address, entity.getAddress());
        }
        // Ad posts hide the share and menu rows, and their ad badge shows only when show_ad is
        // above 0.
        if (entity.getIs_ad() == 1) {
            hideView(R.id.share_layout);
            hideView(R.id.ll_below);
            if (entity.getShow_ad() > 0) {
                ImageView imv_tuiguang = (ImageView) getView(R.id.imv_tuiguang);
                if (watermarkDrawable == null) {
                    watermarkDrawable = new OutlineBadgeDrawable(context, entity.getShow_ad(), "广告", "b3b3b3");
                } else {
                    watermarkDrawable.setTextWithHexColor("广告", "b3b3b3");
                    ViewGroup.LayoutParams watermarkParams = imv_tuiguang.getLayoutParams();
                    watermarkParams.width = watermarkDrawable.getIntrinsicWidth();
                    watermarkParams.height = watermarkDrawable.getIntrinsicHeight();
                    imv_tuiguang.setLayoutParams(watermarkParams);
                }
                setImageDrawable(R.id.imv_tuiguang, watermarkDrawable);
                setVisible(R.id.imv_tuiguang, true);
                imv_tuiguang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        View inflate = LayoutInflater.from(context).inflate(R.layout.close_ad_popwindow, null);
                        TextView tv_copy = inflate.findViewById(R.id.tv_copy);
                        final PopupWindow window = new PopupWindow(inflate,
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        window.setTouchable(true);
                        window.setOutsideTouchable(true);


                        // The popup is placed at the badge's screen position, shifted 60dp left
                        // and 10dp below the badge's bottom edge. It was created focusable with
                        // outside touch enabled, so tapping elsewhere dismisses it.
                        int[] location = new int[2];
                        imv_tuiguang.getLocationOnScreen(location);
                        String xRelativeScreenStr = "location[0]: " + location[0];
                        String yRelativeScreenStr = "location[1]: " + location[1];

                        window.showAtLocation(imv_tuiguang, Gravity.NO_GRAVITY, location[0] - AppUtils.dpToPx(context, 60), location[1] + imv_tuiguang.getHeight() + AppUtils.dpToPx(context, 10));
                        // Choosing the popup's item dismisses it and passes the post id to
                        // itemClickListener when one was given.
                        tv_copy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                window.dismiss();
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(v, entity.getId());
                                }
                            }
                        });
                    }
                });
            } else {
                hideView(R.id.imv_tuiguang);
            }
        } else {
            setVisible(R.id.share_layout, true);
            setVisible(R.id.ll_below, true);
            hideView(R.id.imv_tuiguang);
        }

        // A red packet value of 0 hides the icon and keeps 4dp drawable padding on the share text.
        // Any other value shows it with 12dp padding, using the full icon for 1 and the empty icon
        // for 2, while other values leave whatever image the view already had.
        if (entity.getRedpkg() == 0) {
            TextView textView = (TextView) getView(R.id.tv_share);
            textView.setCompoundDrawablePadding(AppUtils.dpToPx(context, 4));
            hideView(R.id.imv_red_packet);
        } else {
            setVisible(R.id.imv_red_packet, true);
            TextView textView = (TextView) getView(R.id.tv_share);
            textView.setCompoundDrawablePadding(AppUtils.dpToPx(context, 12));
            if (entity.getRedpkg() == 1) {
                setImageResource(R.id.imv_red_packet, R.mipmap.icon_pai_red_packet);
            } else if (entity.getRedpkg() == 2) {
                setImageResource(R.id.imv_red_packet, R.mipmap.icon_pai_red_packet_empty);
            }

        }

        // A video with a non-empty url takes priority over images and uses the first attachment's
        // url and size as its cover, so such posts need at least one attachment. Without a video,
        // attachments show as the nine-image grid, and with none both areas are hidden.
        if (entity.getVideo() != null && !StringUtils.isEmpty((entity.getVideo().getUrl()))) {
            getView(R.id.imageLayout).setVisibility(View.GONE);
            getView(R.id.rl_video).setVisibility(View.VISIBLE);
            bindVideo(context, entity.getDirect(), entity.getVideo().getUrl(), entity.getAttaches().get(0).getUrl(), entity.getAttaches().get(0).getWidth(), entity.getAttaches().get(0).getHeight());
        } else if (entity.getAttaches().size() > 0) {
            getView(R.id.imageLayout).setVisibility(View.VISIBLE);
            getView(R.id.rl_video).setVisibility(View.GONE);
            setNineImages(position, R.id.imageLayout, entity);
        } else {
            getView(R.id.imageLayout).setVisibility(View.GONE);
            getView(R.id.rl_video).setVisibility(View.GONE);
        }


        // The pinned label shows only for pinned posts that are not ads.
        if (entity.getIs_top() == 1 && entity.getIs_ad() != 1) {
            setVisible(R.id.tv_align_top, true);
        } else {
            hideView(R.id.tv_align_top);
        }


        // The card tap repeats the text tap's rules, so ads and ordinary posts open the same
        // targets whether the text or the rest of the card is touched.
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getIs_ad() == 1) {
                    AppUtils.openJumpTarget(context, entity.getTo_type(), entity.getTo_id() + "",
                            "", entity.getTo_url(), 0, "");
                    UmengEventTracker.trackAdvertCount(context, 0, "5_2", String.valueOf(entity.getId()));
                } else {
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    AppUtils.openUri(context, entity.getDirect(), false);
                }
            }
        });
    }


    /**
     * These two helpers only toggle the divider view's visibility and change nothing else on the
     * card.
     */
    public void hideDivider() {
        getView(R.id.divider).setVisibility(View.GONE);
    }

    public void showDivider() {
        getView(R.id.divider).setVisibility(View.VISIBLE);
    }
}
