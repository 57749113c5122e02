/*
 * One listener class serves both adapters: a null adapter field on the LikeClickListener selects
 * the ShortVideoListAdapter path, otherwise the HomePaiVedioAdapter holder views are updated. The
 * flag captured at click time, before the animation, sets the direction of the change. The count
 * string from before the change goes to the adapter's request method, so a non-success reply can
 * restore it.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.content.ContextCompat;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.util.DrawableTintUtil;

import net.duohuo.magapp.binyangba.R;

/**
 * Runs once the like animation ends: it updates the count, the icon and the liked flag locally,
 * then sends the request. For a ShortVideoListAdapter row, on animation end, it flips the like
 * state locally, updates the count and icon, and then sends the server request.
 */
public  class LikeAnimationListener extends AnimatorListenerAdapter {
    public final LikeClickListener outer;
    /**
     * The liked flag as read at click time. A value of 1 undoes a like and 0 adds one; any other
     * value leaves the count and icon alone, but the request is still sent.
     */
    public final int isLiked;

    public LikeAnimationListener(LikeClickListener outer, int isLiked) {
        this.outer = outer;
        this.isLiked = isLiked;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (outer.adapter == null) {
            onShortVideoAnimationEnd(outer, isLiked);
            return;
        }
        // Captured before the count changes, so toggleLike can put it back on a non-success reply.
        final String text = "" + outer.entity.getLike_num();
        try {
            String likeNumStr = "" + outer.entity.getLike_num();
            if (!likeNumStr.contains("w")) {
                int number = outer.entity.getLike_num();
                // Example: with isLiked 1 and a count of 5, the count becomes 4; with isLiked 0 it
                // becomes 6.
                if (isLiked == 1) {
                    number--;
                } else if (isLiked == 0) {
                    number++;
                }
                outer.entity.setLike_num(number);
                outer.holder.tvLikeNum.setText(number + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isLiked == 1) {
            outer.holder.imvLike.setImageResource(R.mipmap.icon_short_video_list_like);
            outer.entity.setIs_liked(0);
        } else if (isLiked == 0) {
            outer.holder.imvLike.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(
                    outer.adapter.context, R.mipmap.icon_short_video_list_like), ConfigHelper
                    .getColorMainInt(outer.adapter.context)));
            outer.entity.setIs_liked(1);
        }
        // The request goes out only after the local change. toggleLike disables the like area
        // until its onAfter runs.
        outer.adapter.toggleLike(outer.entity.getId(), outer.holder.llLike, outer.holder.tvLikeNum, text, outer.position, outer.entity);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    /**
     * Mirrors onAnimationEnd for ShortVideoListAdapter rows, using the listener's own icon and
     * count views and taking the context from that adapter.
     */
    private static void onShortVideoAnimationEnd(LikeClickListener likeClickListener, int isLike) {

        // The count before the change, handed to requestLikeFor together with the like area and
        // position.
        String originLikeNumString = likeClickListener.entity.getLike_num() + "";

        try {
            if (!("" + likeClickListener.entity.getLike_num()).contains("w")) {
                int originLikeNum = likeClickListener.entity.getLike_num();
                if (isLike == 1) {
                    originLikeNum--;
                } else if (isLike == 0) {
                    originLikeNum++;
                }
                likeClickListener.entity.setLike_num(originLikeNum);
                likeClickListener.likeNumText.setText(originLikeNum + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isLike == 1) {
            likeClickListener.likeIcon.setImageResource(R.mipmap.icon_short_video_list_like);
            likeClickListener.entity.setIs_liked(0);
        } else if (isLike == 0) {
            likeClickListener.likeIcon.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(ShortVideoListAdapter.getContext(likeClickListener.shortVideoListAdapter), R.mipmap.icon_short_video_list_like), ConfigHelper.getColorMainInt(ShortVideoListAdapter.getContext(likeClickListener.shortVideoListAdapter))));
            likeClickListener.entity.setIs_liked(1);
        }

        ShortVideoListAdapter.requestLikeFor(likeClickListener.shortVideoListAdapter, likeClickListener.entity.getId(), likeClickListener.llLike, likeClickListener.likeNumText, originLikeNumString, likeClickListener.position);
    }
}
