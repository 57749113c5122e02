/*
 * Copies the given hourly entries and sizes itself at 56dp per entry, 160dp tall unless the parent
 * sets the height. Each draw scales every temperature into a vertical band between the lowest and
 * the highest. For each entry it draws a dot with the temperature label on that band, and the
 * weather icon and the time at the bottom. The path through all the dots is stroked last, so the
 * line lies over them.
 */
package net.duohuo.magapp.binyangba.wedgit.WeatherView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.home.weather.WeatherIconUtil;
import net.duohuo.magapp.binyangba.entity.weather.WeatherHourEntity;

/**
 * 24小时预报: a column an hour, its temperature as a point of a line across the view, its weather
 * icon and its time under it. The view is as wide as its columns, for a horizontal scroll view.
 */
public class Weather24HourView extends View {

    private final List<WeatherHourEntity> entities = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int columnWidth;
    private final int iconSize;

    public Weather24HourView(Context context) {
        this(context, null);
    }

    public Weather24HourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        columnWidth = WeatherIconUtil.dpToPx(context, 56);
        iconSize = WeatherIconUtil.dpToPx(context, 22);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(WeatherIconUtil.dpToPx(context, 1.5f));
        linePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(WeatherIconUtil.spToPx(context, 12));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<WeatherHourEntity> data) {
        // The list is copied, so later changes to the caller's list show only after setData is
        // called again; null clears the view.
        entities.clear();
        if (data != null) {
            entities.addAll(data);
        }
        // requestLayout is needed because the width depends on the entry count; invalidate alone
        // would keep the old width.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 24 entries at 56dp each give 1344dp, and resolveSize then honours an EXACTLY or AT_MOST
        // width from the parent.
        int width = Math.max(entities.size() * columnWidth, getSuggestedMinimumWidth());
        int height = resolveSize(WeatherIconUtil.dpToPx(getContext(), 160), heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (entities.isEmpty()) {
            return;
        }
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (WeatherHourEntity entity : entities) {
            min = Math.min(min, entity.getTemperature_int());
            max = Math.max(max, entity.getTemperature_int());
        }
        float textHeight = textPaint.getFontSpacing();
        // Two text lines are kept free above the band for the temperature labels; below it, two
        // text lines plus the icon size hold the icon and the time.
        float lineTop = textHeight * 2;
        float lineBottom = getHeight() - textHeight * 2 - iconSize;
        Path path = new Path();
        for (int i = 0; i < entities.size(); i++) {
            WeatherHourEntity entity = entities.get(i);
            float x = columnWidth * i + columnWidth / 2f;
            // Maps linearly, with the highest temperature at lineTop: with min 10, max 20 and a
            // band from 40 to 140 px, 15° lands at 140 − 100 × 5 / 10 = 90. When all temperatures
            // are equal, the line runs through the middle and nothing is divided by zero.
            float y = max == min ? (lineTop + lineBottom) / 2
                    : lineBottom - (lineBottom - lineTop) * (entity.getTemperature_int() - min) / (max - min);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            // Each dot's radius is twice the line's stroke width, and it is filled with the text
            // paint.
            canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 2, textPaint);
            canvas.drawText(entity.getTemperature_int() + "°", x, y - textHeight / 2, textPaint);
            // The icon resource comes from the entry's weather code; if decoding returns null, the
            // icon is skipped but the time label is still drawn.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), WeatherIconUtil.getWeatherIconRes(entity.getWeather_code()));
            if (icon != null) {
                // The icon's bottom sits 1.5 text lines above the bottom of the view, which leaves
                // room for the time under it.
                float iconTop = getHeight() - textHeight * 1.5f - iconSize;
                canvas.drawBitmap(icon, null, new Rect((int) (x - iconSize / 2f), (int) iconTop,
                        (int) (x + iconSize / 2f), (int) (iconTop + iconSize)), null);
            }
            canvas.drawText(entity.getTime() == null ? "" : entity.getTime(), x, getHeight() - textHeight / 3, textPaint);
        }
        canvas.drawPath(path, linePaint);
    }
}
