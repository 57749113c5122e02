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
 * Click handler for the like area of one card, bound to one holder, entity and position.
 * For a row of ShortVideoListAdapter (the second constructor) it is a click handler for a row's
 * like area. It plays the like animation and leaves the state change and the request to
 * LikeAnimationListener.
 */
public  class LikeClickListener implements View.OnClickListener {
    public final HomePaiVedioAdapter adapter;
    public final HomePaiVedioAdapter.VideoViewHolder holder;
    public final ShortVideoEntity entity;
    public final int position;

    public LikeClickListener(HomePaiVedioAdapter adapter, HomePaiVedioAdapter.VideoViewHolder holder, ShortVideoEntity entity, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
        this.position = position;
        this.shortVideoListAdapter = null;
        this.llLike = null;
        this.likeIcon = null;
        this.likeNumText = null;
    }

    public final ShortVideoListAdapter shortVideoListAdapter;
    public final LinearLayout llLike;
    public final ImageView likeIcon;
    public final TextView likeNumText;


    public LikeClickListener(ShortVideoListAdapter shortVideoListAdapter, LinearLayout llLike, ShortVideoEntity entity, ImageView likeIcon, TextView likeTextNum, int position) {
        this.adapter = null;
        this.holder = null;
        this.shortVideoListAdapter = shortVideoListAdapter;
        this.llLike = llLike;
        this.entity = entity;
        this.likeIcon = likeIcon;
        this.likeNumText = likeTextNum;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter == null) {
            onShortVideoClick(v);
            return;
        }
        // The like area is made unclickable at once; it becomes clickable again in toggleLike's
        // onAfter, or right away on a rapid repeat tap or when the login screen is opened.
        holder.llLike.setClickable(false);
        if (UserSession.getInstance().isLoggedIn()) {
            // A rapid repeat tap returns early, with the area clickable again.
            if (AppUtils.isRapidClickDefault()) {
                holder.llLike.setClickable(true);
                return;
            }
            holder.llLike.setEnabled(false);
            int isLiked = entity.getIs_liked();
            //点赞:
            AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(adapter.context, R.animator.btn_like_click);
            set.setTarget(holder.imvLike);
            set.start();
            // The listener is added after start; it still receives the end event, which fires
            // later.
            set.addListener(new LikeAnimationListener(this, isLiked));
            holder.llLike.setEnabled(true);
        } else {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
            holder.llLike.setClickable(true);
        }
    }

    private void onShortVideoClick(View view) {
        // The like area is made non-clickable up front. When logged in, it becomes clickable again
        // in requestLike's onAfter, or at once on a rapid repeat click; for guests, it is restored
        // right after opening login.
        llLike.setClickable(false);
        if (UserSession.getInstance().isLoggedIn()) {
            // A rapid repeat click returns with the area clickable again.
            if (AppUtils.isRapidClickDefault()) {
                llLike.setClickable(true);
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
