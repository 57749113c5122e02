/*
 * Feeds a RecyclerView with one head row, a run of topic cards and one footer row, where the topic
 * at position p is feedItems.get(p - 1). setData replaces all three lists and rebinds everything,
 * while appendData adds to them and inserts only the new card range before the footer. The head
 * row hosts a nested virtual-layout list filled from topItems and then headItems. The footer shows
 * a load state set through setFooterState and calls OnRetryListener from its retry text. A card's
 * like tap goes to LikeClickListener, whose animation listener later calls sendLike, and sendLike
 * reverts the liked flag when the server answers with a non-success code.
 */
package net.duohuo.magapp.binyangba.fragment.adapter.column;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.network.ApiClient;
import app.util.DrawableTintUtil;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.ArrayList;
import java.util.List;

import app.api2.TopicSideApi;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.ForumPlateHeadDelegateAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.home.TopicItemEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

import retrofit2.Call;

// View types: 3 = head, 1 = topic item, 2 = footer
public class ColumnTopicAdapter extends RecyclerView.Adapter<BaseView> {
    public Context context;
    /**
     * Starts as 1107, the state in which FooterViewHolder.setState hides every footer widget, so
     * nothing shows until a caller sets another state.
     */
    public int footerState = 1107;
    /**
     * Public and set from outside; while it is null the footer's retry tap does nothing.
     */
    public OnRetryListener listener;
    /**
     * topItems and headItems are read only by the head row bind. feedItems holds one converted
     * entity per feed entry, and the card bind skips entries that are null.
     */
    public List<ModuleItemEntity> topItems = new ArrayList<>();
    public List<ModuleItemEntity> headItems = new ArrayList<>();
    public List<TopicItemEntity> feedItems = new ArrayList<>();

    public interface OnRetryListener {
        void onRetry();
    }

    public ColumnTopicAdapter(Context context) {
        this.context = context;
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // The last position is always the footer, because getItemCount counts one head row and one
        // footer row around the feed; only that row is rebound.
        notifyItemChanged(getItemCount() - 1, 2);
    }

