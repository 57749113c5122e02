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

/**
 * Handles taps on a topic's like button: asks for login or plays the like animation.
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
    }

    @Override
    public void onClick(View v) {
        // Blocks more taps until onAfter in sendLike or the login branch turns clicks back on.
        holder.likeLayout.setClickable(false);
        if (UserSession.getInstance().isLoggedIn()) {
            // A rapid second tap returns here without turning clicks back on, so the row stays
            // unclickable until a rebind or a later request ends.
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
            }
        } else {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
            holder.likeLayout.setClickable(true);
        }
    }
}
