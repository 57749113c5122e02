/*
 * Fills a two-column grid module with topic cards: each ModuleItemEntity's data is parsed into a
 * TopicItemEntity, and its first attachment, author, content and like state are bound into a
 * TopicViewHolder. A tap on the like area by a logged-in user plays a click animation. When the
 * animation ends, the count and icon are toggled locally and requestLike sends the request. A
 * non-success return code flips the liked flag back and restores the old count text. The entities
 * are changed in place, so a later rebind shows the toggled state. The click handler and
 * requestLike's onAfter share the like layout's clickable and enabled flags to keep a second tap
 * out while a request is running.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.DrawableTintUtil;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.List;

import app.api2.TopicSideApi;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.home.TopicItemEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

import retrofit2.Call;

/**
 * Module adapter over the item list passed to the constructor; the list is kept by reference, so
 * changes made by its owner show up on the next bind.
 */
public class HomeTopicModuleAdapter extends QfModuleAdapter<List<ModuleItemEntity>, HomeTopicModuleAdapter.TopicViewHolder> {
    public Context context;
    public List<ModuleItemEntity> items;

    public HomeTopicModuleAdapter(Context context, List<ModuleItemEntity> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so all cards in this module share one holder
        // type.
        return 126;
    }

    @Override
    public List<ModuleItemEntity> getItems() {
        return items;
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_fragment_topic_content, parent, false));
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        // Lays the cards out in two columns, which is why the cover width below is half the usable
        // screen width.
        return new GridLayoutHelper(2, 0);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the module renders nothing instead of failing.
        return items == null ? 0 : items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(@NonNull TopicViewHolder holder, int position, int viewType) {
        ModuleItemEntity entity = items.get(position);
        // If the data can't be parsed into a TopicItemEntity, binding stops here and the holder
        // keeps the views from its previous bind.
        TopicItemEntity dataEntity = BaseQfDelegateAdapter.parseData(entity.getData(), TopicItemEntity.class);
        if (dataEntity == null) {
            return;
        }

        //获取赞的数量
        holder.likeCountText.setText(dataEntity.getLike_num() + "");

        //获取赞的状态
        if (dataEntity.getIs_liked() == 0) {
            // An is_liked value of 0 shows the plain white icon; any other value shows the pressed
            // icon tinted with the main theme color.
            holder.likeIcon.setImageResource(R.mipmap.icon_home_like_white);
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed);
            drawable = DrawableTintUtil.tint(drawable, ConfigHelper.getColorMainInt(context));
            holder.likeIcon.setImageDrawable(drawable);
        }

        holder.likeLayout.setVisibility(View.VISIBLE);
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are blocked until the like request finishes. onAfter in requestLike
                // restores clickability, and the rapid-click and login branches restore it right
                // away.
                holder.likeLayout.setClickable(false);
                if (UserSession.getInstance().isLoggedIn()) {
                    // Rapid repeat taps return here with the layout clickable again.
                    if (AppUtils.isRapidClickDefault()) {
                        holder.likeLayout.setClickable(true);
                        return;
                    }
                    // The liked state is read before the animation starts, so onAnimationEnd
                    // toggles from the state the user actually tapped, not from one changed later.
                    holder.likeLayout.setEnabled(false);
                    int isLiked = dataEntity.getIs_liked();
                    final AnimatorInflater inflater = new AnimatorInflater();
                    AnimatorSet animatorSet = (AnimatorSet) inflater.loadAnimator(HomeTopicModuleAdapter.this.context, R.animator.btn_like_click);
                    animatorSet.setTarget(holder.likeIcon);
                    animatorSet.start();

                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The count text from before the toggle is kept so requestLike can put
                            // it back if the server rejects the like.
                            String likeNum = dataEntity.getLike_num();
                            try {
                                // Counts containing "w" are abbreviated and can't be parsed, so
                                // for them only the icon and flag change. For example, "12" with
                                // isLiked 0 becomes 13, and with isLiked 1 it becomes 11.
                                if (!dataEntity.getLike_num().contains("w")) {
                                    int num = Integer.parseInt(dataEntity.getLike_num());

                                    if (isLiked == 1) {
                                        num--;
                                    } else if (isLiked == 0) {
                                        num++;
                                    }
                                    dataEntity.setLike_num(num + "");
                                    holder.likeCountText.setText(num + "");
                                }
                            } catch (Exception e) {
                                // A count that isn't an integer is left unchanged, and the icon
                                // still toggles below.
                                e.printStackTrace();
                            }
                            if (isLiked == 1) {
                                holder.likeIcon.setImageResource(R.mipmap.icon_home_like_white);
                                dataEntity.setIs_liked(0);
                            } else if (isLiked == 0) {
                                Drawable drawable = ContextCompat.getDrawable(HomeTopicModuleAdapter.this.context, R.mipmap.icon_like_small_pressed);
                                drawable = DrawableTintUtil.tint(drawable, ConfigHelper.getColorMainInt(HomeTopicModuleAdapter.this.context));
                                holder.likeIcon.setImageDrawable(drawable);
                                dataEntity.setIs_liked(1);
                            }
                            // The request goes out only after the local toggle, so the UI changes
                            // first and requestLike undoes the flag if the server returns another
                            // code.
                            requestLike(dataEntity.getId(), holder.likeLayout, holder.likeCountText, likeNum, dataEntity);
                        }
                    });
                    // Enabled comes back at once, but the layout stays unclickable until
                    // requestLike's onAfter runs, so taps are still blocked during the animation
                    // and the request.
                    holder.likeLayout.setEnabled(true);
                } else {
                    // A logged-out user is sent to the login screen, and no like is toggled.
                    HomeTopicModuleAdapter.this.context.startActivity(new Intent(HomeTopicModuleAdapter.this.context, LoginActivity.class));
                    holder.likeLayout.setClickable(true);
                }
            }
        });
        List<TopicItemEntity.AttachesEntity> attaches = dataEntity.getAttaches();
        if (attaches != null && attaches.size() > 0) {
            // Only the first attachment decides the cover image and the video badge.
            TopicItemEntity.AttachesEntity attachesEntity = attaches.get(0);
            if (attachesEntity != null) {
                // Attachment type 2 shows the video duration. Other types make the badge
                // INVISIBLE, so it keeps its space and the card layout does not shift.
                if (attachesEntity.getType() == 2) {
                    holder.videoTimeText.setVisibility(View.VISIBLE);
                    holder.videoTimeText.setText(dataEntity.getVideo_time());
                } else {
                    holder.videoTimeText.setVisibility(View.INVISIBLE);
                }

                // The cover ratio is width/height. A zero height gives Infinity, or NaN when the
                // width is also zero; the maxRatio cap below brings both back to a finite value.
                float ratio = (float) attachesEntity.getWidth() * 1.0f / (float) attachesEntity.getHeight();
                // Column width is half of the screen width minus 35dp. On a 1080px screen at
                // density 3 this is (1080 - 105) / 2 = 487px, so maxRatio = 487 / 348 ≈ 1.40.
                int width = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 35.0f)) / 2;
                float maxRatio = (float) width * 1.0f / AppUtils.dpToPx(context, 116.0f);
                if (ratio > maxRatio || Float.isNaN(ratio)) {
                    ratio = maxRatio;
                }
                // With the cap above, the ratio stays within [0.33, maxRatio]. A 1920x1080 cover
                // (1.78) becomes 1.40, and a 500x2000 cover (0.25) becomes 0.33.
                if (ratio < 0.33f) {
                    ratio = 0.33f;
                }
                holder.coverImage.setAspectRatio(ratio);
                ImageRequestBuilder requestBuilder =
                        ImageRequestBuilder.newBuilderWithSource(Uri.parse("" + attachesEntity.getUrl()))
                                .setResizeOptions(new ResizeOptions(width, (int) (width / ratio)));
                ImageDecodeOptionsBuilder imageDecodeOptionsBuilder = new ImageDecodeOptionsBuilder();
                // Decodes a preview frame, so progressive or animated sources show a frame before
                // loading completes.
                imageDecodeOptionsBuilder.setDecodePreviewFrame(true);
                ImageRequest request = requestBuilder.setImageDecodeOptions(imageDecodeOptionsBuilder.build()).build();
                PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.getDraweeControllerBuilderSupplier().get();
                AbstractDraweeController controller = draweeControllerBuilder.setImageRequest(request).build();
                holder.coverImage.setController(controller);
            }
        }
        // The cover opens the topic's direct link through AppUtils.openUri whether or not an
        // attachment was bound.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUri(HomeTopicModuleAdapter.this.context, dataEntity.getDirect(), false);
            }
        });

        TopicItemEntity.AuthorEntity author = dataEntity.getAuthor();
        if (author != null) {
            ImageUtils.loadUri(holder.avatarImage, Uri.parse("" + author.getAvatar()));
            holder.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openUri(HomeTopicModuleAdapter.this.context, author.getDirect(), false);
                }
            });

            holder.nameText.setText("" + author.getUsername());
            TopicItemEntity.AuthorEntity.TagsEntity tags = author.getTags();
            if (tags != null) {
                // An is_join_meet value of 1 shows the friend badge. With null tags, the badge
                // keeps the visibility from the previous bind.
                int friend = tags.getIs_join_meet();
                if (friend == 1) {
                    holder.friendIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.friendIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
        holder.contentText.setText(TextLinkifier.linkifyReply(context, holder.contentText, dataEntity.getContent(), dataEntity.getContent(), false, null, 0, 0, false));
    }

    /**
     * Disables the like layout and posts the like for this topic id. onSuc keeps the toggle
     * already made. onOtherRet restores the saved count text and flips is_liked back. onAfter
     * makes the layout usable again.
     */
    public final void requestLike(int id, final LinearLayout ll_zan, final TextView tv_zan_num, final String numStr, final TopicItemEntity entity) {
        ll_zan.setEnabled(false);
        ApiClient.create(TopicSideApi.class).likeSide(id + "", 0, 2).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> data) {
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int retcode) {
                tv_zan_num.setText(numStr);
                if (entity.getIs_liked() == 1) {
                    entity.setIs_liked(0);
                } else {
                    entity.setIs_liked(1);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable error, int retcode) {
            }

            @Override
            public void onAfter() {
                // Runs after each outcome and ends the block that the click handler started with
                // setClickable(false).
                ll_zan.setEnabled(true);
                ll_zan.setClickable(true);
            }
        });
    }

    /**
     * Looks up each card's child views once when the row is inflated, so bindItem doesn't search
     * the hierarchy again.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView coverImage;
        public TextView videoTimeText;
        public SimpleDraweeView avatarImage;
        public TextView nameText;
        public ImageView friendIcon;
        public LinearLayout likeLayout;
        public ImageView likeIcon;
        public TextView likeCountText;
        public TextView contentText;

        public TopicViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.simpleDraweeView);
            avatarImage = itemView.findViewById(R.id.sdv_head);
            nameText = itemView.findViewById(R.id.tv_name);
            likeLayout = itemView.findViewById(R.id.ll_zan);
            likeIcon = itemView.findViewById(R.id.imv_zan);
            friendIcon = itemView.findViewById(R.id.iv_friend);
            videoTimeText = itemView.findViewById(R.id.tv_video);
            likeCountText = itemView.findViewById(R.id.tv_zan_num);
            contentText = itemView.findViewById(R.id.tv_content);
        }
    }
}
