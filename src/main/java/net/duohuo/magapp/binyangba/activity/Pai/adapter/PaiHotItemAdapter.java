/*
 * Binds each post in a grid of popular posts. It shows a cover image sized from the first
 * attachment's aspect ratio, a random placeholder colour, the author's avatar, name and badge, the
 * like count and icon, a video duration label and linkified text. Taps on the avatar open the
 * author's profile, and taps on the cover or the whole item open the post's direct address. A like
 * tap plays an animation, then flips the like state and count on the item itself before handing
 * the network request to the owning InfoFlowPaiHotGridAdapter.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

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

import app.account.UserSession;
import app.image.ImageLoader;
import app.util.DrawableTintUtil;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.List;
import java.util.Random;

import app.util.ImageUtils;
import app.util.AppUtils;
import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiHotEntity;

public class PaiHotItemAdapter extends BaseQuickAdapter<InfoFlowPaiHotEntity, BaseView> {
    /**
     * Owning grid adapter that performs the like request; every like tap in this list is forwarded
     * to its requestLike.
     */
    final InfoFlowPaiHotGridAdapter hotAdapter;
    /**
     * Fixed when the adapter is built and passed unchanged with every like request, so all items
     * in this list report the same value.
     */
    final int position;

    /**
     * The data list is raw and handed straight to the base adapter, which keeps it as the item
     * source.
     */
    public PaiHotItemAdapter(InfoFlowPaiHotGridAdapter hotAdapter, int layoutResId, List data, int position) {
        super(layoutResId, data);
        this.hotAdapter = hotAdapter;

        this.position = position;
    }

    @Override
    protected void bindItem(@NonNull BaseView helper, final InfoFlowPaiHotEntity item) {
        LinearLayout linearLayout = helper.getView(R.id.ll_zan);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvZanNum = helper.getView(R.id.tv_zan_num);
        ImageView imgZan = helper.getView(R.id.imv_zan);
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.simpleDraweeView);

        final GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();

        // A new Random on every bind picks an index from 0 to 6, so the placeholder colour can
        // differ each time a view is rebound, and getColorIds must hold at least seven entries.
        Random random = new Random();
        int index = random.nextInt(7);
        hierarchy.setPlaceholderImage(InfoFlowPaiHotGridAdapter.getColorIds()[index]);
        hierarchy.setFailureImage(InfoFlowPaiHotGridAdapter.getColorIds()[index]);
        if(item.getAttaches()!=null&&item.getAttaches().size()>0){
            // Width over height of the first attachment. A height of 0 gives Infinity, or NaN when
            // the width is also 0; the max clamp below limits both.
            float radio = item.getAttaches().get(0).getWidth() * 1.0F / item.getAttaches().get(0).getHeight();
            // Upper bound on width/height, so the image height never drops below 116 dp for a
            // column that is half of the screen width less 35 dp. For example, a 487 px column and
            // 116 dp of 348 px give a cap of about 1.40.
            float max = (AppUtils.getScreenWidth(mContext) - AppUtils.dpToPx(mContext, 35)) / 2 * 1.0F /  AppUtils.dpToPx(mContext, 116);
            if (radio > max || Float.isNaN(radio)) {
                radio = max;
            }
            // Lower bound on the ratio, so the height is at most about three times the column
            // width; a 100x1000 image gets 0.33 rather than 0.1.
            if (radio < 0.33F) {
                radio = 0.33F;
            }
            simpleDraweeView.setAspectRatio(radio);

            // The same column width as in the cap above; the decode target below uses it with the
            // clamped ratio.
            float width = (AppUtils.getScreenWidth(mContext) - AppUtils.dpToPx(mContext, 35)) / 2 * 1.0F;
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.getAttaches().get(0).getUrl() + ""));
            // Decodes at the displayed size rather than full resolution; a 487 px column with a
            // ratio of 1.40 asks for about 487x347.
            builder.setResizeOptions(new ResizeOptions((int) width, (int) (width / radio)));
            ImageDecodeOptionsBuilder optionsBuilder = new ImageDecodeOptionsBuilder();
            // Asks the decoder for a preview frame, which matters when the attachment is animated.
            optionsBuilder.setDecodePreviewFrame(true);
            builder.setImageDecodeOptions(optionsBuilder.build());
            ImageRequest imageRequest = builder.build();
            // A fresh controller builder comes from Fresco's global supplier and is cast to the
            // pipeline builder, because the build call is taken from that type.
            AbstractDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.getDraweeControllerBuilderSupplier().get();
            controllerBuilder.setImageRequest(imageRequest);
            simpleDraweeView.setController(((PipelineDraweeControllerBuilder) controllerBuilder).build());

            // Attachment type 2 is treated as video, and only that type shows the duration label.
            if (item.getAttaches().get(0).getType() == 2) {
                helper.setText(R.id.tv_video, item.getVideo_time());
                helper.setVisible(R.id.tv_video, true);
            } else {
                helper.setVisible(R.id.tv_video, false);
            }
        }else{
            helper.setVisible(R.id.tv_video, false);
            // Without attachments, the video label is hidden and the image view is handed to
            // ImageLoader with an empty source, leaving the random placeholder in view.
            ImageLoader.loadImage(simpleDraweeView, "");
        }
        SimpleDraweeView sdv_head = helper.getView(R.id.sdv_head);
        // When the author is null, the avatar, name, like count, like icon and friend badge are
        // all left untouched for this bind.
        if (item.getAuthor() != null) {
            ImageUtils.loadUri(sdv_head, Uri.parse(item.getAuthor().getAvatar() + ""));

            sdv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PersonHomeActivity.class);
                    intent.putExtra("uid", item.getAuthor().getUid() + "");
                    mContext.startActivity(intent);
                }
            });
            helper.setText(R.id.tv_name, item.getAuthor().getUsername());
            tvZanNum.setText(item.getLike_num() + "");

            if (!item.hasLiked()) {//未点赞
                imgZan.setImageResource(R.mipmap.icon_home_like_white);
            } else {
                imgZan.setImageDrawable(DrawableTintUtil.tint(
                        ContextCompat.getDrawable(mContext, R.mipmap.icon_like_small_pressed), ConfigHelper.getColorMainInt(mContext)));
            }
            // getTags is dereferenced without a null check, and only the value 1 shows the friend
            // badge.
            if(item.getAuthor().getTags().getIs_join_meet()==1) {
                helper.setVisible(R.id.iv_friend,true);
            }else{
                helper.setVisible(R.id.iv_friend,false);

            }
        }

        //点赞
        helper.setVisible(R.id.ll_zan, true);
        helper.getView(R.id.ll_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clickability is turned off at once to block repeat taps. The request's onAfter
                // restores it, and so do the rapid-click and login branches.
                helper.getView(R.id.ll_zan).setClickable(false);
                if (UserSession.getInstance().isLoggedIn()) {
                    if (!AppUtils.isRapidClickDefault()) {
                        helper.getView(R.id.ll_zan).setEnabled(false);

                        // Captures the like state before the animation, so the end callback
                        // toggles from what the item showed at tap time.
                        final int isZan = item.getIs_liked();
                        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.btn_like_click);
                        animatorSet.setTarget(imgZan);
                        animatorSet.start();

                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                int likeNum = 0;
                                String oldZanNum = item.getLike_num() + "";
                                try {
                                    //带"w"的缩写数值不在本地增减
                                    if (!(item.getLike_num() + "").contains("w")) {
                                        // A plain number is parsed and moved by one. A liked item
                                        // (1) drops from 12 to 11, and an unliked one (0) rises
                                        // from 12 to 13. Any other text throws, is caught, and
                                        // leaves the count unchanged.
                                        likeNum = Integer.parseInt(item.getLike_num() + "");
                                        if (isZan == 1) {
                                            likeNum -= 1;
                                        } else if (isZan == 0) {
                                            likeNum += 1;
                                        }
                                        item.setLike_num(likeNum);
                                        helper.setText(R.id.tv_zan_num, likeNum + "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The icon and the item's liked flag flip only for states 0 and 1;
                                // any other value keeps both and still sends the request.
                                if (isZan == 1) {
                                    imgZan.setImageResource(R.mipmap.icon_home_like_white);
                                    item.setIs_liked(0);
                                } else if (isZan == 0) {
                                    imgZan.setImageDrawable(DrawableTintUtil.tint(
                                            ContextCompat.getDrawable(mContext, R.mipmap.icon_like_small_pressed), ConfigHelper.getColorMainInt(mContext)));
                                    item.setIs_liked(1);
                                }
                                int id = item.getId();
                                // Receives the count as it was before the local change, together
                                // with the like layout and count view, so the grid adapter can
                                // update or reset them after the server answers.
                                hotAdapter.requestLike(id, linearLayout, tvZanNum, oldZanNum, position);

                            }
                        });
                        // The layout is re-enabled as soon as the animation starts, while its
                        // clickable flag stays off until one of the restoring paths runs.
                        linearLayout.setEnabled(true);
                    } else {
                        linearLayout.setClickable(true);
                    }
                } else {
                    // A tap while logged out opens the login screen instead of liking, and the
                    // layout becomes tappable again at once.
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    linearLayout.setClickable(true);
                }

            }
        });
        simpleDraweeView.setClickable(true);
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cover taps and item taps go to the same direct address.
                AppUtils.openUri(mContext, item.getDirect(), false);
            }
        });
        tvContent.setText(TextLinkifier.formatContent(mContext, tvContent, item.getContent()));
        tvContent.setText(TextLinkifier.formatLinkedContent(mContext, tvContent, item.getContent() + "", item.getContent() + "", false, null, 0,0,false));

        // The whole row opens the post as well, so taps outside the avatar, like layout and cover
        // still open it.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUri(mContext, item.getDirect(), false);
            }
        });
    }

}
