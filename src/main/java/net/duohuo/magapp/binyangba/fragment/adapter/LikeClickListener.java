package net.duohuo.magapp.binyangba.fragment.adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.view.View;

import app.account.UserSession;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.ShortVideoEntity;

/**
 * Click handler for the like area of one card, bound to one holder, entity and position.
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
    }

    @Override
    public void onClick(View v) {
        // The like area is made unclickable at once; it becomes clickable again in toggleLike's
        // onAfter, or right away when the login screen is opened.
        holder.llLike.setClickable(false);
        if (UserSession.getInstance().isLoggedIn()) {
            // A rapid repeat tap returns early, so the area stays unclickable until an earlier
            // request finishes.
            if (AppUtils.isRapidClickDefault()) {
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
}
