/*
 * Draws a filled shape over the whole view except a central circle, so an image beneath it looks
 * round. Each constructor runs initPaint. onDraw rebuilds the path from the current size on every
 * pass. updateColor switches the fill between the pressed and unpressed resource colors.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import net.duohuo.magapp.binyangba.R;

public class FrescoCirclePicCoverView extends View {

    public Paint paint;

    public float radius = 0;

    public FrescoCirclePicCoverView(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getContext().getResources().getColor(R.color.color_unpressed_entrance));
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mWidth = getWidth();
        int mHeight = getHeight();
        // The division is done on integers before the result becomes a float, so a 101 by 80 view
        // gives a radius of 50, not 50.5. When width and height differ, the circle takes half of
        // the larger side.
        radius = Math.max(mWidth, mHeight) / 2;
        float centerX = mWidth / 2;
        float centerY = mHeight / 2;
        // The outer rectangle and the clockwise circle cancel out, leaving only the corners filled
        Path mPath = new Path();
        mPath.moveTo(0, 0);
        mPath.lineTo(0, mHeight);
        mPath.lineTo(mWidth, mHeight);
        mPath.lineTo(mWidth, 0);
        mPath.lineTo(centerX, 0);
        mPath.lineTo(centerX, centerY - centerY);
        // The cancelling depends on Path's default winding fill rule, under which the rectangle
        // and the circle, traced in opposite directions, sum to zero inside the circle.
        mPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        mPath.lineTo(centerX, 0);
        canvas.drawPath(mPath, paint);
    }

    public FrescoCirclePicCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Only the paint changes here; the new color appears the next time the view is drawn.
     */
    public void updateColor(boolean isPressed) {
        if (isPressed) {
            paint.setColor(getContext().getResources().getColor(R.color.color_pressed_entrance));
        } else {
            paint.setColor(getContext().getResources().getColor(R.color.color_unpressed_entrance));
        }
        requestLayout();
    }

    public FrescoCirclePicCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
