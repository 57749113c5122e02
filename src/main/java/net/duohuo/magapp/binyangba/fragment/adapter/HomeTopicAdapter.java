/*
 * Feeds a RecyclerView with one row per HomePaiListEntity plus one trailing footer row.
 * getItemViewType picks the layout: the last position is the footer, an entry with non-empty
 * content gets the text layout, and any other entry gets the cover card. Binding sizes each cover
 * by its aspect ratio and sends taps to the profile or detail screen. A like tap plays an
 * animation, then updates the count and icon on the entry and sends the like request, and a
 * non-success return code rolls those changes back. Outside code sets footerState and handles
 * message 1 on the shared handler for retries.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.DrawableTintUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.List;
import java.util.Random;

import app.api2.TopicSideApi;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.home.HomePaiListEntity;
import retrofit2.Call;

/**
 * Entries are read straight from the list passed in, so outside code must call the notify methods
 * after changing it.
 */
public class HomeTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder to choose a
     * layout.
     */
    private static final int TYPE_FOOTER = 1;
    public static final int TYPE_DEFAULT = 0;
    private static final int TYPE_CONTENT = 2;
    /**
     * Read on every footer bind: 1 shows the progress bar, 2 the no-more text and 3 the retry
     * text. It starts at 2, and a new value shows only after the footer is rebound.
     */
    public int footerState = 2;
    /**
     * Gets message 1 when the footer's retry text is tapped.
     */
    public Handler handler;
    public LayoutInflater inflater;
    public Context context;
    public List<HomePaiListEntity> entities;

    /**
     * Placeholder colours, one picked at random each time a cover is bound.
     */
    public static final int[] colorResIds = {
            R.color.color_1,
            R.color.color_2,
            R.color.color_3,
            R.color.color_4,
            R.color.color_5,
            R.color.color_6,
            R.color.color_7,
            R.color.color_8,
    };

    public HomeTopicAdapter(Context context, Handler handler, List<HomePaiListEntity> entities) {
        this.context = context;
        this.handler = handler;
        this.entities = entities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still shows one row, the footer.
        return entities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 entries there are 6 rows, and position 5 is the footer.
        if (position + 1 == getItemCount()) {
            //最后一个item设置为footerView
            return TYPE_FOOTER;
        } else {
            // An entry with text gets the content layout, and one with null or "" content gets the
            // plain card.
            if (!TextUtils.isEmpty(entities.get(position).getContent())) {
                return TYPE_CONTENT;
            }
            return TYPE_DEFAULT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // TopicContentViewHolder extends ItemViewHolder, so content rows pass this check and the
        // next one too, and also get the cover, avatar and like binding.
        if (holder instanceof TopicContentViewHolder) {
            final HomePaiListEntity entity = entities.get(position);
            final TopicContentViewHolder contentViewHolder = (TopicContentViewHolder) holder;
            contentViewHolder.contentText.setText(TextLinkifier.linkifyReply(context, contentViewHolder.contentText, entities.get(position).getContent(), entities.get(position).getContent(), false, null, 0, 0, false));
            // A tap anywhere on the content row opens the detail screen, using the position
            // captured at bind time.
            contentViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPaiDetail(entity, position);
                }
            });
        }
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final HomePaiListEntity entity = entities.get(position);
            HomePaiListEntity.CoverEntity coverEntity = entities.get(position).getCover();
            // Without a cover, this bind sets no placeholder, aspect ratio or image controller on
            // the cover view.
            if (coverEntity != null) {
                GenericDraweeHierarchy hierarchy = itemHolder.coverImage.getHierarchy();
                // The colour is chosen again on every bind, so a rebound row may show a different
                // placeholder.
                int colorIndex = new Random().nextInt(7);
                hierarchy.setPlaceholderImage(colorResIds[colorIndex]);
                float homeViewWidth;
                // A height of 0 gives Infinity, or NaN with a width of 0 too; both are then capped
                // to the container ratio. A width of 0 gives 0, which is then raised to the 0.33
                // floor.
                float imageAspectRatio = coverEntity.getWidth() * 1.0f / coverEntity.getHeight();
                // Each card is half of the screen width minus a 35dp total margin. For example, a
                // 1080 px screen with 105 px for 35dp gives 487.5. With 348 px for 116dp, the
                // container ratio is about 1.40.
                homeViewWidth = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 35.0f)) / 2 * 1.0f;
                float containerAspectRatio = homeViewWidth / (AppUtils.dpToPx(context, 116.0f));
                // In that example, an 800x600 cover (1.33) is kept, a 1200x600 cover (2.0) is
                // capped to 1.40, and NaN from a 0x0 cover also becomes 1.40.
                if (imageAspectRatio > containerAspectRatio || Float.isNaN(imageAspectRatio)) {
                    imageAspectRatio = containerAspectRatio;
                }
                // A 300x1200 cover (0.25) is raised to 0.33, so the view is at most about three
                // times as tall as it is wide.
                if (imageAspectRatio < 0.33f) {
                    imageAspectRatio = 0.33f;
                }
                itemHolder.coverImage.setAspectRatio(imageAspectRatio);
                ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("" + entities.get(position).getCover().getUrl()));
                // The image is decoded at the displayed size, width by width divided by ratio. For
                // example, 487 by 487.5/1.40 gives about 348 px.
                builder.setResizeOptions(new ResizeOptions((int)homeViewWidth, (int)(homeViewWidth / imageAspectRatio)));
                ImageDecodeOptionsBuilder options = new ImageDecodeOptionsBuilder();
                options.setDecodePreviewFrame(true);
                builder.setImageDecodeOptions(options.build());
                ImageRequest request = builder.build();
                com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.getDraweeControllerBuilderSupplier().get().setImageRequest(request).build();
                itemHolder.coverImage.setController(controller);
            }

            // Concatenating with "" turns a null avatar into the text "null" instead of passing
            // null to Uri.parse.
            ImageUtils.loadUri(itemHolder.avatarImage, Uri.parse("" + entities.get(position).getAvatar()));
            itemHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    // The profile screen gets the user id as a string extra.
                    intent.putExtra("uid", "" + entity.getUser_id());
                    context.startActivity(intent);
                }
            });
            itemHolder.nameText.setText("" + entities.get(position).getNickname());
            // The like count is shown as the server's string, which may be abbreviated, for
            // example with "w".
            itemHolder.likeCountText.setText(entity.getLike_num());
            // A value of 0 shows the white icon. Any other value shows the pressed icon tinted
            // with the theme's main colour.
            if (entity.getIs_liked() == 0) {
                itemHolder.likeIcon.setImageResource(R.mipmap.icon_home_like_white);
            } else {
                Drawable picture = ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed);
                itemHolder.likeIcon.setImageDrawable(DrawableTintUtil.tint(picture, ConfigHelper.getColorMainInt(context)));
            }

            // INVISIBLE rather than GONE keeps the badge's space, so the card layout does not
            // shift.
            if (entity.getIs_join_meet() == 1) {
                itemHolder.friendIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.friendIcon.setVisibility(View.INVISIBLE);
            }

            // For side_type 2 the cover's attach_time is shown in the video label.
            if (entity.getSide_type() == 2) {
                itemHolder.videoText.setVisibility(View.VISIBLE);
                itemHolder.videoText.setText(entity.getCover().getAttach_time());
            } else {
                itemHolder.videoText.setVisibility(View.INVISIBLE);
            }

            itemHolder.likeLayout.setVisibility(View.VISIBLE);
            // A new listener is made on every bind, so it holds this bind's holder, entity and
            // position.
            itemHolder.likeLayout.setOnClickListener(new LikeClickListener(this, itemHolder, entity, position));
            itemHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPaiDetail(entity, position);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            // Any footerState other than 1, 2 or 3 leaves the footer's visibility as it was.
            switch (footerState) {
                case 1: // loading
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.retryView.setVisibility(View.GONE);
                    viewHolder.noMoreView.setVisibility(View.GONE);
                    break;
                case 3: // load failed, tap to retry
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.retryView.setVisibility(View.VISIBLE);
                    viewHolder.noMoreView.setVisibility(View.GONE);
                    break;
                case 2: // no more data
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.retryView.setVisibility(View.GONE);
                    viewHolder.noMoreView.setVisibility(View.VISIBLE);
                    break;
            }
            viewHolder.retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler's owner decides what message 1 does, such as reloading the next
                    // page.
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * Opens the detail screen with the entry id as a string extra and the list position as an int
     * extra.
     */
    public final void openPaiDetail(HomePaiListEntity entity, int position) {
        Intent intent = new Intent(context, PaiDetailActivity.class);
        intent.putExtra("id", "" + entity.getId());
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type picks the layout. Any value other than TYPE_CONTENT or TYPE_DEFAULT gets
        // the footer layout.
        if (viewType == TYPE_CONTENT) {
            return new TopicContentViewHolder(inflater.inflate(R.layout.item_home_fragment_topic_content, parent, false));
        } else if (viewType == TYPE_DEFAULT) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_home_fragment_topic, parent, false));
        }
        return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Full span applies only under a StaggeredGridLayoutManager, and applyFullSpan depends on
        // this check before it casts.
        if (isStaggeredItem(holder)) {
            applyFullSpan(holder, holder.getLayoutPosition());
        }
    }

    /**
     * Holds the cover card's views, looked up once when the holder is created.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView coverImage;
        public SimpleDraweeView avatarImage;
        public TextView nameText;
        public TextView likeCountText;
        public LinearLayout likeLayout;
        public ImageView likeIcon;
        public ImageView friendIcon;
        public TextView videoText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            avatarImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.ll_zan);
            likeIcon = (ImageView) itemView.findViewById(R.id.imv_zan);
            friendIcon = (ImageView) itemView.findViewById(R.id.iv_friend);
            videoText = (TextView) itemView.findViewById(R.id.tv_video);
            likeCountText = (TextView) itemView.findViewById(R.id.tv_zan_num);
        }
    }

    /**
     * Uses the card's view lookups and adds the text view and the row root, which is the tap
     * target for the detail screen.
     */
    public static class TopicContentViewHolder extends ItemViewHolder {
        public TextView contentText;
        public View contentView;

        public TopicContentViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * The three footer views, whose visibility is chosen by footerState at bind time.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView noMoreView;
        public TextView retryView;


        public FooterViewHolder(View itemView) {
            super(itemView);
            noMoreView = itemView.findViewById(R.id.tv_footer_nomore);
            retryView = itemView.findViewById(R.id.tv_footer_again);
            progressBar = itemView.findViewById(R.id.pro_footer);
            LinearLayout linearLayout = itemView.findViewById(R.id.ll_footer);

        }
    }

    /**
     * Casts the layout params without a check, so it must be called only after isStaggeredItem
     * returns true. Only the footer row is made to span all columns.
     */
    public void applyFullSpan(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    public final boolean isStaggeredItem(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            return true;
        }
        return false;
    }

    /**
     * Handles like taps for one bound row, using the holder, entity and position captured when the
     * row was bound.
     */
    public class LikeClickListener implements View.OnClickListener {
        public final HomeTopicAdapter adapter;
        public final ItemViewHolder holder;
        public final HomePaiListEntity entity;
        public final int position;

        public LikeClickListener(HomeTopicAdapter adapter, ItemViewHolder holder, HomePaiListEntity entity, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Blocks further taps. Clickable is turned back on in requestLike's onAfter, or
            // straight away on the rapid-click and login paths.
            holder.likeLayout.setClickable(false);
            if (UserSession.getInstance().isLoggedIn()) {
                // A tap that counts as a rapid click turns the layout clickable again and does
                // nothing else.
                if (AppUtils.isRapidClickDefault()) {
                    holder.likeLayout.setClickable(true);
                    return;
                }
                // Enabled is turned off and back on within this call. The block that lasts is the
                // clickable flag, held until requestLike's onAfter.
                holder.likeLayout.setEnabled(false);
                // The like state before the tap decides the direction of the change once the
                // animation ends.
                int liked = entity.getIs_liked();
                new AnimatorInflater();
                AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.btn_like_click);
                animator.setTarget(holder.likeIcon);
                animator.start();
                // Nothing changes on screen or in the entity until the animation ends.
                animator.addListener(new LikeAnimatorListener(this, liked));
                holder.likeLayout.setEnabled(true);
            } else {
                // A user who is not logged in is sent to the login screen, and the button is freed
                // at once.
                context.startActivity(new Intent(context, LoginActivity.class));
                holder.likeLayout.setClickable(true);
            }
        }

        /**
         * When the animation ends, it applies the like change to the entity and the row, then
         * sends the request.
         */
        public class LikeAnimatorListener extends AnimatorListenerAdapter {
            public final int wasLiked;
            public final LikeClickListener clickListener;

            public LikeAnimatorListener(LikeClickListener clickListener, int liked) {
                this.clickListener = clickListener;
                wasLiked = liked;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The count before the change is kept so onOtherRet can restore it.
                String oldLikeText = clickListener.entity.getLike_num();
                try {
                    // counts abbreviated with "w" are left unchanged
                    if (!clickListener.entity.getLike_num().contains("w")) {
                        // A count that is not a number throws here. The catch leaves the count as
                        // it was, but the icon and is_liked still flip below.
                        int value = Integer.parseInt(clickListener.entity.getLike_num());
                        // For example, "12" becomes "11" when unliking and "13" when liking.
                        if (wasLiked == 1) {
                            value--;
                        } else if (wasLiked == 0) {
                            value++;
                        }
                        clickListener.entity.setLike_num("" + value);
                        clickListener.holder.likeCountText.setText("" + value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The icon and is_liked are set to the opposite of the state captured at the tap.
                if (wasLiked == 1) {
                    clickListener.holder.likeIcon.setImageResource(R.mipmap.icon_home_like_white);
                    clickListener.entity.setIs_liked(0);
                } else if (wasLiked == 0) {
                    Drawable picture = ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed);
                    clickListener.holder.likeIcon.setImageDrawable(DrawableTintUtil.tint(picture, ConfigHelper.getColorMainInt(context)));
                    clickListener.entity.setIs_liked(1);
                }
                // The request is sent after the local change, so the screen shows the new state
                // while the call is in flight.
                adapter.requestLike(clickListener.entity.getId(), clickListener.holder.likeLayout, clickListener.holder.likeCountText, oldLikeText, clickListener.position);
            }
        }
    }

    /**
     * Sends the like request for one entry and rolls back the row's count and like state if the
     * server returns a non-success code.
     */
    public final void requestLike(int id, final LinearLayout likeLayout, final TextView likeCountText, final String oldLikeText, final int position) {
        // The button stays disabled until onAfter re-enables it.
        likeLayout.setEnabled(false);
        Call<BaseEntity<Void>> likeSide = ApiClient.create(TopicSideApi.class).likeSide(id + "", 0, 2);
        likeSide.enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onOtherRet(BaseEntity<Void> response, int ret) {
                // On a non-success return code, this restores the count and flips is_liked back
                // on the list entry at the captured position, then redraws its row and icon.
                likeCountText.setText(oldLikeText);
                // The rollback uses the position captured at bind time, so it changes whichever
                // entry is at that index now.
                entities.get(position).setLike_num(oldLikeText);
                if (entities.get(position).getIs_liked() == 1) {
                    entities.get(position).setIs_liked(0);
                } else {
                    entities.get(position).setIs_liked(1);
                }
                // Rebinding redraws the icon from the restored is_liked value.
                notifyItemChanged(position);
            }

            @Override
            public void onSuc(BaseEntity<Void> response) {

            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable cause, int what) {

            }

            @Override
            public void onAfter() {
                likeLayout.setEnabled(true);
                likeLayout.setClickable(true);
            }
        });
    }
}
