/*
 * Image view that draws a like icon and follows a ValueAnimator whose animated values are Points.
 * Each frame moves the view to the current point and fades it by comparing the current y with
 * startPosition.y. setStartPosition must be called before the animation runs, and the animator
 * must produce Point values.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import net.duohuo.magapp.binyangba.R;

public class LoveAnimView extends ImageView implements ValueAnimator.AnimatorUpdateListener {
    public Point startPosition;
    public Point endPosition;

    public LoveAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoveAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            Drawable[] ds = new Drawable[1];
            // The icon is wrapped in a one-layer LayerDrawable; if loading throws, the trace is
            // printed and the view has no image.
            ds[0] = ContextCompat.getDrawable(context, R.mipmap.icon_like_num);
            setImageDrawable(new LayerDrawable(ds));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Point point = (Point) animation.getAnimatedValue();
        setX(point.x);
        setY(point.y);
        // Alpha is the current y over the start y; for example start y 800 and current y 400 give
        // alpha 0.5, and y 0 makes it fully transparent.
        setAlpha(point.y * 1.0f / startPosition.y);   //设置透明度渐变
        invalidate();
    }

    public void setStartPosition(Point startPosition) {
        this.startPosition = startPosition;
    }

    public void setEndPosition(Point endPosition) {
        this.endPosition = endPosition;
    }
}
