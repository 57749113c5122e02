/*
 * Draws a badge: a rounded rectangle, filled or with a 1px outline, holding centered text, plus an
 * arrow bitmap to the right of the text when arrowMode is positive. updateBounds measures the text
 * and builds bounds from the padding, stroke and arrow size. The constructor and setTextAndColor
 * call it, and draw and the intrinsic size methods read its result. Setting the text field
 * directly leaves bounds stale until updateBounds runs.
 */
package app.ui.badge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

public class BadgeDrawable extends Drawable {
    public Context context;
    public Paint           textPaint;
    public String          text;
    public Paint           backgroundPaint;
    public Rect            textBounds;
    /**
     * Read once in the constructor, so a later change to the text size leaves vertical centering
     * stale.
     */
    public Paint.FontMetricsInt fontMetrics;
    public RectF            bounds;
    public int             cornerRadius;
    public int             paddingX;
    public int             paddingY;
    public int             strokeWidth;
    public int             arrowMode;
    public int             arrowLineGap;
    public Bitmap          arrowBitmap;

    public BadgeDrawable(Context context, String text, int textColor, int backgroundColor, boolean isFill) {
        // Defaults are arrowMode 0, 11dp text, 2dp corners and 3dp vertical padding. Horizontal
        // padding is 5dp for text longer than one character, else 3dp.
        this(context, 0, text, textColor, AppUtils.dpToPx(context, 11f), backgroundColor,
                AppUtils.dpToPx(context, 2f),
                text.length() > 1 ? AppUtils.dpToPx(context, 5f) : AppUtils.dpToPx(context, 3f),
                AppUtils.dpToPx(context, 3f), isFill);
    }

    public BadgeDrawable(Context context, int arrowMode, String text, int textColor, int backgroundColor, boolean isFill) {
        this(context, arrowMode, text, textColor, AppUtils.dpToPx(context, 11f), backgroundColor,
                AppUtils.dpToPx(context, 2f),
                text.length() > 1 ? AppUtils.dpToPx(context, 5f) : AppUtils.dpToPx(context, 3f),
                AppUtils.dpToPx(context, 3f), isFill);
    }

    public BadgeDrawable(Context context, int arrowMode, String text, int textColor, int textSize, int backgroundColor,
                         int cornerRadius,
                         int paddingX,
                         int paddingY,
                         boolean isFill) {
        this.context      = context;
        this.text         = text;
        this.arrowMode    = arrowMode;
        this.cornerRadius = cornerRadius;
        this.paddingX     = paddingX;
        this.paddingY     = paddingY;
        arrowLineGap = AppUtils.dpToPx(context, 20f);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        // In outline mode the 1px stroke is taken out of both paddings. For 20px-wide text with
        // 5px padding, the bounds are 28px wide instead of 30.
        if (isFill) {
            backgroundPaint.setStyle(Paint.Style.FILL);
            this.strokeWidth = 0;
        } else {
            backgroundPaint.setStyle(Paint.Style.STROKE);
            this.strokeWidth = 1;
            backgroundPaint.setStrokeWidth(this.strokeWidth);
            this.paddingX -= this.strokeWidth;
            this.paddingY -= this.strokeWidth;
        }
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        fontMetrics = textPaint.getFontMetricsInt();
        updateBounds();
    }

    public void setTextAndColor(String text, int backgroundColor) {
        backgroundPaint.setColor(backgroundColor);
        this.text = text;
        updateBounds();
    }

    public final void updateBounds() {
        this.textBounds = new Rect();
        // text must not be null; its measured box sets the badge's inner size.
        textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
        if (arrowMode > 0) {
            // In arrow mode the bitmap is decoded again on every call.
            arrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.close_ad_arrow);
            String widthMessage = "getWidth: " + arrowBitmap.getWidth();
            // Bounds start at half the stroke width so that a stroke centered on the edge is not
            // clipped at the canvas origin. In arrow mode the width also adds the bitmap width and
            // the 20dp gap.
            bounds = new RectF(strokeWidth / 2f,
                    strokeWidth / 2f,
                    (float) (this.textBounds.width() + 2 * this.paddingX) + strokeWidth / 2f + arrowBitmap.getWidth() + arrowLineGap,
                    ((float) (this.textBounds.height() + 2 * this.paddingY)) + strokeWidth / 2f);
        } else {
            bounds = new RectF(strokeWidth / 2f,
                    strokeWidth / 2f,
                    (float) (this.textBounds.width() + 2 * this.paddingX) + strokeWidth / 2f,
                    ((float) (this.textBounds.height() + 2 * this.paddingY)) + strokeWidth / 2f);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
        if (arrowMode > 0) {
            // The baseline is centerY minus the mean of bottom and top, and top is negative. With
            // top -12, bottom 3 and centerY 8, the baseline is 8 - 1.5 + 6 - 1 = 11.5, which
            // centers the glyph box. Arrow mode shifts the text left by half the bitmap width.
            canvas.drawText(this.text, this.bounds.centerX() - (float) (arrowBitmap.getWidth() / 2), this.bounds.centerY() - fontMetrics.bottom / 2f - fontMetrics.top / 2f - 1, textPaint);
            Paint paint = new Paint();
            // The arrow sits one gap to the right of the measured text box's right edge, centered
            // vertically in the bounds.
            canvas.drawBitmap(arrowBitmap, textBounds.right + arrowLineGap, bounds.top + (bounds.height() - arrowBitmap.getHeight()) / 2, paint);
        } else {
            canvas.drawText(this.text, this.bounds.centerX(), this.bounds.centerY() - fontMetrics.bottom / 2f - fontMetrics.top / 2f - 1, textPaint);
        }
    }

    /**
     * Alpha is ignored, and the paints are left untouched.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    /**
     * Color filters are ignored as well.
     */
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public int getIntrinsicHeight() {
        // Adding the full stroke covers its outer half on both sides. Bounds end at height +
        // stroke/2, and the outer edge of the stroke ends at height + stroke.
        return (int) (bounds.height() + strokeWidth);
    }

    @Override
    public int getIntrinsicWidth() {
        // Width follows the same rule as height.
        return (int) (bounds.width() + strokeWidth);
    }
}
