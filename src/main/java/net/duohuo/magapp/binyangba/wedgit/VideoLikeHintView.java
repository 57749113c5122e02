/*
 * Draws a translucent white circle centered in the view whose radius and whole-view alpha loop in
 * a 2000 ms cycle. startAnimation builds the radius keyframes from centerX and maxRadius, which
 * onSizeChanged and onDraw derive from the width. A size change restarts a running animation with
 * the new values. Detaching cancels a running animation, and the next attach starts it again.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class VideoLikeHintView extends View {

    /**
     * Radius written by the animator through setCircleRadius and read by onDraw.
     */
    public float circleRadius;
    public Paint paint;
    /**
     * Half the width, used as the larger radius keyframe. maxRadius is a third of the width, so
     * with a width of 300 the radius runs 150, 100, 150, 100, 150 and the circle pulses inward.
     */
    public int centerX;
    public int maxRadius;
    public ObjectAnimator objectAnimator;
    public AnimatorSet animatorSet;
    /**
     * Set when detaching during a running animation, so the next attach restarts it once.
     */
    private boolean restartOnAttach;

    public VideoLikeHintView(Context context) {
        this(context, null);
    }

    public VideoLikeHintView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLikeHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ccffffff"));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Each call cancels the previous set, then creates and starts a new infinite set; both
     * animations last 2000 ms and have 7 matching keyframes.
     */
    public void startAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        // Animates through setCircleRadius by reflection. The keyframes use centerX and maxRadius
        // as they are when this runs; both stay 0 until the view is sized, and then it restarts.
        objectAnimator = ObjectAnimator.ofFloat(this, "circleRadius",
                centerX, maxRadius, centerX, maxRadius, centerX, centerX, centerX)
                .setDuration(2000);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Six steps of about 333 ms each: fade in during the first, stay opaque through two more,
        // fade out in the fourth and stay invisible for the last two.
        ObjectAnimator alphaFrequencyAnimi = ObjectAnimator.ofFloat(this, "alpha",
                0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f)
                .setDuration(2000);
        alphaFrequencyAnimi.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.playTogether(objectAnimator, alphaFrequencyAnimi);
        animatorSet.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        maxRadius = (int) (w / 3f);
        // Only restarts an animation already started, so being sized alone never starts one.
        if (animatorSet != null && animatorSet.isStarted()) {
            startAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach) {
            restartOnAttach = false;
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the running set and records that it should resume when the view is attached
        // again.
        if (animatorSet != null && animatorSet.isStarted()) {
            animatorSet.cancel();
            restartOnAttach = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputes the same values as onSizeChanged; they only take effect the next time
        // startAnimation builds keyframes.
        centerX = getWidth() / 2;
        maxRadius = (int) (getWidth() / 3f);
        // The center comes from integer division of the view size; the view's alpha, animated
        // separately, fades the whole circle.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, paint);
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
        // Redraws for each animated radius value.
        invalidate();
    }
}
