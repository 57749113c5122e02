/*
 * Binds each InfoFlowPaiEntity to a staggered-grid cell: the first attachment is sized and loaded
 * through Fresco at the column's width, the author row and like icon are filled, and the text is
 * linkified. A like tap plays the btn_like_click animator on the icon. Only when it ends are the
 * entity's is_liked and like count flipped locally, and the old count text, the views and the
 * outer position then go to the outer adapter's postLike. Context is read once from the outer
 * adapter at construction, and the placeholder colors come from its static colors array, so every
 * cell of every grid shares them.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.content.Context;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.util.DrawableTintUtil;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.List;
import java.util.Random;

import app.image.ImageLoader;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.TextLinkifier;
import app.account.UserSession;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;

/**
 * Inner staggered-grid adapter holding a back reference to the outer adapter, which performs the
 * like request.
 */
public class PaiGridItemAdapter extends BaseQuickAdapter<InfoFlowPaiEntity, BaseView> {
    /**
     * Used for postLike and, once at construction, for its context.
     */
    private final InfoFlowPaiGridAdapter outer;
    /**
     * The outer adapter's row position, forwarded unchanged to postLike; it is not this cell's
     * index inside the grid.
     */
    private final int position;
    private final Context context;

    /**
     * The raw List reaches BaseQuickAdapter unchecked, so a list holding anything but
     * InfoFlowPaiEntity fails with ClassCastException when a cell binds.
     */
    public PaiGridItemAdapter(InfoFlowPaiGridAdapter outer, int layoutResId, List data, int position) {
        super(layoutResId,data);
        this.outer = outer;
        this.context = outer.context;
        this.position = position;
    }

