package net.duohuo.magapp.binyangba.fragment.adapter.column;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.view.View;

import app.account.UserSession;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.entity.home.TopicItemEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.ShortVideoEntity;

/**
 * Handles taps on a topic's like button: asks for login or plays the like animation.
 * A video card's listener (the second constructor) is bound per card with the entity and adapter
 * position from the bind. It sends the user to login when signed out, otherwise starts the like
 * animation.
 */

public class LikeClickListener implements View.OnClickListener{
    /**
     * Holds the holder and item that were bound when created; LikeAnimatorListener reads these
     * fields after the animation.
     */
    public final ColumnTopicAdapter adapter;
    public final ColumnTopicAdapter.TopicViewHolder holder;
    public final TopicItemEntity item;

    public LikeClickListener(ColumnTopicAdapter adapter, ColumnTopicAdapter.TopicViewHolder holder, TopicItemEntity item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.videoHolder = null;
        this.entity = null;
        this.videoAdapter = null;
        this.position = 0;
    }

    /**
     * The video card's fields; LikeAnimationListener reads them after the animation.
     */
    public final ColumnVideoAdapter.VideoViewHolder videoHolder;
    public final ShortVideoEntity entity;
    public final ColumnVideoAdapter videoAdapter;
    public final int position;

    public LikeClickListener(ColumnVideoAdapter adapter, ColumnVideoAdapter.VideoViewHolder holder, ShortVideoEntity entity, int position) {
        this.adapter = null;
        this.holder = null;
        this.item = null;
        this.videoAdapter = adapter;
        this.videoHolder = holder;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (videoAdapter != null) {
            onVideoClick(videoAdapter, videoHolder);
            return;
        }
        // Blocks more taps until onAfter in sendLike, or the rapid-tap or login branch, turns
        // clicks back on.
        holder.likeLayout.setClickable(false);
        if (UserSession.getInstance().isLoggedIn()) {
            if (!AppUtils.isRapidClickDefault()) {
                // Saved before the animation, because the listener decides the new state from this
                // value and not from the item at the end.
                int isLiked = item.getIs_liked();
                holder.likeLayout.setEnabled(false);
                AnimatorInflater animatorInflater = new AnimatorInflater();
                AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(adapter.context, R.animator.btn_like_click);
                animatorSet.setTarget(holder.likeIcon);
                animatorSet.start();
                // The listener is added after start, which works because the end callback fires
                // later.
                animatorSet.addListener(new LikeAnimatorListener(this, isLiked));
                holder.likeLayout.setEnabled(true);
            } else {
                holder.likeLayout.setClickable(true);
            }
        } else {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
            holder.likeLayout.setClickable(true);
        }
    }

    private void onVideoClick(ColumnVideoAdapter adapter, ColumnVideoAdapter.VideoViewHolder holder) {
        // The layout is made unclickable until the request's onAfter restores it. On the login
        // path and the rapid-click return it is made clickable again right away.
        holder.likeLayout.setClickable(false);
        if (!UserSession.getInstance().isLoggedIn()) {
            ColumnVideoAdapter.getContext(adapter).startActivity(new Intent(ColumnVideoAdapter.getContext(adapter), LoginActivity.class));
            holder.likeLayout.setClickable(true);
        } else {
            //判断是否快速点击
            if (AppUtils.isRapidClickDefault()) {
                holder.likeLayout.setClickable(true);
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
