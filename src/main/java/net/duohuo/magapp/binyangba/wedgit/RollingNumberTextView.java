/*
 * Shows a number string with the postfix appended, either at once or animated over one second from
 * one decimal value to another. Both paths store the target in number, so a later setPostfixString
 * redraws with the final value and not an in-between one. Only one animation runs at a time,
 * because each new call cancels the previous animator first.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;

/**
 * Number text that rolls from one value up to another (animateNumber), keeping the decimals of
 * the target, followed by a postfix (a unit).
 */
public class RollingNumberTextView extends AppCompatTextView {
    private String postfix = "";
    private String number = "0";
    private ValueAnimator animator;

    public RollingNumberTextView(Context context) {
        super(context);
    }

    public RollingNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPostfixString(String postfix) {
        this.postfix = postfix == null ? "" : postfix;
        show(number);
    }

    public void setNumberString(String number) {
        // Cancelled first so that a running roll can't overwrite this value on its next frame.
        if (animator != null) {
            animator.cancel();
        }
        this.number = number;
        show(number);
    }

    /** Rolls the shown number from "from" to "to" (numbers written as text). */
    public void animateNumber(String from, String to) {
        final BigDecimal start;
        final BigDecimal end;
        try {
            start = new BigDecimal(from.trim());
            end = new BigDecimal(to.trim());
        } catch (RuntimeException e) {
            setNumberString(to);
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        number = to;
        // Every frame is rounded to the target's number of decimal places, so rolling from 0 to
        // 12.50 shows values such as 6.25. A negative scale, as in 1E+3, is clamped to 0.
        final int scale = Math.max(0, end.scale());
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // Linear interpolation, start + (end − start) × f, so halfway from 10 to 20 gives
                // 15. new BigDecimal(float) carries the float's exact binary value, and the
                // rounding below hides it.
                BigDecimal value = start.add(end.subtract(start).multiply(new BigDecimal(f)));
                show(value.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString());
            }
        });
        animator.start();
    }

    private void show(String value) {
        setText(value + postfix);
    }
}
