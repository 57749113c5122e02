package net.duohuo.magapp.binyangba.fragment.adapter.column;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import app.account.UserSession;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.ShortVideoEntity;

/**
 * Bound per card with the entity and adapter position from the bind. It sends the user to login
 * when signed out, otherwise starts the like animation.
 */
public class LikeClickListener implements View.OnClickListener {
    public final ColumnVideoAdapter.VideoViewHolder holder;
    public final ShortVideoEntity entity;
    public final ColumnVideoAdapter adapter;
    public final int position;

    public LikeClickListener(ColumnVideoAdapter adapter, ColumnVideoAdapter.VideoViewHolder holder, ShortVideoEntity entity, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The layout is made unclickable until the request's onAfter restores it. On the login
        // path and the normal path it is re-enabled right away, but on the rapid-click return it
        // stays unclickable.
        holder.likeLayout.setClickable(false);
        if (!UserSession.getInstance().isLoggedIn()) {
            ColumnVideoAdapter.getContext(adapter).startActivity(new Intent(ColumnVideoAdapter.getContext(adapter), LoginActivity.class));
            holder.likeLayout.setClickable(true);
        } else {
            //判断是否快速点击
            if (AppUtils.isRapidClickDefault()) {
                return;
            }
            holder.likeLayout.setEnabled(false);
            // The state is captured before the animation, because the listener toggles from this
            // value when the animation ends.
            final int isLiked = entity.getIs_liked();
            AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(ColumnVideoAdapter.getContext(adapter), R.animator.btn_like_click);
            set.setTarget(holder.likeIcon);
            set.start();
            // Adding the listener after start() still works, because the end callback fires later.
            set.addListener(new LikeAnimationListener(this, isLiked));
            holder.likeLayout.setEnabled(true);
        }
    }
}
