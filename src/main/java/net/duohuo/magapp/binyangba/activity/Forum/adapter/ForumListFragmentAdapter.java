/*
 * Adapter for a RecyclerView forum thread list that lays rows out as an optional top row, one row
 * per thread, and a trailing footer. The top row holds a nested list of pinned items. Thread rows
 * pick one of four layouts from the thread's local publish state and its image count. The footer
 * shows loading, retry or no-more text from footerState. Positions map to threadList by
 * subtracting topItemCount, and clickedTids records opened threads so their titles turn grey. The
 * public fields, above all context, inflater, clickedTids and handler, must hold values before the
 * list binds, because binding reads them without null checks.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;
import app.util.Logger;
import app.util.StringUtils;
import app.util.ImageTypes;

import java.util.List;

import app.util.TextSpanFactory;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPublishActivity;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.entity.forum.ForumListActivityEntity;
import net.duohuo.magapp.binyangba.service.UpLoadService;

public class ForumListFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for resolving colors, building intents, starting activities and the service, and for
     * the package name that prefixes local image paths.
     */
    public Context context;
    /**
     * Only onCreateViewHolder uses it, to inflate every row layout with the parent but without
     * attaching.
     */
    public LayoutInflater inflater;
    /**
     * View type codes returned by getItemViewType and mapped back to layouts in
     * onCreateViewHolder; a code it doesn't match falls through to the footer layout.
     */
    private static final int PUSH = 0;//顶部
    public static final int FOOTER = 2;//底部

    private static final int FORUM = 3;//新闻
    private static final int FORUM_ONE_IMAGE = 4;
    private static final int FORUM_MORE_IMAGE = 5;
    private static final int FORUM_PUBLISH = 6;//本地发表新闻状态

    /**
     * Footer mode read on each footer bind: 1 shows the progress bar, 3 the retry text, 2 the
     * no-more text. Any other value leaves the three views as the recycled holder last had them.
     */
    public int footerState;
    /**
     * Nothing in this class calls it; other classes reach it through getItemClickListener.
     */
    public OnPositionSelectedListener itemClickListener;
    /**
     * Handed whole, with topSelectedIndex, to a fresh ForumListTopItemAdapter each time the top
     * row binds.
     */
    public List<ForumListActivityEntity.DataEntity.Topped> toppedList;
    /**
     * Thread rows in list order. An entry whose getState() is not 0 is a local post that is
     * sending (1) or failed (2), and it gets the publish layout.
     */
    public List<ForumListActivityEntity.DataEntity.ThreadEntity> threadList;

    /**
     * Tids of threads the user opened. openPostActivity adds to it, and every thread bind checks
     * it to choose the grey or dark title color.
     */
    public List<Integer> clickedTids;
    /**
     * Count of rows before the first thread. getItemViewType only treats row 0 as the top row when
     * this is exactly 1, and every thread lookup uses position - topItemCount.
     */
    public int topItemCount;

    /**
     * Passed to appendToppedItems along with toppedList when the top row binds.
     */
    public int topSelectedIndex;
    /**
     * Forwarded as the "tag_tab" extra when a failed local post is opened for editing.
     */
    public int tabIndex;

    /**
     * Receives message 1 when the footer's retry text is tapped, so it must be set before a footer
     * in retry mode can be clicked.
     */
    public Handler handler;


    // 供其他类读取字段的静态访问方法
    public static Handler getHandler(ForumListFragmentAdapter adapter) {
        return adapter.handler;
    }

    public static Context getContext(ForumListFragmentAdapter adapter) {
        return adapter.context;
    }

    public static int getTopItemCount(ForumListFragmentAdapter adapter) {
        return adapter.topItemCount;
    }

    public static int getTabIndex(ForumListFragmentAdapter adapter) {
        return adapter.tabIndex;
    }

    /**
     * Returns the adapter's own list reference, so changes made through it show up in getItemCount
     * and binding once the adapter is notified.
     */
    public static List<ForumListActivityEntity.DataEntity.ThreadEntity> getThreadList(ForumListFragmentAdapter adapter) {
        return adapter.threadList;
    }

    public static OnPositionSelectedListener getItemClickListener(ForumListFragmentAdapter adapter) {
        return adapter.itemClickListener;
    }


    /**
     * Row count is topItemCount plus one footer plus the threads. Example: topItemCount 1 with 10
     * threads gives 12 rows (row 0 top, rows 1 to 10 threads, row 11 footer). A null or empty list
     * gives topItemCount + 1.
     */
    @Override
    public int getItemCount() {
        int normalItemCount = topItemCount + 1;//+1是给底部准备的
        if (threadList != null && threadList.size() != 0) {
            return normalItemCount + threadList.size();
        } else {
            return normalItemCount;
        }
    }

    /**
     * Chooses the layout for a row; the top and footer checks come first so those rows never index
     * into threadList.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && topItemCount == 1) { // 顶部
            return PUSH;
        }
        // The last row is always the footer. This test runs before any list access, so a null
        // threadList with only the footer left still works.
        if (position + 1 == getItemCount()) {//底部
            return FOOTER;
        }
        // Example: with topItemCount 1, position 3 reads threadList index 2.
        List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgList= threadList.get(position - topItemCount).getImgs();
        // The local state is tested before the images, so a sending or failed post uses the
        // publish layout whatever its image count.
        if(threadList.get(position -topItemCount).getState()!=0){//本地提交状态
            return FORUM_PUBLISH;
        }
        if (imgList == null) {//纯文字
            return FORUM;
        }
        if(imgList.size() == 0){
            return FORUM;
        }
        // More than two images selects the three-image layout. One or two images select the
        // single-image layout, which shows only the first.
        if(imgList.size() > 2) {//三张图
            return FORUM_MORE_IMAGE;
        }
        return FORUM_ONE_IMAGE;
    }

    /**
     * Binds by holder class. Each thread branch also requires position >= topItemCount, so the
     * index position - topItemCount is never negative.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The top row gets a new vertical layout manager, animator and ForumListTopItemAdapter on
        // every bind, so rebinding it rebuilds the nested list from toppedList.
        if (holder instanceof TopRecyclerViewHolder) {
            TopRecyclerViewHolder topRecyclerViewHolder = (TopRecyclerViewHolder) holder;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            ((TopRecyclerViewHolder) holder).recyclerView.setLayoutManager(linearLayoutManager);
            topRecyclerViewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            ForumListTopItemAdapter forumListTopItemAdapter = new ForumListTopItemAdapter(context);
            topRecyclerViewHolder.recyclerView.setAdapter(forumListTopItemAdapter);
            forumListTopItemAdapter.appendToppedItems(toppedList,topSelectedIndex);
        } else if (holder instanceof FooterViewHolder) {//底部显示或隐藏
            final FooterViewHolder footViewHolder = (FooterViewHolder) holder;
            switch (footerState) {
                case 1:
                    footViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footViewHolder.againText.setVisibility(View.GONE);
                    footViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 3:
                    footViewHolder.progressBar.setVisibility(View.GONE);
                    footViewHolder.againText.setVisibility(View.VISIBLE);
                    footViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    footViewHolder.progressBar.setVisibility(View.GONE);
                    footViewHolder.againText.setVisibility(View.GONE);
                    footViewHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // The listener is set on every footer bind whatever the mode; the retry text can only
            // be tapped while it is visible (mode 3).
            footViewHolder.againText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.sendEmptyMessage(1);
                }
            });
        } else if (position > topItemCount - 1 && holder instanceof ForumNoImageViewHolder) {//普通的文字列表
            final ForumListActivityEntity.DataEntity.ThreadEntity threadEntity = threadList.get(position - topItemCount);
            ForumNoImageViewHolder noImageViewHolder = (ForumNoImageViewHolder) holder;
            // Joining with "" makes each value text for setText; a getter that returns null shows
            // as the word "null".
            noImageViewHolder.titleView.setText("" + threadEntity.getSubject());
            noImageViewHolder.commentsView.setText("" + threadEntity.getReplies());
            noImageViewHolder.postTimeView.setText("" + threadEntity.getPostdate());
            noImageViewHolder.authorView.setText("" + threadEntity.getAuthor());
           // Read state: a tid in clickedTids gives the grey color_949494 title, otherwise
           // color_333333. Both branches set a color because holders are reused between threads.
           boolean mItemHasClicked= clickedTids.contains(threadEntity.getTid());
            Logger.debug("mItemHasClicked" ,"mItemHasClicked:"+mItemHasClicked+",mItemClickIdList:"+clickedTids.toString() );
            if (mItemHasClicked){
                noImageViewHolder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.color_949494));
            }else {
                noImageViewHolder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.color_333333));
            }

            noImageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening the post adds its tid to clickedTids, and notifyItemChanged then
                    // rebinds this row so the title turns grey right away.
                    openPostActivity("" + threadEntity.getTid());
                    notifyItemChanged(position);
                }
            });

            // Replaces the plain subject set above with a spannable title that may start with icon
            // images; the read-state color set earlier stays in effect.
            setTitle(threadEntity,noImageViewHolder.titleView);
        }else if (position > topItemCount - 1 && holder instanceof ForumOneImageViewHolder) {//带一张图片的文字列表
            final ForumListActivityEntity.DataEntity.ThreadEntity threadEntity = threadList.get(position - topItemCount);
            ForumOneImageViewHolder oneImageViewHolder = (ForumOneImageViewHolder) holder;
            // Attachment count as text, shown as the count followed by "图" and hidden below for
            // some values.
            String attachNum = threadEntity.getAttnum();
            oneImageViewHolder.authorView.setText("" + threadEntity.getAuthor());
            oneImageViewHolder.titleView.setText("" + threadEntity.getSubject());
            oneImageViewHolder.commentsView.setText("" + threadEntity.getReplies());
            oneImageViewHolder.imageCountView.setText(attachNum + "图");
            boolean mItemHasClicked= clickedTids.contains(threadEntity.getTid());
            Logger.debug("mItemHasClicked" ,"mItemHasClicked:"+mItemHasClicked+",mItemClickIdList:"+clickedTids.toString() );
            if (mItemHasClicked){
                oneImageViewHolder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.color_949494));
            }else {
                oneImageViewHolder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.color_333333));
            }
            // With fewer than three title lines the image is centered vertically. Otherwise the
            // rule is removed by passing 0. Both branches are needed because layout params stay on
            // recycled views.
            if (oneImageViewHolder.titleView.getLineCount() < 3) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) oneImageViewHolder.imageView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                oneImageViewHolder.imageView.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) oneImageViewHolder.imageView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                oneImageViewHolder.imageView.setLayoutParams(layoutParams);
            }
            // The count badge is hidden when attnum is empty or exactly "1", since a single-image
            // row then already shows the only image.
            if (StringUtils.isEmpty(attachNum) || threadEntity.getAttnum().equals("1")) {
                oneImageViewHolder.imageCountView.setVisibility(View.GONE);
            } else {
                oneImageViewHolder.imageCountView.setVisibility(View.VISIBLE);
            }
            String imageUrlPath = "" + threadEntity.getImgs().get(0).getAttachurl();
            Logger.debug("ForumListFragmentAdapter", "imageUrlPath===>" + imageUrlPath);
            if (imageUrlPath.startsWith("http")) {
                imageUrlPath = "" + imageUrlPath;
            } else {
                imageUrlPath = "file://" + context.getPackageName() + "/" + imageUrlPath;
            }
            // Loaded with a resize request of 200 by 200.
            ImageLoader.loadResizedImageCustom(oneImageViewHolder.imageView, "" + imageUrlPath, 200, 200);
            // Shows the GIF badge over the image when ImageTypes.isGif accepts the final URI, and
            // hides it otherwise so recycled rows don't keep it.
            if (ImageTypes.isGif(imageUrlPath)) {//是GIF图
                oneImageViewHolder.gifView.setVisibility(View.VISIBLE);
            } else {
                oneImageViewHolder.gifView.setVisibility(View.GONE);
            }

            oneImageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPostActivity("" + threadEntity.getTid());
                    notifyItemChanged(position);

                }
            });

            setTitle(threadEntity,oneImageViewHolder.titleView);

        } else if (position > topItemCount - 1 && holder instanceof ForumMoreImageViewHolder) {//带三张图的文字列表
            final ForumListActivityEntity.DataEntity.ThreadEntity threadEntity = threadList.get(position - topItemCount);
            ForumMoreImageViewHolder moreImageViewHolder = (ForumMoreImageViewHolder) holder;

            String attachNum = threadEntity.getAttnum();

            moreImageViewHolder.titleView.setText("" + threadEntity.getSubject());
            moreImageViewHolder.authorView.setText("" + threadEntity.getAuthor());
            moreImageViewHolder.commentsView.setText("" + threadEntity.getReplies());
            moreImageViewHolder.postTimeView.setText("" + threadEntity.getPostdate());
            moreImageViewHolder.imageCountView.setText(attachNum + "图");
            boolean mItemHasClicked= clickedTids.contains(threadEntity.getTid());
            Logger.debug("mItemHasClicked" ,"mItemHasClicked:"+mItemHasClicked+",mItemClickIdList:"+clickedTids.toString() );
            if (mItemHasClicked){
                moreImageViewHolder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.color_949494));
            }else {
                moreImageViewHolder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.color_333333));
            }

            // The badge is hidden when attnum is empty or exactly "3", the number of images
            // already on screen.
            if (StringUtils.isEmpty(attachNum) || threadEntity.getAttnum().equals("3")) {
                moreImageViewHolder.imageCountView.setVisibility(View.GONE);
            } else {
                moreImageViewHolder.imageCountView.setVisibility(View.VISIBLE);
            }

            String url_1 = "" + threadEntity.getImgs().get(0).getAttachurl();
            String url_2 = "" + threadEntity.getImgs().get(1).getAttachurl();
            String url_3 = "" + threadEntity.getImgs().get(2).getAttachurl();
            Logger.debug("ForumListFragmentAdapter", "firsg_img_url===>" + url_1 + "\nsecond_img_url===>" + url_2 + "\nthird_img_url===>" + url_3);
            if (url_1.startsWith("http")) {
                url_1 = "" + url_1;
            } else {
                url_1 = "file://" + context.getPackageName() + "/" + url_1;
            }
            if (url_2.startsWith("http")) {
                url_2 = "" + url_2;
            } else {
                url_2 = "file://" + context.getPackageName() + "/" + url_2;
            }
            if (url_3.startsWith("http")) {
                url_3 = "" + url_3;
            } else {
                url_3 = "file://" + context.getPackageName() + "/" + url_3;
            }
            ImageLoader.loadResizedImageCustom(moreImageViewHolder.imageFirst, "" + url_1, 200, 200);
            ImageLoader.loadResizedImageCustom(moreImageViewHolder.imageSecond, "" + url_2, 200, 200);
            ImageLoader.loadResizedImageCustom(moreImageViewHolder.imageThird, "" + url_3, 200, 200);
            // GIF badges are set per slot, each shown or hidden independently, so recycled rows
            // can't keep another thread's badges.
            if (ImageTypes.isGif("" + url_1)) {//第一张图是GIF图
                moreImageViewHolder.gifFirst.setVisibility(View.VISIBLE);
            } else {
                moreImageViewHolder.gifFirst.setVisibility(View.GONE);
            }
            if (ImageTypes.isGif("" + url_2)) {//第二张图是GIF图
                moreImageViewHolder.gifSecond.setVisibility(View.VISIBLE);
            } else {
                moreImageViewHolder.gifSecond.setVisibility(View.GONE);
            }
            if (ImageTypes.isGif("" + url_3)) {//第三张图是GIF图
                moreImageViewHolder.gifThird.setVisibility(View.VISIBLE);
            } else {
                moreImageViewHolder.gifThird.setVisibility(View.GONE);
            }
            moreImageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPostActivity("" + threadEntity.getTid());
                    notifyItemChanged(position);
                }
            });

            setTitle(threadEntity,moreImageViewHolder.titleView);

        } else if (position > topItemCount - 1 && holder instanceof PublishForumViewHolder) {//发表新闻，本地状态文字列表
            final ForumListActivityEntity.DataEntity.ThreadEntity threadEntity = threadList.get(position - topItemCount);
            PublishForumViewHolder PublishForumViewHolder = (PublishForumViewHolder) holder;
            PublishForumViewHolder.titleView.setText("" + threadEntity.getSubject());
            // State 1 (sending) shows author, replies and date and hides the failure panel. State
            // 2 (failed) does the reverse. Other non-zero states leave the views as they were.
            if (threadEntity.getState() == 1) {//正在发送
                PublishForumViewHolder.llSendFailure.setVisibility(View.GONE);
                PublishForumViewHolder.authorView.setVisibility(View.VISIBLE);
                PublishForumViewHolder.commentsView.setVisibility(View.VISIBLE);
                PublishForumViewHolder.postTimeView.setVisibility(View.VISIBLE);
                // Unlike the other fields here, the author is set without joining it to "".
                PublishForumViewHolder.authorView.setText(threadEntity.getAuthor());
                PublishForumViewHolder.commentsView.setText("" + threadEntity.getReplies());
                PublishForumViewHolder.postTimeView.setText("" + threadEntity.getPostdate());
            } else if (threadEntity.getState() == 2) {//发送失败
                PublishForumViewHolder.llSendFailure.setVisibility(View.VISIBLE);
                PublishForumViewHolder.authorView.setVisibility(View.GONE);
                PublishForumViewHolder.commentsView.setVisibility(View.GONE);
                PublishForumViewHolder.postTimeView.setVisibility(View.GONE);
            }

            // Slots without an image keep "", and all three views are still passed to the loader
            // below.
            String url_1 = "";
            String url_2 = "";
            String url_3 = "";
            if (threadEntity.getImgs() == null || threadEntity.getImgs().size() == 0) {//没有图片
                PublishForumViewHolder.llImage.setVisibility(View.GONE);
            } else if (threadEntity.getImgs().size() == 1) {//一张图片
                PublishForumViewHolder.llImage.setVisibility(View.VISIBLE);
                PublishForumViewHolder.imageFirst.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the empty slots' space, so the first image
                // keeps its width and position.
                PublishForumViewHolder.imageSecond.setVisibility(View.INVISIBLE);
                PublishForumViewHolder.rlImageThird.setVisibility(View.INVISIBLE);

                url_1 = "" + threadEntity.getImgs().get(0).getAttachurl();
                url_2 = "";
                url_3 = "";

                if (threadEntity.getImgs().get(0).getAttachurl().startsWith("http")) {
                    url_1 = "" + url_1;
                } else {
                    url_1 = "file://" + context.getPackageName() + "/" + url_1;
                }

            } else if (threadEntity.getImgs().size() == 2) {//两张图片
                PublishForumViewHolder.llImage.setVisibility(View.VISIBLE);
                PublishForumViewHolder.imageFirst.setVisibility(View.VISIBLE);
                PublishForumViewHolder.imageSecond.setVisibility(View.VISIBLE);
                PublishForumViewHolder.rlImageThird.setVisibility(View.INVISIBLE);

                url_1 = "" + threadEntity.getImgs().get(0).getAttachurl();
                url_2 = "" + threadEntity.getImgs().get(1).getAttachurl();
                url_3 = "";

                if (url_1.startsWith("http")) {
                    url_1 = "" + url_1;
                } else {
                    url_1 = "file://" + context.getPackageName() + "/" + url_1;
                }
                if (url_2.startsWith("http")) {
                    url_2 = "" + url_2;
                } else {
                    url_2 = "file://" + context.getPackageName() + "/" + url_2;
                }
            } else if (threadEntity.getImgs().size() >= 3) {//三张图片
                PublishForumViewHolder.llImage.setVisibility(View.VISIBLE);
                PublishForumViewHolder.imageFirst.setVisibility(View.VISIBLE);
                PublishForumViewHolder.imageSecond.setVisibility(View.VISIBLE);
                PublishForumViewHolder.rlImageThird.setVisibility(View.VISIBLE);

                url_1 = "" + threadEntity.getImgs().get(0).getAttachurl();
                url_2 = "" + threadEntity.getImgs().get(1).getAttachurl();
                url_3 = "" + threadEntity.getImgs().get(2).getAttachurl();
                if (url_1.startsWith("http")) {
                    url_1 = "" + url_1;
                } else {
                    url_1 = "file://" + context.getPackageName() + "/" + url_1;
                }
                if (url_2.startsWith("http")) {
                    url_2 = "" + url_2;
                } else {
                    url_2 = "file://" + context.getPackageName() + "/" + url_2;
                }
                if (url_3.startsWith("http")) {
                    url_3 = "" + url_3;
                } else {
                    url_3 = "file://" + context.getPackageName() + "/" + url_3;
                }
            }

            Logger.debug("ForumListFragmentAdapter", "first_img_url: " + url_1 + "\n second_img_url: " + url_2 + "\n third_img_url: " + url_3);
            // All three image views are always loaded, with "" for slots that have no image, at a
            // 200 by 200 resize.
            ImageLoader.loadResizedImageCustom(PublishForumViewHolder.imageFirst, "" + url_1, 200, 200);
            ImageLoader.loadResizedImageCustom(PublishForumViewHolder.imageSecond, "" + url_2, 200, 200);
            ImageLoader.loadResizedImageCustom(PublishForumViewHolder.imageThird, "" + url_3, 200, 200);
            // The badge appears only when attnum parses above 3. Example: "5" shows the count with
            // "图", and "3" hides it. Integer.valueOf throws NumberFormatException for non-numeric
            // text or null, and the catch then clears and hides the badge.
            try {
                if (Integer.valueOf(threadEntity.getAttnum()) > 3) {
                    PublishForumViewHolder.imageCountView.setVisibility(View.VISIBLE);
                    PublishForumViewHolder.imageCountView.setText(threadEntity.getAttnum() + "图");
                } else {
                    PublishForumViewHolder.imageCountView.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                PublishForumViewHolder.imageCountView.setText("");
                PublishForumViewHolder.imageCountView.setVisibility(View.GONE);
            }

            // Retry: sends the stored database id and the list index (position - topItemCount) to
            // UpLoadService with type 9. The entity is set to state 1 and the row rebound before
            // startService, so the row shows as sending at once.
            PublishForumViewHolder.llSendFailure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//重新发表
                    /**
                     * 本地发布列表 , 一个item有3个状态
                     * 正在发布  状态码 : 1
                     * 发布失败  状态码 : 2
                     * 正常item  状态码 : 0
                     */
                    Intent intent = new Intent(context, UpLoadService.class);
                    intent.putExtra("editPublishFailedForum", true);//重新发布新闻列表数据
                    intent.putExtra("type", 9);//重新发布新闻列表数据
                    intent.putExtra("postid", threadEntity.getUploadItemDBId());
                    intent.putExtra("publish_item_sending_index", position - topItemCount);
                    threadEntity.setState(1);
                    notifyItemChanged(position);
                    context.startService(intent);
                }
            });

            // Opens ForumPublishActivity for this failed post, passing its database id as text,
            // its list index and the current tab.
            PublishForumViewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//编辑发布
                    Intent intent = new Intent(context, ForumPublishActivity.class);
                    intent.putExtra("editPublishFailedForum", true);//重新排列新闻列表数据
                    intent.putExtra("edit_item_database_id", "" + threadEntity.getUploadItemDBId());
                    intent.putExtra("publish_item_sending_index", position - topItemCount);//排列新闻列表数据
                    intent.putExtra("tag_tab", tabIndex);//获取到Forum Activit的tabIndex
                    context.startActivity(intent);
                }
            });

            // Deletion is handed to DeleteClickListener, which gets this adapter, the entity and
            // the adapter position.
            PublishForumViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, threadEntity, position));

            // Tapping the whole row only reacts while the post is sending (state 1), with a long
            // toast; failed rows act through their panel buttons.
            PublishForumViewHolder.rlLocalData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**
                     * 本地发布列表 , 一个item有3个状态
                     * 正在发布  状态码 : 1
                     * 发布失败  状态码 : 2
                     * 正常item  状态码 : 0
                     */
                    if(threadEntity.getState() == 1){
                        Toast.makeText(context, "发布中，稍等片刻", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }

    /**
     * Inflates the layout for each type code; FOOTER and any code not matched above use
     * item_footer.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == PUSH) {
            Logger.debug("ForumListFragmetnAdapter", "topForumViewHolder");
            view = inflater.inflate(R.layout.item_forumlist_top_recyclerview, parent, false);
            return new TopRecyclerViewHolder(view);
        } else if (viewType == FORUM) {//文字流布局
            view = inflater.inflate(R.layout.item_plate_noimage, parent, false);
            return new ForumNoImageViewHolder(view);
        } else if (viewType == FORUM_ONE_IMAGE) {//一张图片流布局
            view = inflater.inflate(R.layout.item_plate_oneimage, parent, false);
            return new ForumOneImageViewHolder(view);
        } else if (viewType == FORUM_MORE_IMAGE) {//三张图片流布局
            view = inflater.inflate(R.layout.item_plate_moreimage, parent, false);
            return new ForumMoreImageViewHolder(view);
        } else if (viewType == FORUM_PUBLISH) {//正在发送布局
            view = inflater.inflate(R.layout.item_plate_moreimage_sending, parent, false);
            return new PublishForumViewHolder(view);
        } else {//底部
            view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    //顶部的RecyclerView
    public class TopRecyclerViewHolder extends RecyclerView.ViewHolder {

        /**
         * The nested list that the top row's bind fills with pinned items.
         */
        public RecyclerView recyclerView;

        public TopRecyclerViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        }
    }

    // 文本
    public class ForumNoImageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Refers to the same view as RecyclerView.ViewHolder.itemView; bind code sets click
         * listeners on it.
         */
        public View itemView;
        public TextView titleView;
        public TextView authorView;
        public TextView commentsView;//评论数
        public TextView postTimeView;//发表日期

        public ForumNoImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            authorView = (TextView) itemView.findViewById(R.id.tv_author);
            commentsView = (TextView) itemView.findViewById(R.id.tv_comments_num);
            postTimeView = (TextView) itemView.findViewById(R.id.tv_post_time);
        }
    }

    // 一张图
    public class ForumOneImageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Also refers to the row view passed to super; the click listener for the row is set on
         * it.
         */
        public View itemView;
        public TextView titleView;
        public TextView authorView;
        public TextView commentsView;//评论数
        public SimpleDraweeView imageView;
        public TextView imageCountView;
        public SimpleDraweeView gifView;//GIF图标志

        public ForumOneImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            authorView = (TextView) itemView.findViewById(R.id.tv_author);
            commentsView = (TextView) itemView.findViewById(R.id.tv_comments_num);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
            imageCountView = (TextView) itemView.findViewById(R.id.tv_image_num);
            gifView = (SimpleDraweeView) itemView.findViewById(R.id.icon_gif);
        }
    }

    /**
     * Views for a row with three thumbnails, each thumbnail with its own GIF badge, plus the image
     * count badge.
     */
    public class ForumMoreImageViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView titleView;
        public TextView authorView;
        public TextView commentsView;//评论数
        public TextView postTimeView;//发表日期

        public SimpleDraweeView imageFirst;
        public SimpleDraweeView imageSecond;
        public SimpleDraweeView imageThird;
        public SimpleDraweeView gifFirst;//GIF图标志
        public SimpleDraweeView gifSecond;
        public SimpleDraweeView gifThird;
        public TextView imageCountView;

        public ForumMoreImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            authorView = (TextView) itemView.findViewById(R.id.tv_author);
            commentsView = (TextView) itemView.findViewById(R.id.tv_comments_num);
            postTimeView = (TextView) itemView.findViewById(R.id.tv_post_time);

            imageFirst = (SimpleDraweeView) itemView.findViewById(R.id.image_first);
            imageSecond = (SimpleDraweeView) itemView.findViewById(R.id.image_second);
            imageThird = (SimpleDraweeView) itemView.findViewById(R.id.image_third);
            gifFirst = (SimpleDraweeView) itemView.findViewById(R.id.icon_gif_first);
            gifSecond = (SimpleDraweeView) itemView.findViewById(R.id.icon_gif_second);
            gifThird = (SimpleDraweeView) itemView.findViewById(R.id.icon_gif_third);
            imageCountView = (TextView) itemView.findViewById(R.id.tv_image_num);
        }
    }

    /**
     * Static since it reads no adapter state; the three views it holds are switched by footerState
     * during bind.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView noMoreText;
        public TextView againText;
        public ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            LinearLayout footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * Views for a local post: title, up to three thumbnails, the failure panel with its delete and
     * edit buttons, and the author, reply and date views shown while it is sending.
     */
    public class PublishForumViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public SimpleDraweeView imageFirst;
        public SimpleDraweeView imageSecond;
        public SimpleDraweeView imageThird;
        /**
         * The third image's container; its visibility, not that of imageThird itself, controls
         * whether the third slot shows.
         */
        public RelativeLayout rlImageThird;
        public LinearLayout llImage;
        public TextView imageCountView;//image num + "图"
        public RelativeLayout rlLocalData;//整个item外布局
        public SimpleDraweeView deleteButton;
        public SimpleDraweeView editButton;
        public LinearLayout llSendFailure;
        public TextView authorView;
        public TextView commentsView;//评论数
        public TextView postTimeView;//发表日期


        public PublishForumViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            imageFirst = (SimpleDraweeView) itemView.findViewById(R.id.image_first);
            imageSecond = (SimpleDraweeView) itemView.findViewById(R.id.image_second);
            imageThird = (SimpleDraweeView) itemView.findViewById(R.id.image_third);
            rlImageThird = (RelativeLayout) itemView.findViewById(R.id.rl_image_third);
            llImage = (LinearLayout) itemView.findViewById(R.id.ll_image);
            imageCountView = (TextView) itemView.findViewById(R.id.tv_image_num);
            rlLocalData = (RelativeLayout) itemView.findViewById(R.id.rl_local_data);
            deleteButton = (SimpleDraweeView) itemView.findViewById(R.id.btn_send_failure_delete);
            editButton = (SimpleDraweeView) itemView.findViewById(R.id.btn_send_failure_edit);
            llSendFailure = (LinearLayout) itemView.findViewById(R.id.ll_send_failure);

            authorView = (TextView) itemView.findViewById(R.id.tv_author);
            commentsView = (TextView) itemView.findViewById(R.id.tv_comments_num);
            postTimeView = (TextView) itemView.findViewById(R.id.tv_post_time);
        }
    }


    /**
     * Callback type for the itemClickListener field; this class declares it but never calls it.
     */
    public interface OnPositionSelectedListener {
        public void onPositionSelected(int position);
    }


    /**
     * Static entry point so other classes can open a thread through this adapter and record it as
     * read.
     */
    public static void openPost(ForumListFragmentAdapter adapter, String tid) {
        adapter.openPostActivity(tid);
    }

    /**
     * Starts PostActivity with the tid as text, then adds the tid to clickedTids if it is not
     * already there, so the list holds no duplicates. The tid must be decimal integer text, since
     * Integer.parseInt runs after the activity has been started and throws on anything else.
     */
    public final void openPostActivity(String tid) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra("tid", "" + tid);
        context.startActivity(intent);
        if (!clickedTids.contains(Integer.parseInt("" + tid))) {
            clickedTids.add(Integer.parseInt("" + tid));
        }
    }


    /**
     * Builds the title from the subject and adds the red-packet icon when getRedpkg() is 1, then
     * the sign icon when getSpecial() is 4. Each TextSpanFactory.prependImage call works on the
     * builder returned by the previous step, and the result replaces any text already in the view.
     */
    public final void setTitle(ForumListActivityEntity.DataEntity.ThreadEntity threadEntity,TextView textView){
        SpannableStringBuilder builder = new SpannableStringBuilder(threadEntity.getSubject());
        if(threadEntity.getRedpkg()==1){
            builder = TextSpanFactory.prependImage(builder, R.mipmap.icon_title_red_packet, true);
        }
        if (threadEntity.getSpecial() == 4) {
            builder = TextSpanFactory.prependImage(builder, R.mipmap.icon_title_sign, false);
        }
        textView.setText(builder);
    }

}
