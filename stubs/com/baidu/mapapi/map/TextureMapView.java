// Stand-in for the Baidu Map SDK: a map view that draws a plain placeholder (a grid and a mark at its centre) and
// reports its status once it shows.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TextureMapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xEE, 0xEC, 0xE4));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here, as are onPause and onDestroy; the SDK's view resumes, pauses and frees its map
     * rendering in them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** The map shows: its status is reported, as the map reports it once it has loaded. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.report();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int step = Math.max(1, getWidth() / 8);
        paint.setColor(Color.rgb(0xD8, 0xD6, 0xCC));
        for (int x = step; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (int y = step; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        paint.setColor(Color.rgb(0x3D, 0x8B, 0xF2));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, step / 6f + 4, paint);
    }
}
