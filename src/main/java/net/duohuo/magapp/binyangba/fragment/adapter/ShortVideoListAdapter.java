/*
 * Feeds a RecyclerView with short-video cards followed by one trailing footer row that reports
 * paging state. The adapter owns one internal list that setItems, appendItems, removeById and
 * updateLikeState edit in place, each followed by the matching notify call so adapter positions
 * stay equal to list indexes. Card binding wires three click paths: the whole card opens the
 * entity's direct link, the user area opens the author's link, and the like area gets a
 * LikeClickListener. requestLike sends the like request and flips the cached is_liked flag. The
 * footer's look is driven by footerState, which setFooterState changes and then repaints through a
 * payload-only partial bind; under a staggered grid the footer is stretched across all columns
 * when it attaches.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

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

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.image.ImageLoader;
import app.network.ApiClient;
import app.util.StringUtils;
import app.util.DrawableTintUtil;

import java.util.ArrayList;
import java.util.List;

import app.api2.TopicSideApi;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.ShortVideoEntity;

import retrofit2.Call;

public class ShortVideoListAdapter extends RecyclerView.Adapter<BaseView> {

    /**
     * Footer mode read by both bind paths; per the switch comments 1103 is loading, 1104 load
     * more, 1105 no more and 1106 retry, and the starting value 1107 hides every footer widget.
     * Any other value leaves the footer views as they were.
     */
    public int footerState = 1107;
    public RetryListener retryListener;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Created once in the constructor and never replaced, so getItems hands out this same live
     * list, and edits made through it reach the adapter without any notify call.
     */
    public List<ShortVideoEntity> items;

    /**
     * When false, the default, the duration label is hidden on every card; even when true it stays
     * hidden for ad cards and for empty durations.
     */
    public boolean showVideoTime = false;

    public ShortVideoListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    public static Context getContext(ShortVideoListAdapter adapter) {
        return adapter.context;
    }

    /**
     * Static forwarder to requestLike on the given adapter with the same arguments.
     */
    public static void requestLikeFor(ShortVideoListAdapter adapter, int entityId, LinearLayout llLike, TextView likeText, String sucString, int position) {
        adapter.requestLike(entityId, llLike, likeText, sucString, position);
    }

    /**
     * Linear scan returning the index of the first item whose id matches, or -1 when none does;
     * with duplicate ids only the first copy is found. Because the footer comes after all items,
     * the index is also the adapter position.
     */
    public final int indexOfId(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (id == items.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The argument must not be the list returned by getItems: clear runs first and would empty it
     * before the copy. A null argument throws from addAll.
     */
    public void setItems(List<ShortVideoEntity> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void appendItems(List<ShortVideoEntity> list) {
        // New rows start at the old size; for example, with 10 items, appending 5 inserts
        // positions 10 to 14 and the footer moves from position 10 to 15.
        int startCount = items.size();
        this.items.addAll(list);
        notifyItemRangeInserted(startCount, list.size());
    }

    public void removeById(int id) {
        int index = indexOfId(id);
        if (index >= 0) {
            this.items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Sets the liked flag and moves like_num one step in that direction, then clamps at zero, so
     * unliking an item showing 0 stores 0, not -1. The previous flag is not checked, so two calls
     * with true add two. Unknown ids are ignored.
     */
    public void updateLikeState(int id, boolean state) {
        int index = indexOfId(id);
        if (index >= 0) {
            int count = items.get(index).getLike_num();
            if (state) {
                items.get(index).setIs_liked(1);
                count++;
            } else {
                items.get(index).setIs_liked(0);
                count--;
            }
            if (count < 0) {
                count = 0;
            }
            items.get(index).setLike_num(count);
            notifyItemChanged(index);
        }
    }

    public List<ShortVideoEntity> getItems() {
        return items;
    }

    /**
     * The footer is always the last position, items.size(), and passing FOOTER_REFRESH as the
     * payload routes this through the partial bind, which touches only the footer widgets.
     */
    public void setFooterState(int state) {
        this.footerState = state;
        notifyItemChanged(getItemCount() - 1, FOOTER_REFRESH);
    }

    @NonNull
    @Override
    public BaseView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DISPLAY) {
            View view = inflater.inflate(R.layout.layout_short_video, parent, false);
            return new BaseView(view);
        } else {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new BaseView(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseView holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a normal full bind; a non-empty list is treated as a footer
        // refresh, and its first element must be an Integer or the cast throws.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is examined; any other value leaves the row untouched.
            if ((Integer) payloads.get(0) == FOOTER_REFRESH) {
                TextView tvNoMore = holder.getView(R.id.tv_footer_nomore);
                TextView tvAgain = holder.getView(R.id.tv_footer_again);
                ProgressBar progressBar = holder.getView(R.id.pro_footer);
                LinearLayout llFooter = holder.getView(R.id.ll_footer);
                TextView tvLoadMore = holder.getView(R.id.tv_footer_loadmore);

                // Same table as the footer branch of the full bind; at most one of the progress
                // bar and the three texts is visible, and 1107 hides all four. Both switches must
                // change together when a state is added.
                switch (footerState) {
                    case 1103: // loading
                        progressBar.setVisibility(View.VISIBLE);
                        tvAgain.setVisibility(View.GONE);
                        tvNoMore.setVisibility(View.GONE);
                        tvLoadMore.setVisibility(View.GONE);
                        break;
                    case 1104: // load more
                        progressBar.setVisibility(View.GONE);
                        tvAgain.setVisibility(View.GONE);
                        tvNoMore.setVisibility(View.GONE);
                        tvLoadMore.setVisibility(View.VISIBLE);
                        break;
                    case 1105: // no more
                        progressBar.setVisibility(View.GONE);
                        tvAgain.setVisibility(View.GONE);
                        tvNoMore.setVisibility(View.VISIBLE);
                        tvLoadMore.setVisibility(View.GONE);
                        break;
                    case 1106: // retry
                        progressBar.setVisibility(View.GONE);
                        tvAgain.setVisibility(View.VISIBLE);
                        tvNoMore.setVisibility(View.GONE);
                        tvLoadMore.setVisibility(View.GONE);
                        break;
                    case 1107: // hidden
                        progressBar.setVisibility(View.GONE);
                        tvAgain.setVisibility(View.GONE);
                        tvNoMore.setVisibility(View.GONE);
                        tvLoadMore.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // retryListener is read at click time, not at bind time, so a listener set later
                // through setListener is still used.
                tvAgain.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (retryListener != null)
                            retryListener.onRetry();
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseView holder, int position) {
        // Every position except the last is a card; the footer branch below handles the last.
        if (getItemViewType(position) == TYPE_DISPLAY) {
            // A 4 dp radius converted to pixels, shared by the cover corners and the bottom
            // background corners.
            int radius = AppUtils.dpToPx(context, 4);
            float rad = (float) radius;
            final ShortVideoEntity entity = items.get(position);
            SimpleDraweeView coverImage = holder.getView(R.id.sdv_cover);
            SimpleDraweeView avatarImage = holder.getView(R.id.sdv_avatar);
            TextView titleText = holder.getView(R.id.tv_username);
            final TextView likeNumText = holder.getView(R.id.tv_like_num);
            final ImageView likeIcon = holder.getView(R.id.imv_like);
            TextView contentText = holder.getView(R.id.tv_content);
            RoundedImageView bottomBg = holder.getView(R.id.imv_bottom_bg);

            TextView adText = holder.getView(R.id.tv_ad);

            ImageView friendIcon = holder.getView(R.id.imv_friend);
            final LinearLayout llLike = holder.getView(R.id.ll_like);
            LinearLayout userArea = holder.getView(R.id.ll_user);
            TextView videoTimeText = holder.getView(R.id.tv_video_time);

            /**
             * 整个item点击 跳转
             */
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Returns early when AppUtils.isRapidClickDefault reports a rapid click, so
                    // navigation is skipped for that click.
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    AppUtils.openUri(context, entity.getDirect(), false);
                }
            });

            /**
             * 如果没有标题，隐藏标题控件，设置 cover 图像 圆角为四个角同样圆角， 如果有标题，显示标题控件，设置 cover 图像 圆角为上方两个角圆角
             */
            if (StringUtils.isEmpty(entity.getContent())) {
                contentText.setVisibility(View.GONE);
                RoundingParams coverRoundingParams = RoundingParams.fromCornersRadii(rad, rad, rad, rad);
                coverImage.getHierarchy().setRoundingParams(coverRoundingParams);
                // With no text block, the bottom background takes the rounded bottom corners under
                // the cover.
                bottomBg.setCornerRadius(0, 0, rad, rad);
            } else {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(TextLinkifier.linkify(context, contentText, entity.getContent(), entity.getContent(), false, null, 0, 0, false));
                RoundingParams coverRoundingParams = RoundingParams.fromCornersRadii(rad, rad, 0, 0);
                coverImage.getHierarchy().setRoundingParams(coverRoundingParams);
                // With a text block, the bottom background is square, matching the cover's flat
                // lower edge.
                bottomBg.setCornerRadius(0);
            }

            // Only the first attachment drives the cover; its width and height set the cover
            // height through computeImageHeight, so cards get heights that differ by image.
            if (entity.getAttaches() != null && entity.getAttaches().size() > 0) {
                CommonAttachEntity commonAttachEntity = entity.getAttaches().get(0);
                /**
                 * cover 图片
                 */
                ImageLoader.loadImage(coverImage, commonAttachEntity.getUrl());

                ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) coverImage.getLayoutParams();
                coverParams.height = computeImageHeight(commonAttachEntity.getWidth(), commonAttachEntity.getHeight());
                coverImage.setLayoutParams(coverParams);
            }

            // A show_ad value of 1 marks an ad card: it shows the ad label here and also hides the
            // duration label further down.
            if (entity.getShow_ad() == 1) {
                adText.setVisibility(View.VISIBLE);
            } else {
                adText.setVisibility(View.GONE);
            }

            // The author and its tags are dereferenced without null checks, so every entity must
            // carry both.
            CommonUserEntity userInfo = entity.getAuthor();

            // An empty avatar URL skips the load call.
            if (!StringUtils.isEmpty(userInfo.getAvatar())) {
                ImageLoader.loadImage(avatarImage, userInfo.getAvatar());
            }
            titleText.setText(userInfo.getUsername());

            if (entity.getAuthor().getTags().getIs_join_meet() == 1) {
                friendIcon.setVisibility(View.VISIBLE);
            } else {
                friendIcon.setVisibility(View.GONE);
            }

            likeNumText.setText(entity.getLike_num() + "");

            userArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openUri(context, entity.getAuthor().getDirect(), false);
                }
            });

            // Liked cards tint the icon with the skin's main color; unliked cards set the plain
            // resource, which also replaces a tinted drawable left on a reused view.
            if (entity.getIs_liked() == 1) {
                likeIcon.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_short_video_list_like), ConfigHelper.getColorMainInt(context)));
            } else {
                likeIcon.setImageResource(R.mipmap.icon_short_video_list_like);
            }

            if (StringUtils.isEmpty(entity.getVideo_time()) || entity.getShow_ad() == 1 || !showVideoTime) {
                videoTimeText.setVisibility(View.GONE);
            } else {
                videoTimeText.setVisibility(View.VISIBLE);
                videoTimeText.setText(entity.getVideo_time());
            }

            // The listener receives this adapter, the like views, the entity and the position
            // fixed at this bind.
            llLike.setOnClickListener(new LikeClickListener(this, llLike, entity, likeIcon, likeNumText, position));
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            TextView tvNoMore = holder.getView(R.id.tv_footer_nomore);
            TextView tvAgain = holder.getView(R.id.tv_footer_again);
            ProgressBar progressBar = holder.getView(R.id.pro_footer);
            LinearLayout llFooter = holder.getView(R.id.ll_footer);
            TextView tvLoadMore = holder.getView(R.id.tv_footer_loadmore);

            switch (footerState) {
                case 1103: // loading
                    progressBar.setVisibility(View.VISIBLE);
                    tvAgain.setVisibility(View.GONE);
                    tvNoMore.setVisibility(View.GONE);
                    tvLoadMore.setVisibility(View.GONE);
                    break;
                case 1104: // load more
                    progressBar.setVisibility(View.GONE);
                    tvAgain.setVisibility(View.GONE);
                    tvNoMore.setVisibility(View.GONE);
                    tvLoadMore.setVisibility(View.VISIBLE);
                    break;
                case 1105: // no more
                    progressBar.setVisibility(View.GONE);
                    tvAgain.setVisibility(View.GONE);
                    tvNoMore.setVisibility(View.VISIBLE);
                    tvLoadMore.setVisibility(View.GONE);
                    break;
                case 1106: // retry
                    progressBar.setVisibility(View.GONE);
                    tvAgain.setVisibility(View.VISIBLE);
                    tvNoMore.setVisibility(View.GONE);
                    tvLoadMore.setVisibility(View.GONE);
                    break;
                case 1107: // hidden
                    progressBar.setVisibility(View.GONE);
                    tvAgain.setVisibility(View.GONE);
                    tvNoMore.setVisibility(View.GONE);
                    tvLoadMore.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            tvAgain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (retryListener != null)
                        retryListener.onRetry();
                }
            });
        }
    }

    /**
     * Cover height in pixels for a two-column card: the width is half the screen after subtracting
     * 35 dp, and the height follows the image's aspect ratio but never drops below 0.7 of that
     * width. Example: on a 1080 px screen where 35 dp is 105 px, the width is 487.5 and the floor
     * is 341.25; a 1000x500 image wants 243.75, so 341 is returned, while a 720x1280 image gives
     * 866.
     */
    public final int computeImageHeight(int realWidth, int realHeight) {

        float padding = AppUtils.dpToPx(context, 35);

        float coverWidth = (AppUtils.getScreenWidth(context) - padding) / 2;
        float coverHeight = 0.7F * coverWidth;

        // The ratio is computed in float; a realWidth of 0 makes it infinite, or NaN when
        // realHeight is also 0. The int cast then turns these into Integer.MAX_VALUE or 0.
        float autoHeight = coverWidth * ((float) realHeight / realWidth);

        if (autoHeight < coverHeight) {
            return (int) coverHeight;
        } else {
            return (int) autoHeight;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still reports a count of 1 and shows only
        // the footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_DISPLAY;
    }

    /*
     * 用于判断最后一个条目显示
     */
    private static final int TYPE_FOOTER = 2;
    /*
     * 用于显示
     */
    private static final int TYPE_DISPLAY = 1;

    /**
     * Payload value passed by setFooterState. It shares the value 2 with TYPE_FOOTER, but one is
     * compared against payloads and the other against view types.
     */
    public static final int FOOTER_REFRESH = 2;

    /**
     * Called when the footer's retry text is clicked; while it is null, those clicks do nothing.
     */
    public interface RetryListener {
        public void onRetry();
    }

    public void setListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Under a StaggeredGridLayoutManager, the footer is set to span every column when it attaches;
     * views under other layout managers are left alone.
     */
    @Override
    public void onViewAttachedToWindow(BaseView holder) {
        super.onViewAttachedToWindow(holder);
        if (isFullSpanHolder(holder)) {
            setFullSpanIfFooter(holder, holder.getLayoutPosition());
        }
    }

    /**
     * Reports only whether the item view carries staggered-grid layout params, not whether it
     * already spans fully.
     */
    public final boolean isFullSpanHolder(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        return lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams;
    }

    /**
     * Casts without a check, so callers must first confirm staggered params through
     * isFullSpanHolder, as onViewAttachedToWindow does.
     */
    public void setFullSpanIfFooter(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            p.setFullSpan(true);
        }
    }

    /**
     * Disables the like area while the request runs. onSuc and onFail change nothing; only
     * onOtherRet writes sucString into likeText and flips the is_liked flag of the item at
     * position, without changing like_num or notifying the adapter.
     */
    public final void requestLike(int entityId, final LinearLayout llLike, final TextView likeText, final String sucString, final int position) {
        llLike.setEnabled(false);
        ApiClient.create(TopicSideApi.class).likeSide(entityId + "", 0, 2).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> result) {

            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable err, int code) {

            }

            @Override
            public void onOtherRet(BaseEntity<Void> result, int ret) {
                likeText.setText(sucString);
                if (getItems().get(position).getIs_liked() == 1) {
                    getItems().get(position).setIs_liked(0);
                } else {
                    getItems().get(position).setIs_liked(1);
                }
            }

            @Override
            public void onAfter() {
                // Re-enables the like area that requestLike disabled before sending.
                llLike.setEnabled(true);
                llLike.setClickable(true);
            }
        });

    }
}
