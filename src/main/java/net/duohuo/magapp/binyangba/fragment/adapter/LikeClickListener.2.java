package net.duohuo.magapp.binyangba.fragment.adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.UserSession;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.ShortVideoEntity;

/**
 * Click handler for a row's like area. It plays the like animation and leaves the state change and
 * the request to LikeAnimationListener.
 */
public class LikeClickListener implements View.OnClickListener {

    public final ShortVideoListAdapter shortVideoListAdapter;
    public final LinearLayout llLike;
    public final ShortVideoEntity entity;
    public final ImageView likeIcon;
    public final TextView likeNumText;
    public final int position;


    public LikeClickListener(ShortVideoListAdapter shortVideoListAdapter, LinearLayout llLike, ShortVideoEntity entity, ImageView likeIcon, TextView likeTextNum, int position) {
        this.shortVideoListAdapter = shortVideoListAdapter;
        this.llLike = llLike;
        this.entity = entity;
        this.likeIcon = likeIcon;
        this.likeNumText = likeTextNum;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The like area is made non-clickable up front. When logged in, it becomes clickable again
        // only in requestLike's onAfter; for guests, it is restored right after opening login.
        llLike.setClickable(false);
        if (UserSession.getInstance().isLoggedIn()) {
            // A rapid repeat click returns while the area is still non-clickable.
            if (AppUtils.isRapidClickDefault()) {
                return;
            }

            llLike.setEnabled(false);

            // Records the liked flag before the animation starts; the animation listener toggles
            // based on this value, not on the entity's current state.
            final int isLike = entity.getIs_liked();
            AnimatorSet likeAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(ShortVideoListAdapter.getContext(shortVideoListAdapter), R.animator.btn_like_click);
            likeAnimation.setTarget(likeIcon);
            likeAnimation.start();
            likeAnimation.addListener(new LikeAnimationListener(this, isLike));

            llLike.setEnabled(true);

        } else {
            ShortVideoListAdapter.getContext(shortVideoListAdapter).startActivity(new Intent(ShortVideoListAdapter.getContext(shortVideoListAdapter), LoginActivity.class));
            llLike.setClickable(true);
        }
    }
}
