/*
 * Runs the like toggle once the like button's animation has finished. It uses the liked flag
 * captured at tap time to move the stored and shown count by one in the matching direction. It
 * then swaps the icon and flips is_liked. Finally it calls the adapter's sendLike with the count
 * from before the change, so a refused request can restore it.
 */
package net.duohuo.magapp.binyangba.fragment.adapter.column;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.util.DrawableTintUtil;

import net.duohuo.magapp.binyangba.R;

/**
 * Updates the like count and icon once the like animation ends, then sends the like request.
 */

public class LikeAnimatorListener extends AnimatorListenerAdapter{
    public final LikeClickListener clickListener;
    /**
     * The is_liked value read at tap time: 1 un-likes and 0 likes. Any other value changes neither
     * the count nor the icon, but the request is still sent.
     */
    public final int isLiked;

    public LikeAnimatorListener(LikeClickListener clickListener, int isLiked) {
        this.clickListener = clickListener;
        this.isLiked = isLiked;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        //先尝试更改UI
        String likeNum = clickListener.item.getLike_num(); //之前的点赞数量
        try {
            // A count containing "w" is not parsed and keeps its text, though the icon and flag
            // below still change. For example, "12" becomes "13" when isLiked is 0 and "11" when
            // it is 1.
            if(!clickListener.item.getLike_num().contains("w")){
                int curLikeNum = Integer.parseInt(clickListener.item.getLike_num());
                if (isLiked == 1) {
                    curLikeNum = curLikeNum - 1;
                }else if(isLiked == 0){
                    curLikeNum = curLikeNum + 1;
                }
                clickListener.item.setLike_num(curLikeNum + "");
                clickListener.holder.likeNumText.setText(curLikeNum + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置点赞图片用于展示
        if(isLiked==1){
            clickListener.holder.likeIcon.setImageResource(R.mipmap.icon_home_like_white);
            clickListener.item.setIs_liked(0);
        }else if(isLiked==0){
            Drawable mDrawable = ContextCompat.getDrawable(clickListener.adapter.context, R.mipmap.icon_like_small_pressed);
            mDrawable = DrawableTintUtil.tint(mDrawable,
                    ConfigHelper.getColorMainInt(clickListener.adapter.context));
            clickListener.holder.likeIcon.setImageDrawable(mDrawable);
            clickListener.item.setIs_liked(1);
        }

        //发end请求
        clickListener.adapter.sendLike(clickListener.item.getId(), clickListener.holder.likeLayout,
                clickListener.holder.likeNumText, likeNum, clickListener.item);
    }
}
