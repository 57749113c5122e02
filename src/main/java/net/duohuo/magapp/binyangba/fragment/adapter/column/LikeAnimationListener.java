/*
 * When the like animation ends, flips the like state of the card held by the given
 * LikeClickListener. It uses isLiked, the state before the tap, to move the entity's count by one,
 * update the count text, swap between the tinted and untinted icon, and set the entity's flag. It
 * then calls sendLike with the count from before the change, so postLike can restore that text if
 * the request returns non-success.
 */
package net.duohuo.magapp.binyangba.fragment.adapter.column;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.content.ContextCompat;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.util.DrawableTintUtil;

import net.duohuo.magapp.binyangba.R;

public class LikeAnimationListener extends AnimatorListenerAdapter {
    public final int isLiked;
    public final LikeClickListener outer;

    public LikeAnimationListener(LikeClickListener clickListener, int isLiked) {
        this.outer = clickListener;
        this.isLiked = isLiked;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // This is captured before the count changes, so sendLike receives the count from before
        // the tap.
        String likeNum = outer.entity.getLike_num() + "";
        try {
            String str = outer.entity.getLike_num() + "";
            if (str.contains("w")) {
            } else {
                int num = outer.entity.getLike_num();
                // isLiked 1 means this tap unlikes, so the count drops by one; 0 means it likes,
                // so the count rises by one.
                if (isLiked == 1) {
                    num--;
                } else if (isLiked == 0) {
                    num++;
                }
                outer.entity.setLike_num(num);
                outer.videoHolder.likeNumText.setText(num + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isLiked == 1) {
            outer.videoHolder.likeIcon.setImageResource(R.mipmap.icon_short_video_list_like);
            outer.entity.setIs_liked(0);
        } else if (isLiked == 0) {
            outer.videoHolder.likeIcon.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(ColumnVideoAdapter.getContext(outer.videoAdapter), R.mipmap.icon_short_video_list_like), ConfigHelper.getColorMainInt(ColumnVideoAdapter.getContext(outer.videoAdapter))));
            outer.entity.setIs_liked(1);
        }
        ColumnVideoAdapter.sendLike(outer.videoAdapter, outer.entity.getId(), outer.videoHolder.likeLayout, outer.videoHolder.likeNumText, likeNum, outer.position);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
