package net.duohuo.magapp.binyangba.fragment.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.content.ContextCompat;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.util.DrawableTintUtil;

import net.duohuo.magapp.binyangba.R;

/**
 * On animation end, it flips the like state locally, updates the count and icon, and then sends
 * the server request.
 */
public class LikeAnimationListener extends AnimatorListenerAdapter {
    public final LikeClickListener likeClickListener;
    public final int isLike;

    public LikeAnimationListener(LikeClickListener likeClickListener, int isLike) {
        this.likeClickListener = likeClickListener;
        this.isLike = isLike;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Keeps the count from before the change, so requestLike can restore it if the server
        // reports a non-success result.
        String originLikeNumString = likeClickListener.entity.getLike_num() + "";

        try {
            // The count is an int, so its text never contains "w" and this branch always runs.
            if (!("" + likeClickListener.entity.getLike_num()).contains("w")) {
                int originLikeNum = likeClickListener.entity.getLike_num();
                // The count moves opposite to the recorded state: liked becomes unliked with one
                // fewer. Other values of isLike leave the count and icon unchanged.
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

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
