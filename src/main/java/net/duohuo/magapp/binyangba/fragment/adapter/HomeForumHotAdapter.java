/*
 * Feeds a RecyclerView with forum posts from plates, followed by one trailing footer row.
 * getItemViewType picks a layout for each post from its image list, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder fills the title, author, hit count, date, promotion
 * badge and images, showing titles grey when the post's tid is in readTids. A tap on a row goes
 * through openPost, which drops taps within a second of the last one, records the tid, rebinds the
 * row and starts PostActivity. The footer shows the load phase held in state, and its retry view
 * sends message 1 to handler. inflater, plates, context, readTids and handler must all be set
 * before the list is shown.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import app.util.Logger;
import app.util.StringUtils;
import app.util.StringUtils;
import app.util.ImageTypes;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.List;

import app.util.TextSpanFactory;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.entity.forum.ResultForumPlateEntity;

public class HomeForumHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives message 1 when the footer's retry view is tapped; nothing else in the adapter sends
     * to it.
     */
    public Handler handler;
    public LayoutInflater inflater;
    /**
     * Posts in display order: list index i is adapter position i, and the footer sits at
     * plates.size(). It must not be null, because getItemCount reads its size.
     */
    public List<ResultForumPlateEntity.ForumPlateEntity> plates;
    /**
     * Footer phase read on each footer bind: 1 loading, 2 no more, 3 retry, 4 load more. Any other
     * value leaves the footer views as they were.
     */
    public int state;

    public Context context;

    //已经点击过的帖子
    public List<Integer> readTids;

    @Override
    public int getItemCount() {
        // One more than the post count, to make room for the footer, so an empty list still yields
        // one footer row.
        return plates.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // The last position is always the footer. With 5 posts, getItemCount is 6 and position 5
        // gives type 3.
        if (((position + 1) == getItemCount())) {
            return 3;
        }

        // An empty image list picks the text-only layout (type 0).
        if (plates.get(position) != null && plates.get(position).getImgs() != null && plates.get(position).getImgs().size() == 0) {
            return 0;
        }

        // Three or more images pick the three-image layout (type 2). A null post, a null image
        // list, or one or two images fall through to the one-image layout (type 1).
        if (plates.get(position) != null && plates.get(position).getImgs() != null && plates.get(position).getImgs().size() > 2) {
            return 2;
        }

        return 1;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception thrown while binding is caught and dropped, so a row whose binding throws
        // keeps whatever was set before the throw.
        try {
            if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                Logger.debug("FooterViewHolder", "state" + state);
                // Each known state makes exactly one of the four footer views visible; the
                // branches differ only in which one.
                switch (state) {
                    case 4://加载更多
                        footerHolder.progressBar.setVisibility(View.GONE);
                        footerHolder.againView.setVisibility(View.GONE);
                        footerHolder.noMoreView.setVisibility(View.GONE);
                        footerHolder.loadMoreView.setVisibility(View.VISIBLE);
                        break;
                    case 3://重新加载
                        footerHolder.progressBar.setVisibility(View.GONE);
                        footerHolder.againView.setVisibility(View.VISIBLE);
                        footerHolder.noMoreView.setVisibility(View.GONE);
                        footerHolder.loadMoreView.setVisibility(View.GONE);
                        break;
                    case 2://没有更多
                        footerHolder.progressBar.setVisibility(View.GONE);
                        footerHolder.againView.setVisibility(View.GONE);
                        footerHolder.noMoreView.setVisibility(View.VISIBLE);
                        footerHolder.loadMoreView.setVisibility(View.GONE);
                        break;
                    case 1://正在加载
                        footerHolder.progressBar.setVisibility(View.VISIBLE);
                        footerHolder.againView.setVisibility(View.GONE);
                        footerHolder.noMoreView.setVisibility(View.GONE);
                        footerHolder.loadMoreView.setVisibility(View.GONE);
                        break;
                }
                // The listener is set again on every footer bind, replacing the previous one; the
                // handler decides what a retry does.
                footerHolder.againView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1);
                    }
                });
            } else if (holder instanceof PlateNoImageViewHolder) {
                final ResultForumPlateEntity.ForumPlateEntity entity = plates.get(position);
                final PlateNoImageViewHolder noImageHolder = (PlateNoImageViewHolder) holder;

                // 已点击
                boolean hasClick = readTids.contains(entity.getTid());
                // readTids holds boxed Integers, so contains matches the autoboxed tid by value.
                // openPost adds to this list, so the title turns grey once the row is rebound.
                if (hasClick) {
                    noImageHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
                } else {
                    noImageHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
                }

                // The "" + prefix turns a null subject into the text null. setTitleSpan at the end
                // of this branch sets the title text again from the same subject.
                noImageHolder.tv_title.setText("" + entity.getSubject());
                noImageHolder.tv_comments_num.setText("" + entity.getHits());
                noImageHolder.tv_post_time.setText("" + entity.getPostdate());

                String author = entity.getAuthor();
                // When StringUtils.isEmpty reports the author as empty, the label is hidden
                // instead of showing blank text.
                if (StringUtils.isEmpty(author)) {
                    noImageHolder.tv_author.setVisibility(View.GONE);
                } else {
                    noImageHolder.tv_author.setVisibility(View.VISIBLE);
                    noImageHolder.tv_author.setText(author);
                }

                // Only a show_ad value of 1 shows the promotion icon. Any other value hides it,
                // which also resets a recycled holder.
                if (entity.getShow_ad() == 1) {
                    noImageHolder.icon_spread.setVisibility(View.VISIBLE);
                } else {
                    noImageHolder.icon_spread.setVisibility(View.GONE);
                }

                // position is captured at bind time and passed to openPost, so that exact row is
                // rebound after the tap.
                noImageHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPost(entity.getTid(), position);
                    }
                });
                setTitleSpan(entity, noImageHolder.tv_title);
            } else if (holder instanceof PlateOneImageViewHolder) {
                final ResultForumPlateEntity.ForumPlateEntity entity = plates.get(position);
                final PlateOneImageViewHolder oneImageHolder = (PlateOneImageViewHolder) holder;

                boolean hasClick = readTids.contains(entity.getTid());
                // The line count check below reads the title's current layout, so the plain
                // subject is set first.
                oneImageHolder.tv_title.setText("" + entity.getSubject());
                if (hasClick) {
                    oneImageHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
                } else {
                    oneImageHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
                }

                // Titles shorter than three lines centre the image vertically. Three or more lines
                // remove that rule through addRule(..., 0). The params are set back on the view so
                // the change takes effect on a recycled row.
                if (oneImageHolder.tv_title.getLineCount() < 3) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) oneImageHolder.image.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    oneImageHolder.image.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) oneImageHolder.image.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    oneImageHolder.image.setLayoutParams(layoutParams);
                }

                String author = entity.getAuthor();
                if (StringUtils.isEmpty(author)) {
                    oneImageHolder.tv_author.setVisibility(View.GONE);
                } else {
                    oneImageHolder.tv_author.setVisibility(View.VISIBLE);
                    oneImageHolder.tv_author.setText(author);
                }

                oneImageHolder.tv_comments_num.setText("" + entity.getHits());
                // attnum is a string count, so "5" becomes "5图".
                oneImageHolder.tv_image_num.setText(entity.getAttnum() + "图");
                if (entity.getShow_ad() == 1) {
                    oneImageHolder.icon_spread.setVisibility(View.VISIBLE);
                } else {
                    oneImageHolder.icon_spread.setVisibility(View.GONE);
                }

                // Stays empty when there are no images or the first URL is empty, so the image
                // view then receives an empty URI.
                String url = "";
                if (entity.getImgs() != null && entity.getImgs().size() != 0) {
                    String firstImageUrl = entity.getImgs().get(0).getUrl();
                    url = StringUtils.isEmpty(firstImageUrl) ? "" : firstImageUrl;
                }

                // With exactly one attachment, the count label is hidden and the GIF badge follows
                // the URL. With any other attnum, including null, the badge is hidden and the
                // count is shown.
                if ("1".equals(entity.getAttnum())) {
                    oneImageHolder.tv_image_num.setVisibility(View.GONE);
                    if (ImageTypes.isGif(url)) {
                        oneImageHolder.icon_gif.setVisibility(View.VISIBLE);
                    } else {
                        oneImageHolder.icon_gif.setVisibility(View.GONE);
                    }
                } else {
                    oneImageHolder.icon_gif.setVisibility(View.GONE);
                    oneImageHolder.tv_image_num.setVisibility(View.VISIBLE);
                }

                // Even a GIF URL goes through setImageURI here rather than loadGif, so this row
                // does not get the autoplay controller.
                oneImageHolder.image.setImageURI(Uri.parse(url));
                oneImageHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPost(entity.getTid(), position);
                    }
                });
                setTitleSpan(entity, oneImageHolder.tv_title);
            } else if (holder instanceof PlateMoreImageViewHolder) {
                final ResultForumPlateEntity.ForumPlateEntity entity = plates.get(position);
                PlateMoreImageViewHolder moreImageHolder = (PlateMoreImageViewHolder) holder;

                boolean hasClick = readTids.contains(entity.getTid());
                if (hasClick) {
                    moreImageHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
                } else {
                    moreImageHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
                }

                moreImageHolder.tv_title.setText("" + entity.getSubject());
                String author = entity.getAuthor();
                if (StringUtils.isEmpty(author)) {
                    moreImageHolder.tv_author.setVisibility(View.GONE);
                } else {
                    moreImageHolder.tv_author.setVisibility(View.VISIBLE);
                    moreImageHolder.tv_author.setText(author);
                }
                moreImageHolder.tv_comments_num.setText("" + entity.getHits());
                moreImageHolder.tv_post_time.setText("" + entity.getPostdate());
                if (entity.getShow_ad() == 1) {
                    moreImageHolder.icon_spread.setVisibility(View.VISIBLE);
                } else {
                    moreImageHolder.icon_spread.setVisibility(View.GONE);
                }

                String url1 = "";
                String url2 = "";
                String url3 = "";
                // Only a non-empty list fills the image slots. The switch uses the list size, and
                // any size of three or more takes default and reads the first three entries.
                if (entity.getImgs() != null && entity.getImgs().size() != 0) {
                    switch (entity.getImgs().size()) {
                        case 1:
                            url1 = entity.getImgs().get(0).getUrl();
                            url1 = StringUtils.isEmpty(url1) ? "" : url1;

                            // Unused slots are made INVISIBLE rather than GONE, so they still take
                            // up their space in the row.
                            moreImageHolder.rl_first.setVisibility(View.VISIBLE);
                            moreImageHolder.rl_second.setVisibility(View.INVISIBLE);
                            moreImageHolder.rl_third.setVisibility(View.INVISIBLE);
                            break;

                        case 2:
                            url1 = entity.getImgs().get(0).getUrl();
                            url2 = entity.getImgs().get(1).getUrl();
                            url1 = StringUtils.isEmpty(url1) ? "" : url1;
                            url2 = StringUtils.isEmpty(url2) ? "" : url2;

                            moreImageHolder.rl_first.setVisibility(View.VISIBLE);
                            moreImageHolder.rl_second.setVisibility(View.VISIBLE);
                            moreImageHolder.rl_third.setVisibility(View.INVISIBLE);
                            break;

                        default:
                            url1 = entity.getImgs().get(0).getUrl();
                            url2 = entity.getImgs().get(1).getUrl();
                            url3 = entity.getImgs().get(2).getUrl();
                            url1 = StringUtils.isEmpty(url1) ? "" : url1;
                            url2 = StringUtils.isEmpty(url2) ? "" : url2;
                            url3 = StringUtils.isEmpty(url3) ? "" : url3;
                            moreImageHolder.rl_first.setVisibility(View.VISIBLE);
                            moreImageHolder.rl_second.setVisibility(View.VISIBLE);
                            moreImageHolder.rl_third.setVisibility(View.VISIBLE);
                            break;
                    }

                    moreImageHolder.tv_image_num.setText(entity.getAttnum() + "图");
                    // An attnum that fails to parse leaves imgNum at 0, which hides the count
                    // label.
                    int imgNum = 0;
                    try {
                        imgNum = Integer.valueOf(entity.getAttnum());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // More than three attachments show the count and hide the third GIF badge. For
                    // example, attnum "7" shows "7图", while "3" hides the label and lets the third
                    // badge follow url3.
                    if (imgNum > 3) {
                        moreImageHolder.tv_image_num.setVisibility(View.VISIBLE);
                        moreImageHolder.icon_gif_third.setVisibility(View.GONE);
                    } else {
                        moreImageHolder.tv_image_num.setVisibility(View.GONE);
                        if (ImageTypes.isGif(url3)) {
                            moreImageHolder.icon_gif_third.setVisibility(View.VISIBLE);
                        } else {
                            moreImageHolder.icon_gif_third.setVisibility(View.GONE);
                        }
                    }

                    // GIF URLs go through loadGif to get an autoplaying controller; other URLs,
                    // including empty ones, use setImageURI.
                    if (ImageTypes.isGif(url1)) {
                        loadGif(moreImageHolder.image_first, url1);
                    } else {
                        moreImageHolder.image_first.setImageURI(Uri.parse(url1));
                    }

                    if (ImageTypes.isGif(url2)) {
                        loadGif(moreImageHolder.image_second, url2);
                    } else {
                        moreImageHolder.image_second.setImageURI(Uri.parse(url2));
                    }

                    if (ImageTypes.isGif(url3)) {
                        loadGif(moreImageHolder.image_third, url3);
                    } else {
                        moreImageHolder.image_third.setImageURI(Uri.parse(url3));
                    }

                    // The first two GIF badges depend only on their URLs; the third badge was set
                    // above together with the count label.
                    if (ImageTypes.isGif(url1)) {
                        moreImageHolder.icon_gif_first.setVisibility(View.VISIBLE);
                    } else {
                        moreImageHolder.icon_gif_first.setVisibility(View.GONE);
                    }

                    if (ImageTypes.isGif(url2)) {
                        moreImageHolder.icon_gif_second.setVisibility(View.VISIBLE);
                    } else {
                        moreImageHolder.icon_gif_second.setVisibility(View.GONE);
                    }
                } else {
                    // A post with no images hides the whole image strip.
                    moreImageHolder.ll_image.setVisibility(View.GONE);
                }

                moreImageHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPost(entity.getTid(), position);
                    }
                });
                // Runs last, so the title built by setTitleSpan replaces the plain one set above.
                setTitleSpan(entity, moreImageHolder.tv_title);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type outside 0 to 3.
        RecyclerView.ViewHolder holder = null;
        // Types match getItemViewType: 0 text-only, 1 one image, 2 three images, 3 footer.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_home_noimage, parent, false);
            holder = new PlateNoImageViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_home_oneimage_normal, parent, false);
            holder = new PlateOneImageViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_home_threeimage, parent, false);
            holder = new PlateMoreImageViewHolder(view);
        } else if (viewType == 3) {
            // The footer is inflated without a parent, so its root gets no layout params from the
            // parent; full width and wrap-content height are set here instead.
            View view = inflater.inflate(R.layout.item_footer, null);
            view.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    /**
     * Shows an image through a Fresco controller with animation autoplay, so a GIF plays once
     * loaded. A null view is ignored, and an empty URL gets an empty URI, as a plain image would.
     */
    public final void loadGif(SimpleDraweeView srvImage, String imageUrl) {
        if (srvImage == null) {
            return;
        }

        if (StringUtils.isEmpty(imageUrl)) {
            srvImage.setImageURI(Uri.parse(""));
        } else {
            //生成gif动画
            Logger.debug("playGifImage", "url===>" + imageUrl);
            Uri uri = Uri.parse(imageUrl);
            AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
            // Turns animation autoplay on before building the controller.
            builder.setAutoPlayAnimations(true);
            // The cast is needed because builder is held as the abstract type, while
            // Fresco.newDraweeControllerBuilder returns the pipeline builder.
            srvImage.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) builder).build());
        }
    }

    /**
     * Footer holder. Its four views are looked up by id, and onBindViewHolder shows one of them
     * according to state.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView noMoreView;
        public TextView againView;
        public TextView loadMoreView;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
            noMoreView = (TextView) view.findViewById(R.id.tv_footer_nomore);
            againView = (TextView) view.findViewById(R.id.tv_footer_again);
            loadMoreView = (TextView) view.findViewById(R.id.tv_footer_loadmore);
        }
    }


    /**
     * Time in epoch milliseconds of the last tap seen by isDoubleClick; 0 until the first tap.
     */
    public long lastClickTime;

    /**
     * Returns true when this call comes within 1000 ms of the previous call, and records the
     * current time either way. A first tap at time T passes because it is compared against 0. Taps
     * at T+800 and T+1600 are both blocked, because each comes 800 ms after the one before.
     */
    public boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens a post unless isDoubleClick blocks the tap. The tid is put into the intent as a string
     * extra named tid. It is also added to readTids, and the row at pos is rebound so its title
     * turns grey before PostActivity starts. Repeated opens can add the same tid more than once,
     * which contains handles without trouble.
     */
    public final void openPost(int tid, int pos) {
        if (!isDoubleClick()) {
            Intent intent = new Intent(context, PostActivity.class);
            intent.putExtra("tid", tid + "");
            readTids.add(tid);
            notifyItemChanged(pos);
            context.startActivity(intent);
        }
    }


    /**
     * 设置标题文字开头小图片
     */
    public final void setTitleSpan(ResultForumPlateEntity.ForumPlateEntity entity, TextView tv_title) {
        // Starts from the raw subject. Redpkg 1 and special 4 each pass the text through
        // TextSpanFactory.prependImage, and when both apply the sign icon call runs on the text
        // already changed by the red packet call. The result replaces whatever text the title had.
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(entity.getSubject());

        //红包
        if (entity.getRedpkg() == 1) {
            spannableStr = TextSpanFactory.prependImage(spannableStr, R.mipmap.icon_title_red_packet, true);
        }

        //签到
        if (entity.getSpecial() == 4) {
            spannableStr = TextSpanFactory.prependImage(spannableStr, R.mipmap.icon_title_sign, false);
        }

        tv_title.setText(spannableStr);
    }

    public class PlateNoImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_source)
        public TextView tv_author;
        @BindView(R.id.tv_view_num)
        public TextView tv_comments_num;
        @BindView(R.id.tv_time)
        public TextView tv_post_time;
        @BindView(R.id.icon_spread)
        public ImageView icon_spread;

        public View root;

        public PlateNoImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            root = itemView;
        }
    }

    /**
     * One-image row bound by ButterKnife. image is a Fresco view whose RelativeLayout params
     * onBindViewHolder adjusts to the title's line count.
     */
    public class PlateOneImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_source)
        public TextView tv_author;
        @BindView(R.id.ll_bottom)
        public LinearLayout ll_bottom;
        @BindView(R.id.icon_gif)
        public ImageView icon_gif;
        @BindView(R.id.tv_view_num)
        public TextView tv_comments_num;
        @BindView(R.id.icon_spread)
        public ImageView icon_spread;
        @BindView(R.id.tv_image_num)
        public TextView tv_image_num;

        @BindView(R.id.image)
        public SimpleDraweeView image;
        @BindView(R.id.rl_image)
        public RelativeLayout rlImage;

        public View root;

        public PlateOneImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            root = itemView;
        }
    }

    /**
     * Three-image row with three image slots, a GIF badge per slot and an image count label.
     */
    public class PlateMoreImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_source)
        public TextView tv_author;
        @BindView(R.id.tv_view_num)
        public TextView tv_comments_num;
        @BindView(R.id.tv_time)
        public TextView tv_post_time;
        @BindView(R.id.icon_spread)
        public ImageView icon_spread;
        @BindView(R.id.image_first)
        public SimpleDraweeView image_first;
        @BindView(R.id.image_second)
        public SimpleDraweeView image_second;
        @BindView(R.id.image_third)
        public SimpleDraweeView image_third;
        @BindView(R.id.tv_image_num)
        public TextView tv_image_num;
        @BindView(R.id.rl_first)
        public RelativeLayout rl_first;
        @BindView(R.id.rl_second)
        public RelativeLayout rl_second;
        @BindView(R.id.rl_third)
        public RelativeLayout rl_third;
        @BindView(R.id.ll_image)
        public LinearLayout ll_image;
        @BindView(R.id.icon_gif_first)
        public SimpleDraweeView icon_gif_first;
        @BindView(R.id.icon_gif_second)
        public SimpleDraweeView icon_gif_second;
        @BindView(R.id.icon_gif_third)
        public SimpleDraweeView icon_gif_third;

        public View root;

        public PlateMoreImageViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            ButterKnife.bind(this, itemView);

            // The GIF badges start hidden. This must come after ButterKnife.bind, which is what
            // fills these fields.
            icon_gif_first.setVisibility(View.GONE);
            icon_gif_second.setVisibility(View.GONE);
            icon_gif_third.setVisibility(View.GONE);
        }
    }
}
