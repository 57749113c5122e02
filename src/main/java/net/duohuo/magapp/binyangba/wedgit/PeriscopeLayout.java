/*
 * RelativeLayout that builds, at construction, layout params sized to the icon_like_num drawable's
 * intrinsic width and height, set to be horizontally centred and against the parent's right edge.
 * It also fills an array with four interpolators: linear, accelerate, decelerate and
 * accelerate-decelerate. Only the first of the three drawable slots is filled. Measurement is left
 * to RelativeLayout.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import java.util.Random;

import net.duohuo.magapp.binyangba.R;

public class PeriscopeLayout extends RelativeLayout {

    private Drawable[] drawables;
    private Interpolator[] interpolators;
    private RelativeLayout.LayoutParams layoutParams;
    private int drawableWidth;
    private int drawableHeight;
    Interpolator linearInterpolator = new LinearInterpolator();
    Interpolator accelerateInterpolator = new AccelerateInterpolator();
    Interpolator decelerateInterpolator = new DecelerateInterpolator();
    Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Random();
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Random();
        init();
    }

    private void init() {
        drawables = new Drawable[3];
        drawables[0] = getResources().getDrawable(R.mipmap.icon_like_num);


        // The size must be read from the drawable before the params are built, since they copy it,
        // so a view given them is exactly icon-sized.
        drawableHeight = drawables[0].getIntrinsicHeight();
        drawableWidth = drawables[0].getIntrinsicWidth();
        layoutParams = new RelativeLayout.LayoutParams(drawableWidth, drawableHeight);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
        // Slots 0 to 3 follow the order of the assignments below.
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;

    }

    /**
     * Measures as RelativeLayout does; the width and height read here do not change the result.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();



    }
}
