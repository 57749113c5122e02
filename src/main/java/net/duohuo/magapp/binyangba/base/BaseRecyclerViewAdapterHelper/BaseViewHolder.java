/*
 * Wraps one RecyclerView item view and binds feed data into its children through chainable setters
 * that return the holder. Every child lookup goes through a per-holder SparseArray keyed by view
 * ID, so a child found once is stored and reused on later binds. The larger binders fill fixed
 * slots from an InfoFlowPaiEntity: up to eight liker avatars, up to four reply lines, a video
 * cover sized to its aspect ratio, an expandable body and a nine-image grid. A load-more footer is
 * switched by status codes. Click handlers set here capture the context, entity and adapter passed
 * on that bind.
 */
package net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.expandablelayout.ExpandableTextview;

import app.util.DrawableTintUtil;

import java.util.ArrayList;
import java.util.List;

import app.pai.click.OpenPaiDetailListener;
import app.pai.click.ReplyToReplyClickListener;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.TextLinkifier;
import app.ui.dialog.PaiReplyDialog;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.PaiLikeListActivity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;
import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;
import net.duohuo.magapp.binyangba.wedgit.YcNineImageLayout.YcNineGridView;

/**
 * RecyclerView recycles this holder for different items, so each binder sets both branches of
 * every state it touches (visibility, text color, listeners); otherwise a previous item's state
 * would show through.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Filled lazily by getView and findView and never cleared, so entries stay tied to the
     * children of the view that rootView held when they were cached.
     */
    public final SparseArray<View> viewCache;
    /**
     * The view passed to the super constructor; public and reassignable, but the cache above keeps
     * children of the view it held when they were looked up.
     */
    public View rootView;

    public BaseViewHolder(View convertView) {
        super(convertView);
        viewCache = new SparseArray<>();
        rootView = convertView;
    }

    /**
     * Returns the same view as getRootView.
     */
    public View getConvertView() {
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Delegates to setText2; the ID must name a TextView in this item, or the cast in setText2
     * fails.
     */
    public BaseViewHolder setText(int viewId, CharSequence value) {
        return setText2(viewId, value);
    }

    /**
     * 设置子文本控件的文字颜色
     *
     * @param viewId 子文本ID
     * @param resId  颜色值
     * @return this BaseViewHolder
     */
    public BaseViewHolder setTextColor(int viewId, int resId) {
        TextView textView = getView(viewId);
        textView.setTextColor(resId);
        return this;
    }

    /**
     * 根据ID获取控件
     *
     * @param viewId 控件ID
     * @param <T>    控件的类型
     * @return 子控件的View类型实例
     */
    public <T extends View> T getView(int viewId) {
        // A miss searches rootView and stores the result even when it is null; a null entry reads
        // as a miss, so an absent ID is searched again on every call.
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        // Unchecked cast: the caller's target type decides T, so a mismatched ID fails with
        // ClassCastException at the caller's assignment rather than here.
        return (T) view;
    }

    /**
     * 隐藏控件
     */
    public BaseViewHolder hideView(int viewId) {
        View view = getView(viewId);
        // Unlike the other setters, this one tolerates an ID missing from the layout. GONE also
        // removes the view from layout, so it takes no space.
        if (view != null) view.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置子文本控件的文本
     *
     * @param viewId 子文本ID
     * @param value  文本内容
     * @return this BaseViewHolder
     */
    public BaseViewHolder setText2(int viewId, CharSequence value) {
        TextView textView = getView(viewId);
        textView.setText(value);
        return this;
    }

    /**
     * 设置图片控件的Uri对象
     *
     * @param viewId 图片控件ID
     * @param uri    uri字符串
     * @return this BaseViewHolder
     */
    public BaseViewHolder setImageUriString(int viewId, String uri) {
        // The string goes straight to Fresco's SimpleDraweeView, which loads it; the ID must name
        // a SimpleDraweeView.
        SimpleDraweeView simpleDraweeView = getView(viewId);
        simpleDraweeView.setImageURI(uri);
        return this;
    }

    /**
     * 设置图片控件的图片资源
     *
     * @param viewId 图片控件ID
     * @param resId  图片资源ID
     * @return this BaseViewHolder
     */
    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 获取图片九宫格控件
     *
     * @param viewId 控件ID
     * @return 图片九宫格控件
     */
    public YcNineGridView getNineGridView(int viewId) {
        return getView(viewId);
    }

    /**
     * 设置图片控件的图片资源
     *
     * @param viewId   图片控件ID
     * @param drawable 图片资源对象
     * @return this BaseViewHolder
     */
    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * 设置图片控件的Uri对象
     *
     * @param viewId  图片控件ID
     * @param iconUri uri对象
     * @return this BaseViewHolder
     */
    public BaseViewHolder setImageUri(int viewId, Uri iconUri) {
        SimpleDraweeView simpleDraweeView = getView(viewId);
        simpleDraweeView.setImageURI(iconUri);
        return this;
    }

    /**
     * 设置图片控件的图片Url地址
     *
     * @param viewId   图片控件ID
     * @param coverUrl 图片地址
     * @return this BaseViewHolder
     */
    public BaseViewHolder setImageUrl(int viewId, String coverUrl) {
        // Parses the string into a Uri and hands loading to ImageUtils with the cached view,
        // whatever type that helper expects.
        ImageUtils.loadUri(getView(viewId), Uri.parse(coverUrl));
        return this;
    }


    /**
     * 绑定视频属性
     *
     * @param context  上下文
     * @param link     视频链接
     * @param title    视频标题
     * @param cover    视频封面图片
     * @param width    视频原始宽度
     * @param height   视频原始高度
     * @return this BaseViewHolder
     */
    public BaseViewHolder bindVideo(final Context context, final String link, final String title, String cover, int width, int height) {
        // Fixed IDs are used here, so this works only for layouts that contain sdv_cover, imv_play
        // and rl_video.
        final SimpleDraweeView imvCover = getView(R.id.sdv_cover);
        final ImageView imvPlay = getView(R.id.imv_play);
        final RelativeLayout rootLayout = getView(R.id.rl_video);
        // The cast requires rl_video's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();

        // Landscape video uses the long width and anything else, square included, uses the small
        // width. Height keeps the aspect ratio: 1920x1080 with a 600 px width gives 600 * 0.5625 =
        // 337.5, truncated to 337.
        if (width > height) {
            layoutParams.width = (int) AppUtils.getDimensionResource(R.dimen.list_video_long_width);
            layoutParams.height = (int) (layoutParams.width * ((float) height / (float) width));
        } else {
            layoutParams.width = (int) AppUtils.getDimensionResource(R.dimen.list_video_small_width);
            layoutParams.height = (int) (layoutParams.width * ((float) height / (float) width));
        }
        rootLayout.setLayoutParams(layoutParams);

        // Sets the cover through the same cached view as imvCover, after ImageUtils converts the
        // cover string to a Uri.
        setImageUri(R.id.sdv_cover, ImageUtils.toUri(context, cover));
        // Both views are made visible on every bind, whatever an earlier item left.
        imvCover.setVisibility(View.VISIBLE);
        imvPlay.setVisibility(View.VISIBLE);
        // The listener is replaced on each bind so a click opens this item's link, not a recycled
        // one's.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUri(context, link, false);
            }
        });
        return this;
    }


    /**
     * 设置图片封面
     */
    public BaseViewHolder setCoverImage(Context context, int id, String url) {
        SimpleDraweeView draweeView = getView(id);
        // String concatenation turns a null url into the text "null" before it reaches ImageUtils.
        ImageUtils.loadImage(context, draweeView, "" + url);
        return this;
    }

    /**
     * 获取用户等级控件，不设置任何数据
     */
    public BaseViewHolder setUserLevel(int viewId, String grade_name, String grade_icon, int grade_logo, String grade_color, String grade_bg_color) {
        UserLevelLayout userLevelLayout = getView(R.id.level_view);
        return this;
    }


    /**
     * 设置点赞
     */
    public BaseViewHolder setLikeIcon(Context context, int viewId, int is_like) {
        ImageView imageView = getView(viewId);
        // Only 1 counts as liked. That case tints the pressed icon with the theme's main color
        // from ConfigHelper; every other value shows the plain icon.
        if (is_like == 1) {
            Drawable d = ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed);
            int color = ConfigHelper.getColorMainInt(context);
            Drawable tinted = DrawableTintUtil.tint(d, color);
            imageView.setImageDrawable(tinted);

        } else {
            imageView.setImageResource(R.mipmap.icon_pai_zan);
        }
        return this;
    }

    /**
     * 设置点赞人
     */
    public BaseViewHolder setLikeAvatars(final Context context, int pair_total, final int sideId, List<InfoFlowPaiEntity.Like> like_list) {
        // Eight fixed avatar slots; likes beyond the eighth are not drawn.
        SimpleDraweeView[] news = new SimpleDraweeView[8];
        TextView tvZan = getView(R.id.tv_zan_num);
        LinearLayout like_Layout = getView(R.id.like_Layout);
        // Null is treated as an empty list so the size checks below need no null guard.
        if (null == like_list) {
            like_list = new ArrayList<>();
        }
        // With no likes the whole row is hidden, but the slots below are still reset.
        if (like_list.size() == 0) {
            like_Layout.setVisibility(View.GONE);
        } else {
            like_Layout.setVisibility(View.VISIBLE);
        }
        news[0] = getView(R.id.sdv_head_one);
        news[1] = getView(R.id.sdv_head_two);
        news[2] = getView(R.id.sdv_head_three);
        news[3] = getView(R.id.sdv_head_four);
        news[4] = getView(R.id.sdv_head_five);
        news[5] = getView(R.id.sdv_head_six);
        news[6] = getView(R.id.sdv_head_seven);
        news[7] = getView(R.id.sdv_head_eight);

        // Shows the first min(size, 8) avatars and hides the rest: 3 likes shows slots 0 to 2 and
        // hides 3 to 7, and 12 likes fills all 8.
        for (int i = 0; i < news.length; i++) {
            if (i < like_list.size()) {
                ImageUtils.loadImage(context, news[i], like_list.get(i).getAvatar());
                news[i].setVisibility(View.VISIBLE);
            } else {
                news[i].setVisibility(View.GONE);

            }
        }
        // Shows the larger of the list size and pair_total: 5 likers with pair_total 20 gives
        // "20赞", and with pair_total 0 gives "5赞".
        if (like_list.size() > pair_total) {
            tvZan.setText(like_list.size() + "赞");
        } else {
            tvZan.setText(pair_total + "赞");
        }
        like_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like list screen receives sideId as a string extra under "side_id".
                Intent intent = new Intent(context, PaiLikeListActivity.class);
                intent.putExtra("side_id", sideId + "");
                context.startActivity(intent);
            }
        });
        return this;
    }

    /**
     * 设置评论列表
     */
    public BaseViewHolder setReplies(final Context context, int reply_count, final InfoFlowPaiEntity entity, FragmentManager fragmentManager, final RecyclerView.Adapter adapter) {
        LinearLayout reply_Layout = getView(R.id.reply_Layout);
        // findView shares getView's cache, so these four reply lines are looked up once per
        // holder.
        final TextView[] news = new TextView[]{findView(R.id.tv_pinglun_one), findView(R.id.tv_pinglun_two), findView(R.id.tv_pinglun_three), findView(R.id.tv_pinglun_four)};
        View divier2 = getView(R.id.divier2);
        TextView tvPingluCount = getView(R.id.tv_pinglun_num);
        // A count of zero or less hides the block, yet the loop still runs so every line is reset
        // for the recycled holder.
        if (reply_count <= 0) {
            reply_Layout.setVisibility(View.GONE);
        } else {
            reply_Layout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < news.length; i++) {
            if (i < reply_count && i < entity.getReplies().size()) {
                InfoFlowPaiEntity.Reply reply = entity.getReplies().get(i);
                news[i].setVisibility(View.VISIBLE);
                // With no reply-to nickname the line uses the named form, with the author's name
                // and content. Otherwise it names both users and links both user IDs.
                if (TextUtils.isEmpty(entity.getReplies().get(i).getReply_nickname())) {
                    TextLinkifier.setNamedText(context, news[i], entity.getReplies().get(i).getNickname(), entity.getReplies().get(i).getContent(), entity.getReplies().get(i).getUser_id(), true);
                } else {
                    TextLinkifier.setReplyToText(context, news[i], reply.getNickname(), reply.getReply_nickname(),
                            reply.getContent(), reply.getUser_id(), reply.getReply_user_id(), true);
                }
                // Both branches set a color, so a line that was highlighted for one item does not
                // stay highlighted after reuse.
                if (reply.getReward_type() == 3) {
                    news[i].setTextColor(Color.parseColor("#FF7A7A"));
                }else {
                    news[i].setTextColor(Color.parseColor("#333333"));
                }

                // The reply-to-reply handler gets the entity, this slot's index, the line's window
                // token, the fragment manager and the adapter.
                news[i].setOnClickListener(new ReplyToReplyClickListener(entity, i, context, news[i].getWindowToken(), fragmentManager, adapter));
                // A final copy of the loop index lets the anonymous long-press listener capture
                // this slot's position.
                final  int position = i;
                news[i].setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        PaiReplyDialog dialog = new PaiReplyDialog(context, entity, position, adapter);
                        dialog.show();
                        // Returning true consumes the long press after the dialog opens.
                        return true;
                    }
                });
            } else {
                news[i].setVisibility(View.GONE);
            }
        }
        // The "view all" link and its divider show only above four replies. The text is set in
        // every case, so 7 replies reads "查看全部(7)".
        if (reply_count > 4) {
            tvPingluCount.setVisibility(View.VISIBLE);
            divier2.setVisibility(View.VISIBLE);
        } else {
            tvPingluCount.setVisibility(View.GONE);
            divier2.setVisibility(View.GONE);
        }
        tvPingluCount.setText("查看全部" + "(" + reply_count + ")");
        // Opens the detail screen for this entity, passing its ID as a string.
        tvPingluCount.setOnClickListener(new OpenPaiDetailListener(context, entity.getId()+""));
        return this;
    }

    /**
     * 设置可展开的正文内容
     */
    public BaseViewHolder setExpandableContent(final Context context, SparseBooleanArray mExpandStateArray, int position, int expandId, int contentId, String forward_content, List<TopicEntity.DataEntity> topic, int uid, int from) {
        ExpandableTextview expand = getView(expandId);
        // Empty or null content hides the view and still passes empty text, the state array and
        // the position, so the recycled view drops the previous item's text.
        if (TextUtils.isEmpty(forward_content)) {
            expand.setVisibility(View.GONE);
            expand.setText("", mExpandStateArray, position);
        } else {
            expand.setVisibility(View.VISIBLE);
            // The link styling is built against the separate contentId view, with the content
            // passed as two arguments, the topics, from and uid. The expand state array and the
            // position go with the result to the view.
            CharSequence as = TextLinkifier.linkifyReply(context, findView(contentId), forward_content, forward_content, true, topic, from, uid, true);
            expand.setText(as, mExpandStateArray, position);
        }
        return this;
    }

    /**
     * 设置图片九宫格
     */
    public BaseViewHolder setNineImages(int pos, int nineId, InfoFlowPaiEntity entity) {

        YcNineGridView nineGridView = getView(nineId);
        // The grid binds the whole entity itself; the entity's ad flag goes in as the third
        // argument.
        nineGridView.bind(entity, false, entity.getIs_ad());
        return this;

    }

    /**
     * 设置图片九宫格
     */
    public YcNineGridView bindNineGrid(int nineId, InfoFlowPaiEntity entity) {
        YcNineGridView ycNineGridView = getView(nineId);
        // Stores the entity as the grid's tag and returns the grid rather than the holder, which
        // ends any call chain.
        ycNineGridView.setTag(entity);
        return ycNineGridView;
    }

    public BaseViewHolder setVisible(int viewId, boolean visibility) {
        View view = getView(viewId);
        // False gives INVISIBLE, which keeps the view's space, unlike hideView's GONE.
        view.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * Same lookup and cache as getView, so either method may be used for any ID.
     */
    public <T extends View> T findView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    public void setFooterState(int i, final Handler handler) {
        ProgressBar pro_footer = (ProgressBar) getView(R.id.pro_footer);
        TextView tvFooterNomore = (TextView) getView(R.id.tv_footer_nomore);
        TextView tvFooterAgain = (TextView) getView(R.id.tv_footer_again);
        TextView tvFooterLoadMore = (TextView) getView(R.id.tv_footer_loadmore);
        LinearLayout ll_footer = (LinearLayout) getView(R.id.ll_footer);
        // The container's background is reset to white on every call, whatever the state.
        ll_footer.setBackgroundColor(Color.WHITE);
        // Each handled code sets all four children explicitly, so only one indicator is visible. A
        // code outside 1103 to 1107 falls through with no default and leaves the children as they
        // were.
        switch (i) {
            case 1103://有更多
                pro_footer.setVisibility(View.VISIBLE);
                tvFooterLoadMore.setVisibility(View.GONE);
                tvFooterNomore.setVisibility(View.GONE);
                tvFooterAgain.setVisibility(View.GONE);
                break;
            case 1104://加载完毕
                pro_footer.setVisibility(View.GONE);
                tvFooterLoadMore.setVisibility(View.VISIBLE);
                tvFooterNomore.setVisibility(View.GONE);
                tvFooterAgain.setVisibility(View.GONE);
                break;
            case 1105://无更多
                tvFooterLoadMore.setVisibility(View.GONE);
                pro_footer.setVisibility(View.GONE);
                tvFooterNomore.setVisibility(View.VISIBLE);
                tvFooterAgain.setVisibility(View.GONE);
                break;
            case 1106://加载出错了
                tvFooterLoadMore.setVisibility(View.GONE);
                pro_footer.setVisibility(View.GONE);
                tvFooterNomore.setVisibility(View.GONE);
                tvFooterAgain.setVisibility(View.VISIBLE);
                // Retry posts code 1103, the "has more" state, to the caller's handler. Acting on
                // it is up to that handler.
                tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            // Hides all four indicators while ll_footer itself stays visible with its white
            // background.
            case 1107://全部隐藏
                tvFooterLoadMore.setVisibility(View.GONE);
                pro_footer.setVisibility(View.GONE);
                tvFooterNomore.setVisibility(View.GONE);
                tvFooterAgain.setVisibility(View.GONE);
                break;
        }

    }
}
