/*
 * Starts invisible and plays a one-shot heart effect on each playLikeAnimation. The effect is a
 * random tilt, then 150 ms of shrinking from 1.6× to full size while fading in, a 300 ms hold, and
 * 400 ms of fading out while rising by the view's own height. The rise is reset when the effect
 * ends so that the next play starts in the same place; alpha already ends at 0.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import net.duohuo.magapp.binyangba.R;

/** Heart that pops up where a video was double-tapped, grows, rises and fades out. */
public class VideoLikeView extends AppCompatImageView {

    public VideoLikeView(Context context) {
        this(context, null);
    }

    public VideoLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getDrawable() == null) {
            setImageResource(R.mipmap.ic_forum_like_selected);
        }
        setAlpha(0f);
    }

    public void playLikeAnimation() {
        // A random tilt between −20 and 20 degrees.
        setRotation((float) (Math.random() * 40 - 20));
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.6f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.6f, 1f);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        AnimatorSet in = new AnimatorSet();
        in.playTogether(scaleX, scaleY, alphaIn);
        in.setDuration(150);
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        // Uses the height at the moment of the call; before layout that height is 0, and the heart
        // doesn't rise.
        ObjectAnimator rise = ObjectAnimator.ofFloat(this, "translationY", 0f, -getHeight());
        AnimatorSet out = new AnimatorSet();
        out.playTogether(alphaOut, rise);
        // The start delay keeps the heart fully visible for 300 ms between the two phases.
        out.setStartDelay(300);
        out.setDuration(400);
        set.playSequentially(in, out);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setTranslationY(0f);
            }
        });
        set.start();
    }
}
