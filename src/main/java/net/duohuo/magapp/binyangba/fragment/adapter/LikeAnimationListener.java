package net.duohuo.magapp.binyangba.fragment.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.content.ContextCompat;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.util.DrawableTintUtil;

import net.duohuo.magapp.binyangba.R;

/**
 * Runs once the like animation ends: it updates the count, the icon and the liked flag locally,
 * then sends the request.
 */
public  class LikeAnimationListener extends AnimatorListenerAdapter {
    public final LikeClickListener outer;
    /**
     * Liked state read at click time; 1 means the click removes the like, 0 means it adds one.
     */
    public final int isLiked;

    public LikeAnimationListener(LikeClickListener outer, int isLiked) {
        this.outer = outer;
        this.isLiked = isLiked;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Count before the change, kept so toggleLike can restore the label if the server rejects
        // the request.
        final String text = "" + outer.entity.getLike_num();
        try {
            String likeNumStr = "" + outer.entity.getLike_num();
            // The count is changed only when its text has no "w"; otherwise it is left as is.
            if (!likeNumStr.contains("w")) {
                int number = outer.entity.getLike_num();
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
        outer.adapter.toggleLike(outer.entity.getId(), outer.holder.llLike, outer.holder.tvLikeNum, text, outer.position, outer.entity);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
