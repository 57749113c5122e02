/*
 * Draws a fifteen-column weather forecast chart in which each column shows a weekday, a date, the
 * day icon and text, a point on a day temperature polyline, a point on a night polyline, and the
 * night icon and text. setData stores the list, then derives a pixel-per-degree step and a maximum
 * temperature for each curve before invalidating. onDraw paints the curves and their labels first,
 * then the text and icons, and the dots last so they sit over the lines. All layout comes from
 * fixed dp and sp offsets computed once in the constructor, and the measured width is always
 * fifteen columns whatever the list size.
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

import net.duohuo.magapp.binyangba.entity.weather.Weather15DayEntity;

/**
 * 15天预报
 */


public class Weather15DayView extends View {

    //上内边距 / 日期 距离 周 的距离
    public int topPadding = WeatherIconUtil.dpToPx(getContext(), 15), leftPadding, rightPadding, firstColumnX, dayWeatherOffset, dayTextOffset,
            dateOffsetY = WeatherIconUtil.dpToPx(getContext(), 18), columnWidth, viewHeight,
            pointRadius, dayCurveBaseY, nightCurveBaseY, nightIconOffset, nightTextOffset, dayStep, nightStep, dayMaxTemp, nightMaxTemp;

    /**
     * 周的颜色
     */
    public int weekTextColor;
    /**
     * <p> 日期颜色 </p>
     */
    public int dateTextColor;

    /**
     * <p> 天气颜色 </p>
     */
    public int weatherTextColor;

    /**
     * <p> 温度颜色 </p>
     */
    public int temperatureTextColor;

    /**
     * <p> 曲线颜色 </p>
     */
    public int lineColor;

    /**
     * <p> 圆圈颜色 </p>
     */
    public int circleStrokeColor;

    /**
     * <p> 圆圈填充颜色 </p>
     */
    public int circleFillColor;

    /**
     * <p> 周 字体大小 </p>
     */
    public int weekTextSize;


    /**
     * <p> 日期字体大小 </p>
     */
    public int dateTextSize;


    /**
     * <p> 天气字体大小 </p>
     */
    public int weatherTextSize;


    /**
     * <p> 温度字体大小 </p>
     */
    public int temperatureTextSize;

    /**
     * <p> 画笔宽度 </p>
     */
    public int strokeWidth;


    /**
     * <p> 曲线区域高度 </p>
     */
    public int chartHeight;

    /**
     * <p> 天气icon大小 </p>
     */
    public int iconSize;

    /**
     * All paints are built by initPaint; circlePaint is shared by every dot, and drawCirclePoint
     * switches its colour and style while drawing.
     */
    public Paint weekPaint, weatherPaint, temperaturePaint, datePaint, linePaint, circlePaint;
    public Path dayPath, nightPath;

    /**
     * Starts as an empty list in init so onDraw's size check works before setData; setData then
     * holds the caller's list by reference.
     */
    public List<Weather15DayEntity.DataEntity> entities;

    public Weather15DayView(Context context) {
        this(context, null);
    }

    public Weather15DayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every colour and size is assigned before init() runs, because initPaint reads those fields;
     * if init ran first, the paints would get colour 0 and text size 0, the int defaults.
     */
    public Weather15DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        WeatherIconUtil.dpToPx(getContext(), 15);
        //左内边距
        leftPadding = WeatherIconUtil.dpToPx(getContext(), 22);

        rightPadding = WeatherIconUtil.dpToPx(getContext(), 22);

        //第一列x坐标
        firstColumnX = WeatherIconUtil.dpToPx(getContext(), 37);

        WeatherIconUtil.dpToPx(getContext(), 37);

        //天气 y坐标
        dayWeatherOffset = WeatherIconUtil.dpToPx(getContext(), 50);

        //天气 文字 距离
        dayTextOffset = WeatherIconUtil.dpToPx(getContext(), 33);

        WeatherIconUtil.dpToPx(getContext(), 21);
        WeatherIconUtil.dpToPx(getContext(), 73);

        //列宽
        columnWidth = WeatherIconUtil.dpToPx(getContext(), 58);

        //高度
        viewHeight = WeatherIconUtil.dpToPx(getContext(), 370);

        //点半径
        pointRadius = WeatherIconUtil.dpToPx(getContext(), 2);

        //白天曲线基线
        dayCurveBaseY = WeatherIconUtil.dpToPx(getContext(), 130);

        //晚上面曲线基线
        nightCurveBaseY = WeatherIconUtil.dpToPx(getContext(), 190);

