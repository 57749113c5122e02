/*
 * Draws a filled right triangle with its right angle at the view's bottom-left corner, in a color
 * from resources that setColor can replace. onMeasure stores the resolved size in width and
 * height, and onDraw uses them as the triangle's two legs.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import net.duohuo.magapp.binyangba.R;

public class TriangleView extends View {
    public Paint paint;
    /**
     * Both start at 1 and are passed to measureDimension as the default size; after each measure
     * pass they hold the last measured size, which becomes the default for the next pass.
     */
    public int width = 1;
    public int height = 1;

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TriangleView(Context context) {
        super(context);
        initPaint();
    }

    public void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_ff5c36));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        // The three corners are top-left (0,0), bottom-left (0,height) and bottom-right
        // (width,height).
        path.moveTo(0,0); // 此点为多边形的起点
        path.lineTo(0, height);
        path.lineTo(width,height);
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, paint);

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = measureDimension(widthMeasureSpec, width);
        height = measureDimension(heightMeasureSpec,  height);


        setMeasuredDimension(width, height);
    }
    /**
     * EXACTLY returns the spec size, AT_MOST the smaller of spec size and default, and UNSPECIFIED
     * the default. For example, wrap_content under an AT_MOST limit of 200 with the starting
     * default of 1 resolves to 1 pixel.
     */
    public final int measureDimension(int measureSpec, int defaultSize) {

        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY://精确

                result = specSize;

                break;
            case MeasureSpec.AT_MOST://最多

                result = Math.min(specSize, defaultSize);

                break;

            case MeasureSpec.UNSPECIFIED://未商定的

                result = defaultSize;

        }

        return result;
    }
    /**
     * Uses postInvalidate, so it may be called from a thread other than the UI thread.
     */
    public void setColor(int color) {
        paint.setColor(color);
        postInvalidate();
    }
}