    @Override
    public int getItemCount() {
        if (feedItems != null) {
            // Two extra rows for head and footer: with three feed items the count is 5, with the
            // head at 0, topics at 1 to 3 and the footer at 4.
            return feedItems.size() + 2;
        } else {
            // Keeps the head and footer rows present even without a feed list.
            return 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so with an empty feed the count is 2, position 0 is the
        // head and position 1 is the footer.
        if (0 == position) {
            return 3;
        } else if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    public void setData(ModuleDataEntity.DataEntity dataEntity) {
        // Clearing all three lists means a new data set fully replaces the old one;
        // notifyDataSetChanged then rebinds the head, the cards and the footer.
        topItems.clear();
        headItems.clear();
        feedItems.clear();

        topItems.addAll(dataEntity.getTop());
        headItems.addAll(dataEntity.getHead());
        for (ModuleItemEntity dataBean : dataEntity.getFeed()) {
            // Each feed entry's raw data is converted into a TopicItemEntity, and the order of the
            // feed is kept.
            TopicItemEntity homeFeedFirstEntity = (TopicItemEntity) BaseQfDelegateAdapter.convertData(dataBean.getData(), TopicItemEntity.class);
            feedItems.add(homeFeedFirstEntity);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseView baseView = null;
        // getItemViewType only returns 1, 2 or 3, so every view type gets a holder from one of
        // these cases.
        switch (viewType) {
            case 2:
                baseView = new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false));
                break;
            case 3:
                baseView = new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recyclerview, parent, false));
                break;
            case 1:
                baseView = new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_fragment_topic_content, parent, false));
                break;
        }
        return baseView;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseView holder, int position) {
        switch (getItemViewType(position)) {
            case 2:
                ((FooterViewHolder) holder).setState(footerState);
                ((FooterViewHolder) holder).getAgainText().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRetry();
                        }
                    }
                });
                break;
            case 3:
                ((HeadViewHolder) holder).getPlateAdapter().replaceItems(topItems);
                ((HeadViewHolder) holder).getPlateAdapter().addItems(headItems);
                break;
            case 1:
                // Subtracts one for the head row at position 0.
                final TopicItemEntity item = feedItems.get(position - 1);
                TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
                if (item != null) {
                    topicViewHolder.likeNumText.setText(item.getLike_num() + "");

                    // An is_liked of 0 shows the plain white icon; any other value shows the
                    // pressed icon tinted with the skin's main color. These are the same two looks
                    // LikeAnimatorListener switches between.
                    if (0 == item.getIs_liked()) {
                        topicViewHolder.likeIcon.setImageResource(R.mipmap.icon_home_like_white);
                    } else {

                        Drawable imageViewDraw = ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed);
                        imageViewDraw = DrawableTintUtil.tint(imageViewDraw, ConfigHelper.getColorMainInt(context));
                        topicViewHolder.likeIcon.setImageDrawable(imageViewDraw);
                    }
                    topicViewHolder.likeLayout.setVisibility(View.VISIBLE);
                    // A new listener on each bind captures this holder and this item, so a tap
                    // changes the entity the recycled holder is showing now.
                    topicViewHolder.likeLayout.setOnClickListener(new LikeClickListener(this, topicViewHolder, item));

                    List<TopicItemEntity.AttachesEntity> attaches = item.getAttaches();
                    // Only the first attachment drives the cover; with a null or empty attachment
                    // list the cover, the video label and the aspect ratio are not touched.
                    if (null != attaches && attaches.size() > 0) {
                        TopicItemEntity.AttachesEntity attachesEntity = attaches.get(0);
                        if (null != attachesEntity) {
                            // Attachment type 2 shows the video duration text. Other types use
                            // INVISIBLE, which keeps the label's space in the layout.
                            if (attachesEntity.getType() == 2) {
                                topicViewHolder.videoText.setVisibility(View.VISIBLE);
                                topicViewHolder.videoText.setText(item.getVideo_time());
                            } else {
                                topicViewHolder.videoText.setVisibility(View.INVISIBLE);
                            }
                            float imgWidth = attachesEntity.getWidth() * 1.0f;
                            float imgHeight = attachesEntity.getHeight() * 1.0f;
                            float imgRatio = imgWidth / imgHeight;
                            // Half of the screen width after subtracting 35dp (12 * 2 + 11).
                            float maxWidth = ((AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 12 * 2 + 11)) / 2) * 1.0f;
                            float maxHeight = AppUtils.dpToPx(context, 116) * 1.0f;
                            float maxRatio = maxWidth / maxHeight;
                            // Limits the ratio to a range. It is at most maxWidth/116dp, so the
                            // cover is never shorter than 116dp, and at least 0.33, so it is never
                            // taller than about 3 times its width. A zero height gives infinity,
                            // and zero width and zero height give NaN; both are cut to maxRatio.
                            imgRatio = imgRatio > maxRatio || Float.isNaN(imgRatio) ? maxRatio : imgRatio;
                            imgRatio = imgRatio < 0.33f ? 0.33f : imgRatio;
                            // For example, on a 1080px wide screen at density 3, maxWidth is about
                            // 487 and maxHeight is 348, so maxRatio is about 1.40. A 1000x500
                            // image (ratio 2.0) is cut to 1.40, and a 300x1200 image (ratio 0.25)
                            // is raised to 0.33.
                            topicViewHolder.coverImage.setAspectRatio(imgRatio);
                            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("" + attachesEntity.getUrl()));
                            // Decodes at the shown size, maxWidth wide and maxWidth / imgRatio
                            // high. With the numbers above that is about 487 by 348 for the wide
                            // image and about 487 by 1476 for the tall one.
                            requestBuilder.setResizeOptions(new ResizeOptions((int) maxWidth, (int) (maxWidth / imgRatio)));
                            com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder imagePipelineConfig = new com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder();
                            // For animated images the pipeline also decodes a preview frame.
                            imagePipelineConfig.setDecodePreviewFrame(true);
                            requestBuilder.setImageDecodeOptions(imagePipelineConfig.build());
                            ImageRequest request = requestBuilder.build();
                            // The request, with its resize and decode options, reaches the cover
                            // view only through the controller built here.
                            AbstractDraweeControllerBuilder controllerFactory = com.facebook.drawee.backends.pipeline.Fresco.getDraweeControllerBuilderSupplier().get();
                            controllerFactory.setImageRequest(request);
                            AbstractDraweeController draweeController = ((PipelineDraweeControllerBuilder) controllerFactory).build();
                            topicViewHolder.coverImage.setController(draweeController);
                        }
                    }

                    topicViewHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the item's getDirect value as a URI when the cover is tapped.
                            AppUtils.openUri(context, item.getDirect(), false);
                        }
                    });
                    TopicItemEntity.AuthorEntity author = item.getAuthor();
                    if (null != author) {
                        // A null avatar becomes the string "null" through concatenation, so
                        // Uri.parse is never given null.
                        ImageUtils.loadUri(topicViewHolder.avatarImage, Uri.parse("" + author.getAvatar()));
                        topicViewHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.openUri(context, author.getDirect(), false);
                            }
                        });
                        topicViewHolder.nameText.setText(author.getUsername() + "");
                        TopicItemEntity.AuthorEntity.TagsEntity tags = author.getTags();
                        if (null != tags) {
                            // The friend icon shows only when is_join_meet is exactly 1; when tags
                            // is null the icon's visibility is left as it was.
                            if (tags.getIs_join_meet() == 1) {
                                topicViewHolder.friendIcon.setVisibility(View.VISIBLE);
                            } else {
                                topicViewHolder.friendIcon.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // The content is passed as both text arguments, and the linkified result
                    // replaces plain text in the content view.
                    CharSequence title = TextLinkifier.linkifyReply(context, topicViewHolder.contentText, item.getContent(), item.getContent(), false, null, 0, 0, false);
                    topicViewHolder.contentText.setText(title);
                }
                break;
        }
    }

    /**
     * Builds the nested list once per holder, with a VirtualLayoutManager and a
     * ForumPlateHeadDelegateAdapter sharing the nested RecyclerView's own view pool; each bind
     * only refills the adapter.
     */
    public class HeadViewHolder extends BaseView {
        public RecyclerView recyclerView;
        public VirtualLayoutManager layoutManager;
        public ForumPlateHeadDelegateAdapter plateAdapter;

        public HeadViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) getView(R.id.recyclerView);
            layoutManager = new VirtualLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            plateAdapter = new ForumPlateHeadDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
            recyclerView.setAdapter(plateAdapter);
        }

        public ForumPlateHeadDelegateAdapter getPlateAdapter() {
            return plateAdapter;
        }
    }

    /**
     * Holds the views of one topic card. LikeClickListener and LikeAnimatorListener read these
     * public fields to change the count, the icon and the clickable state.
     */
    public class TopicViewHolder extends BaseView {

        public SimpleDraweeView coverImage;
        public SimpleDraweeView avatarImage;
        public TextView nameText;
        public LinearLayout likeLayout;
        public ImageView likeIcon;
        public ImageView friendIcon;
        public TextView videoText;
        public TextView likeNumText;
        public TextView contentText;


        public TopicViewHolder(View view) {
            super(view);
            coverImage = (SimpleDraweeView) getView(R.id.simpleDraweeView);
            avatarImage = (SimpleDraweeView) getView(R.id.sdv_head);
            nameText = (TextView) getView(R.id.tv_name);
            likeLayout = (LinearLayout) getView(R.id.ll_zan);
            likeIcon = (ImageView) getView(R.id.imv_zan);

            friendIcon = (ImageView) getView(R.id.iv_friend);
            videoText = (TextView) getView(R.id.tv_video);
            likeNumText = (TextView) getView(R.id.tv_zan_num);
            contentText = (TextView) getView(R.id.tv_content);
        }
    }

    /**
     * Holds four footer widgets, and setState makes at most one of them visible.
     */
    public class FooterViewHolder extends BaseView {
        public TextView loadMoreText;
        public TextView noMoreText;
        public TextView againText;
        public ProgressBar progressBar;

        public FooterViewHolder(View footer) {
            super(footer);
            loadMoreText = (TextView) getView(R.id.tv_footer_loadmore);
            noMoreText = (TextView) getView(R.id.tv_footer_nomore);
            againText = (TextView) getView(R.id.tv_footer_again);
            progressBar = (ProgressBar) getView(R.id.pro_footer);
            LinearLayout linearLayout = (LinearLayout) getView(R.id.ll_footer);
        }

        public TextView getAgainText() {
            return againText;
        }

        // States: 1103 loading, 1107 hidden, 1105 no more, 1106 retry, 1104 load more
        public void setState(int state) {
            // Any state value outside these five cases leaves all visibilities as they were.
            switch (state) {
                case 1103:
                    progressBar.setVisibility(View.VISIBLE);
                    againText.setVisibility(View.GONE);
                    noMoreText.setVisibility(View.GONE);
                    loadMoreText.setVisibility(View.GONE);
                    break;
                case 1107:
                    progressBar.setVisibility(View.GONE);
                    againText.setVisibility(View.GONE);
                    noMoreText.setVisibility(View.GONE);
                    loadMoreText.setVisibility(View.GONE);
                    break;
                case 1105:
                    progressBar.setVisibility(View.GONE);
                    againText.setVisibility(View.GONE);
                    noMoreText.setVisibility(View.VISIBLE);
                    loadMoreText.setVisibility(View.GONE);
                    break;
                case 1106:
                    progressBar.setVisibility(View.GONE);
                    againText.setVisibility(View.VISIBLE);
                    noMoreText.setVisibility(View.GONE);
                    loadMoreText.setVisibility(View.GONE);
                    break;
                case 1104:
                    progressBar.setVisibility(View.GONE);
                    againText.setVisibility(View.GONE);
                    noMoreText.setVisibility(View.GONE);
                    loadMoreText.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseView holder) {
        super.onViewAttachedToWindow(holder);
        //当视图添加到窗口时，将这个item设置为独占满行
        if (isStaggeredItem(holder)) {
            // Uses the holder's current layout position to look up its view type, so the check
            // follows where the row sits now.
            markFullSpan(holder, holder.getLayoutPosition());
        }
    }

    /**
     * 判断这个view是否是StaggeredGridLayout中的一个item
     */
    public final boolean isStaggeredItem(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        return params != null && params instanceof StaggeredGridLayoutManager.LayoutParams;
    }

    /**
     * 将这个item标记为独占满行
     */
    public void markFullSpan(RecyclerView.ViewHolder holder, int position) {
        // Head (3) and footer (2) rows span all columns of a staggered grid, while topic cards
        // keep one column. The cast below relies on the caller having checked isStaggeredItem, as
        // onViewAttachedToWindow does.
        if (getItemViewType(position) == 2 || getItemViewType(position) == 3) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            params.setFullSpan(true);
        }
    }

    public void appendData(ModuleDataEntity.DataEntity dataEntity) {
        // Unlike setData, nothing is cleared, so all three lists grow. The head row is not
        // notified here, so it shows the added top and head items only when it is bound again.
        topItems.addAll(dataEntity.getTop());
        headItems.addAll(dataEntity.getHead());
        for (ModuleItemEntity dataBean : dataEntity.getFeed()) {
            TopicItemEntity homeFeedFirstEntity = (TopicItemEntity) BaseQfDelegateAdapter.convertData(dataBean.getData(), TopicItemEntity.class);
            feedItems.add(homeFeedFirstEntity);
        }
        // feedItems.size() already counts the new items. Taking their count away and adding the
        // head offset of one gives the old footer position, where they are inserted, so the footer
        // is pushed down by that count.
        notifyItemRangeInserted(feedItems.size() - dataEntity.getFeed().size() + 1, dataEntity.getFeed().size());
    }

    public int getFooterState() {
        return footerState;
    }

    /**
     * 发送点赞请求
     */
    public final void sendLike(int topicId, LinearLayout likeLayout, TextView likeText, String likeNum, TopicItemEntity item) {
        // Disabled here and enabled again in onAfter.
        likeLayout.setEnabled(false);
        TopicSideApi topicSideApi = ApiClient.create(TopicSideApi.class);
        // topicId is sent as a string; the other two arguments are fixed.
        Call<BaseEntity<Void>> baseEntityCall = topicSideApi.likeSide(topicId + "", 0, 2);
        baseEntityCall.enqueue(new QfCallback<BaseEntity<Void>>() {
            // Nothing to do on success, because LikeAnimatorListener has already changed the
            // count, the icon and is_liked.
            @Override
            public void onSuc(BaseEntity<Void> entity) {

            }

            @Override
            public void onOtherRet(BaseEntity<Void> entity, int ret) {
                // likeNum is the count captured before the animation changed it, so the shown text
                // goes back to its old value.
                likeText.setText(likeNum);
                //点赞失败，这里应该点赞状态是反向的
                if (item.getIs_liked() == 1) {
                    item.setIs_liked(0);
                } else {
                    item.setIs_liked(1);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errCode) {
            }

            @Override
            public void onAfter() {
                // Enables the layout and makes it clickable again, undoing setEnabled(false) above
                // and setClickable(false) in LikeClickListener.
                likeLayout.setEnabled(true);
                likeLayout.setClickable(true);
            }
        });
    }
}