        //夜晚天气icon 距离 曲线起始位置
        nightIconOffset = WeatherIconUtil.dpToPx(getContext(), 105);
        //夜晚天气文字 距离 曲线起始位置
        nightTextOffset = WeatherIconUtil.dpToPx(getContext(), 140);


        // the colours (the app's text greys and its blue): an empty colour string does not parse
        weekTextColor = Color.parseColor("#333333"); //周

        dateTextColor = Color.parseColor("#999999"); //日期

        weatherTextColor = Color.parseColor("#333333");//天气

        temperatureTextColor = Color.parseColor("#333333");//温度

        lineColor = Color.parseColor("#4C9EE8");//线

        circleStrokeColor = Color.parseColor("#4C9EE8");//圆圈外围颜色

        circleFillColor = Color.parseColor("#FFFFFF");//圆圈填充颜色

        weekTextSize = WeatherIconUtil.spToPx(getContext(), 15);

        dateTextSize = WeatherIconUtil.spToPx(getContext(), 12);

        weatherTextSize = WeatherIconUtil.spToPx(getContext(), 12);

        temperatureTextSize = WeatherIconUtil.spToPx(getContext(), 11);

        strokeWidth = WeatherIconUtil.dpToPx(getContext(), 1);

        chartHeight = WeatherIconUtil.dpToPx(getContext(), 45);

        iconSize = WeatherIconUtil.dpToPx(getContext(), 30);