    /**
     * Runs on every bind of a recycled cell, so listeners are replaced each time and always close
     * over the current entity and holder; view state that some branch does not set is left from
     * the cell's previous item.
     */
    @Override
    public void bindItem(@NonNull final BaseView holder, final InfoFlowPaiEntity entity) {
        final LinearLayout ll_zan = holder.getView(R.id.ll_zan);
        TextView tv_content = holder.getView(R.id.tv_content);
        final TextView tv_zan_num = holder.getView(R.id.tv_zan_num);
        final ImageView imv_zan_hot = holder.getView(R.id.imv_zan);
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.simpleDraweeView);
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        Random random = new Random();
        // nextInt(7) yields 0 to 6, so the last entry of colors is never picked; the placeholder
        // tint is random per bind and can change on rebind.
        int num = random.nextInt(7);
        // Placeholder and failure share one color, so a load that fails looks like one still
        // loading.
        hierarchy.setPlaceholderImage(InfoFlowPaiGridAdapter.colors[num]);
        hierarchy.setFailureImage(InfoFlowPaiGridAdapter.colors[num]);
        if (entity.getAttaches() != null && entity.getAttaches().size() > 0) {
            // Width over height of the first attachment. A zero height gives Infinity, or NaN for
            // a 0/0; the cap below clamps both.
            float ratio = 1.0f * entity.getAttaches().get(0).getWidth() / entity.getAttaches().get(0).getHeight();
            // Widest allowed ratio: one column's width over 116dp. Example: on a 1080px screen at
            // 3x density, (1080 - 105) / 2 = 487px, and 487 / 348 gives about 1.40. Integer
            // division runs before the float multiply.
            float maxRatio = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 35)) / 2 * 1.0f / AppUtils.dpToPx(context, 116);
            if (ratio > maxRatio || Float.isNaN(ratio)) {
                ratio = maxRatio;
            }
            // Keeps very tall images from exceeding about three times the column width in height.
            if (ratio < 0.33f) {
                ratio = 0.33f;
            }
            simpleDraweeView.setAspectRatio(ratio);
            // If building the request throws, the error is only logged and setController is
            // skipped, so the view keeps its previous controller.
            try {
                // Decodes at the column width and the height implied by the clamped ratio, so the
                // bitmap matches the cell it fills.
                float w = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 35)) / 2 * 1.0f;
                // String concatenation turns a null URL into the text null instead of throwing.
                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("" + entity.getAttaches().get(0).getUrl()));
                // Example: a column of 487px and a clamped ratio of 0.5 requests a 487 by 974
                // decode.
                imageRequestBuilder.setResizeOptions(new ResizeOptions((int) w, (int) (w / ratio)));
                ImageDecodeOptionsBuilder bd = new ImageDecodeOptionsBuilder<>();
                bd.setDecodePreviewFrame(true);
                imageRequestBuilder.setImageDecodeOptions(bd.build());
                ImageRequest request = imageRequestBuilder.build();
                // The cast below assumes Fresco's default pipeline builder; any other supplier
                // makes it throw ClassCastException, which the catch absorbs.
                AbstractDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.getDraweeControllerBuilderSupplier().get();
                controllerBuilder.setImageRequest(request);
                simpleDraweeView.setController(((PipelineDraweeControllerBuilder) controllerBuilder).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Type 2 is treated as video; the shown length is in whole seconds, truncated from
            // milliseconds.
            if (entity.getAttaches().get(0).getType() == 2) {
                // Example: a time_length of 15500 shows 15.
                holder.setText(R.id.tv_video, "" + entity.getVideo().getTime_length() / 1000);
                holder.setVisible(R.id.tv_video, true);
            } else {
                holder.setVisible(R.id.tv_video, false);
            }
        } else {
            holder.setVisible(R.id.tv_video, false);
            // The aspect ratio is not reset here, so a recycled cell keeps the last one set on it.
            ImageLoader.loadResizedImageCustom(simpleDraweeView, "", 300, 300);
        }
        SimpleDraweeView sdv_head = holder.getView(R.id.sdv_head);
        // Name, like count, like icon and friend badge are set only when an avatar is present.
        // Otherwise a recycled cell keeps the values from its previous item.
        if (null != entity.getAvatar()) {
            ImageUtils.loadUri(sdv_head, Uri.parse("" + entity.getAvatar()));
            sdv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The user id is put as a String extra under the key uid.
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + entity.getUser_id());
                    context.startActivity(intent);
                }
            });
            holder.setText(R.id.tv_name, entity.getNickname());
            tv_zan_num.setText(entity.getLike_num() + "");
            // Only 0 shows the plain white icon; any other value shows the liked icon tinted with
            // the configured main color.
            if (entity.getIs_liked() == 0) {
                imv_zan_hot.setImageResource(R.mipmap.icon_home_like_white);
            } else {
                imv_zan_hot.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed), ConfigHelper.getColorMainInt(context)));
            }
            if (entity.getIs_join_meet() == 1) {
                holder.setVisible(R.id.iv_friend, true);
            } else {
                holder.setVisible(R.id.iv_friend, false);
            }
        }
        //赞
        holder.setVisible(R.id.ll_zan, true);
        holder.getView(R.id.ll_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Stays unclickable until postLike's onAfter, or the rapid-click or login branch,
                // restores it.
                holder.getView(R.id.ll_zan).setClickable(false);
                // Signed-out users go to LoginActivity, with clickability restored at once and no
                // like state changed.
                if (UserSession.getInstance().isLoggedIn()) {
                    // When AppUtils reports a rapid click, only clickability is restored in the
                    // else branch and nothing is sent.
                    if (!AppUtils.isRapidClickDefault()) {
                        holder.getView(R.id.ll_zan).setEnabled(false);
                        // Captures the state before the tap, so the end of the animation toggles
                        // from the value the user saw.
                        final int zan_state = entity.getIs_liked();
                        AnimatorInflater animator = new AnimatorInflater();
                        // The animator resource must have a set at its root, or the cast throws.
                        AnimatorSet set = (AnimatorSet) animator.loadAnimator(context, R.animator.btn_like_click);
                        set.setTarget(imv_zan_hot);
                        set.start();
                        // The listener is added after start(); the end callback still fires
                        // because the animation runs asynchronously.
                        set.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                super.onAnimationEnd(animator);
                                // The text before the change is passed to postLike so a
                                // non-success return can restore it.
                                String listContent = entity.getLike_num() + "";
                                try {
                                    // Counts containing "w" are abbreviated strings. They cannot
                                    // be parsed, so they are left as shown and only the icon
                                    // toggles.
                                    if (!(entity.getLike_num() + "").contains("w")) {
                                        // Example: like_num 12 with zan_state 0 becomes 13, and
                                        // with zan_state 1 becomes 11. A non-numeric count throws
                                        // here, and the catch leaves it unchanged.
                                        int num = Integer.parseInt(entity.getLike_num() + "");
                                        if (zan_state == 1) {
                                            --num;
                                        } else if (zan_state == 0) {
                                            ++num;
                                        }
                                        entity.setLike_num(num);
                                        holder.setText(R.id.tv_zan_num, "" + num);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The icon and is_liked flip even when the count could not be
                                // parsed; a zan_state other than 0 or 1 changes neither the count
                                // nor the icon.
                                if (zan_state == 1) {
                                    imv_zan_hot.setImageResource(R.mipmap.icon_home_like_white);
                                    entity.setIs_liked(0);

                                } else if (zan_state == 0) {
                                    imv_zan_hot.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed), ConfigHelper.getColorMainInt(context)));
                                    entity.setIs_liked(1);
                                }
                                // Sends the request only after the animation ends, with the local
                                // state already flipped optimistically.
                                int contentId = entity.getId();
                                // postLike runs for any zan_state, with listContent holding the
                                // count text from before the change.
                                outer.postLike(contentId, ll_zan, tv_zan_num, listContent,position);
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                            }
                        });
                        // Runs immediately after start(), not after the animation ends.
                        ll_zan.setEnabled(true);
                    } else {
                        ll_zan.setClickable(true);
                    }
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    ll_zan.setClickable(true);
                }
            }
        });
        // The image gets its own listener because a clickable child takes the touch itself and
        // does not pass it to the item's listener; both open the same direct link.
        simpleDraweeView.setClickable(true);
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AppUtils.openUri(context,entity.getDirect(),false);
            }
        });
        // Overwritten at once by the next line, which formats the same content again.
        tv_content.setText(TextLinkifier.linkifyTopicEmoji(context, tv_content, entity.getContent()));
        // A null content reaches the formatter as the text null through the string concatenation.
        tv_content.setText(TextLinkifier.linkifyReply(context, tv_content, entity.getContent() + "", "" + entity.getContent(), false, null, 0, 0, false));
        //点击item事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Unlike the avatar, which opens the author's profile, taps elsewhere on the cell
                // follow the entity's direct link.
                AppUtils.openUri(context, entity.getDirect(), false);
            }
        });
    }
}