        init();

    }

    /**
     * Creates the reusable paths and the paints; the paths are reset and rebuilt on every draw.
     */
    public final void init() {

        entities = new ArrayList<>();
        dayPath = new Path();
        nightPath = new Path();

        initPaint();
    }

    public final void initPaint() {
        initWeekPaint();
        initWeatherPaint();
        initDatePaint();
        initTemperaturePaint();
        initLinePaint();
        initCirclePaint();
    }

    /**
     * 初始化 日期画笔
     */
    public final void initDatePaint() {
        datePaint = new Paint();
        datePaint.setTextAlign(Paint.Align.CENTER);
        datePaint.setAntiAlias(true);
        datePaint.setColor(dateTextColor);
        datePaint.setTextSize(dateTextSize);
    }

    /**
     * 初始化 圆圈画笔
     */
    public final void initCirclePaint() {
        // Starts in stroke style; drawCirclePoint switches it to fill and back again for each dot.
        circlePaint = new Paint();
        circlePaint.setColor(circleStrokeColor);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);
    }

    /**
     * 初始化 曲线画笔
     */
    public final void initLinePaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 初始化 周画笔
     */
    public final void initWeekPaint() {
        weekPaint = new Paint();
        weekPaint.setTextAlign(Paint.Align.CENTER);
        weekPaint.setFakeBoldText(true);
        weekPaint.setAntiAlias(true);
        weekPaint.setColor(weekTextColor);
        weekPaint.setTextSize(weekTextSize);
    }

    /**
     * 初始化 天气画笔
     */
    public final void initWeatherPaint() {
        weatherPaint = new Paint();
        weatherPaint.setTextAlign(Paint.Align.CENTER);
        weatherPaint.setAntiAlias(true);
        weatherPaint.setColor(weatherTextColor);
        weatherPaint.setTextSize(weatherTextSize);
    }

    /**
     * 初始化 温度
     */
    public final void initTemperaturePaint() {
        temperaturePaint = new Paint();
        temperaturePaint.setTextAlign(Paint.Align.CENTER);
        temperaturePaint.setAntiAlias(true);
        temperaturePaint.setColor(temperatureTextColor);
        temperaturePaint.setTextSize(temperatureTextSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With an empty list nothing is drawn, so the view shows blank space at its fixed measured
        // size.
        if (entities.size() > 0) {
            // 曲线
            drawTemperatureCurves(canvas);

            // 日期 周 左边icon 右边icon
            drawDayInfo(canvas);

            // 点
            drawDots(canvas);
        }

    }

    /**
     * 日期周天气温度 等文字
     * @param canvas
     */
    public final void drawDayInfo(Canvas canvas) {
        // Column i is centred at x = firstColumnX + columnWidth * i, e.g. column 2 sits at 37 + 2
        // * 58 = 153 dp. The week baseline is topPadding and the date is 18 dp below it; the day
        // icon is centred on topPadding + 50 dp with its text 33 dp lower; the night icon and text
        // hang 105 dp and 140 dp below the night curve baseline.
        for (int i = 0; i < entities.size(); i++) {
            Weather15DayEntity.DataEntity entity = entities.get(i);

            //日期
            canvas.drawText(entity.getDate(), firstColumnX + columnWidth * i, topPadding + dateOffsetY, datePaint);
            //周
            canvas.drawText(entity.getWeek(), firstColumnX + columnWidth * i, topPadding, weekPaint);
            //左侧 天气
            canvas.drawText(entity.getDay_weather(), firstColumnX + columnWidth * i, topPadding + dayWeatherOffset + dayTextOffset, weatherPaint);
            //左侧 icon
            drawWeatherIcon(canvas, entity.getDay_weather_code(), firstColumnX + columnWidth * i, topPadding + dayWeatherOffset);
            //右侧 icon
            drawWeatherIcon(canvas, entity.getNight_weather_code(), firstColumnX + columnWidth * i, topPadding + nightCurveBaseY + nightIconOffset);

            // 右侧 天气
            canvas.drawText(entity.getNight_weather(), firstColumnX + columnWidth * i, topPadding + nightCurveBaseY + nightTextOffset, weatherPaint);
        }
    }

    /**
     * 绘制 白天和夜晚曲线
     *
     * @param canvas
     */
    public final void drawTemperatureCurves(Canvas canvas) {
        // 重置
        dayPath.reset();
        nightPath.reset();
        // A point's y is topPadding + baseline + (max - t) * step, so the warmest day sits on the
        // baseline and colder days fall below it. At density 1, chartHeight is 45 px; day
        // temperatures from 21 to 30 give a step of 45 / 9 = 5, so 24 degrees lands (30 - 24) * 5
        // = 30 px under the baseline.
        for (int i = 0; i < entities.size(); i++) {
            Weather15DayEntity.DataEntity entity = entities.get(i);

            //第一个点 作为起点
            if (i == 0) {
                // The first entry moves the pen to start the path and later entries extend it with
                // lineTo; each day label is drawn one text size above its point.
                dayPath.moveTo(firstColumnX, topPadding + dayCurveBaseY + (dayMaxTemp - entity.getDay_air_temperature_int()) * dayStep);
                canvas.drawText(entity.getDay_air_temperature(), firstColumnX, topPadding + dayCurveBaseY + (dayMaxTemp - entity.getDay_air_temperature_int()) * dayStep - temperatureTextSize, temperaturePaint);
            } else {
                dayPath.lineTo(firstColumnX + columnWidth * i, topPadding + dayCurveBaseY + (dayMaxTemp - entity.getDay_air_temperature_int()) * dayStep);
                canvas.drawText(entity.getDay_air_temperature(), firstColumnX + columnWidth * i, topPadding + dayCurveBaseY + (dayMaxTemp - entity.getDay_air_temperature_int()) * dayStep - temperatureTextSize, temperaturePaint);
            }


            if (i == 0) {
                nightPath.moveTo(firstColumnX, topPadding + nightCurveBaseY + (nightMaxTemp - entity.getNight_air_temperature_int()) * nightStep);
                // Night labels go two text sizes below their point, so they read under the lower
                // curve instead of crossing it.
                canvas.drawText(entity.getNight_air_temperature(), firstColumnX, topPadding + nightCurveBaseY + (nightMaxTemp - entity.getNight_air_temperature_int()) * nightStep + 2 * temperatureTextSize, temperaturePaint);
            } else {
                nightPath.lineTo(firstColumnX + columnWidth * i, topPadding + nightCurveBaseY + (nightMaxTemp - entity.getNight_air_temperature_int()) * nightStep);
                canvas.drawText(entity.getNight_air_temperature(), firstColumnX + columnWidth * i, topPadding + nightCurveBaseY + (nightMaxTemp - entity.getNight_air_temperature_int()) * nightStep + 2 * temperatureTextSize, temperaturePaint);

            }

        }

        // Each path is stroked once after the loop, so each curve is a single polyline drawn after
        // its labels.
        canvas.drawPath(dayPath, linePaint);

        canvas.drawPath(nightPath, linePaint);

    }

    /**
     * 绘制 icon
     */
    public final void drawWeatherIcon(Canvas canvas, String code, int left, int line) {
        // The resource is decoded again on every call, so each redraw decodes two bitmaps per
        // column.
        Bitmap weatherBitmap = loadWeatherBitmap(code);

        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        rect.right = weatherBitmap.getWidth();
        rect.bottom = weatherBitmap.getHeight();

        Rect dstRect = new Rect();
        dstRect.left = left - iconSize / 2;
        // The icon is scaled to iconSize wide with its height kept in proportion, then centred
        // horizontally on left and vertically on line. For example, a 60x40 bitmap with iconSize
        // 30 scales by 0.5 to a height of 20, giving top = line - 10 and bottom = line + 10.
        dstRect.top = (int) (line - weatherBitmap.getHeight() * ((float) (iconSize) / weatherBitmap.getWidth()) / 2);
        dstRect.right = left - iconSize / 2 + iconSize;
        dstRect.bottom = (int) (line - weatherBitmap.getHeight() * ((float) (iconSize) / weatherBitmap.getWidth()) / 2 + weatherBitmap.getHeight() * ((float) (iconSize) / weatherBitmap.getWidth()));

        canvas.drawBitmap(weatherBitmap, rect, dstRect, null);
    }

    /**
     * 画点
     *
     * @param canvas
     * @param cx
     * @param cy
     */
    public final void drawCirclePoint(Canvas canvas, int cx, int cy) {
        // The white fill is drawn first so the dot hides the curve under it, then the ring is
        // stroked with the same paint. The paint ends in stroke style with the stroke colour, as
        // initCirclePaint left it.
        circlePaint.setColor(circleFillColor);
        circlePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, pointRadius, circlePaint);

        circlePaint.setColor(circleStrokeColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, pointRadius, circlePaint);
    }


    /**
     * 绘制温度点
     */
    public final void drawDots(Canvas canvas) {
        // Uses the same y formula as drawTemperatureCurves so each dot lands on a curve vertex; if
        // either formula changes, the other must change with it.
        for (int i = 0; i < entities.size(); i++) {
            Weather15DayEntity.DataEntity entity = entities.get(i);
            drawCirclePoint(canvas, firstColumnX + columnWidth * i, topPadding + dayCurveBaseY + (dayMaxTemp - entity.getDay_air_temperature_int()) * dayStep);
            drawCirclePoint(canvas, firstColumnX + columnWidth * i, topPadding + nightCurveBaseY + (nightMaxTemp - entity.getNight_air_temperature_int()) * nightStep);
        }
    }

    public final Bitmap loadWeatherBitmap(String code) {
        return BitmapFactory.decodeResource(getResources(), WeatherIconUtil.getWeatherIconRes(code));

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure spec is ignored: the width is 22 + 15 * 58 + 22 = 914 dp and the height is
        // 370 dp, even when fewer than fifteen entries are set.
        setMeasuredDimension(leftPadding + columnWidth * 15 + rightPadding, viewHeight);
    }

    /**
     * The steps and maximum temperatures must be computed before invalidate, because onDraw reads
     * them for every point.
     */
    public void setData(List<Weather15DayEntity.DataEntity> entities) {
        this.entities = entities;
        dayStep = getLengthPerTemDay();
        nightStep = getLengthPerTemNight();
        invalidate();
    }

    private int getLengthPerTemDay() {
        // Sentinels of 1000 and -1000 assume temperatures fall between them. With an empty list
        // the difference is -2000, and integer division gives 0 whenever chartHeight is under 2000
        // px; onDraw draws nothing in that case anyway.
        int min = 1000;
        int max = -1000;
        int temp;


        for (Weather15DayEntity.DataEntity entity : entities) {

            temp = entity.getDay_air_temperature_int();
            if (min > temp) {
                min = temp;
            }
            if (max < temp) {
                max = temp;
            }
        }

        // Stored for drawing: the warmest reading maps to the day baseline.
        dayMaxTemp = max;

        // When every temperature is equal, the step is 0 and the curve runs flat on the baseline,
        // which also avoids dividing by zero.
        if ((max - min) == 0) {
            return 0;
        }

        // Integer division truncates, e.g. 135 px over a 10-degree range gives 13, so the curve
        // spans 130 px rather than 135. A range wider than chartHeight in pixels gives 0 and a
        // flat curve.
        return chartHeight / (max - min);
    }

    /**
     * Mirrors getLengthPerTemDay for night temperatures, setting nightMaxTemp as the value that
     * maps to the night baseline.
     */
    private int getLengthPerTemNight() {
        int min = 1000;
        int max = -1000;
        int temp;


        for (Weather15DayEntity.DataEntity entity : entities) {

            temp = entity.getNight_air_temperature_int();
            if (min > temp) {
                min = temp;
            }
            if (max < temp) {
                max = temp;
            }
        }

        nightMaxTemp = max;

        if ((max - min) == 0) {
            return 0;
        }

        return chartHeight / (max - min);
    }
}
