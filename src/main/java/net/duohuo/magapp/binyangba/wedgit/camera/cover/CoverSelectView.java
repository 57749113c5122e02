/*
 * Shows a strip of nine thumbnails sampled evenly across a video, with a white cursor one cell
 * wide that the user drags or taps to pick a cover time in milliseconds. setVideo stores the
 * duration and starting cover time, closes any open media file and calls loadFrames, which gets
 * each thumbnail through extractFrame on an IO thread and adds it to frames on the main thread
 * before redrawing. On the first draw onDraw sets cursorX from currentTime; after that cursorX
 * alone holds the selection. onTouchEvent and getCoverTime map it back to time linearly over the
 * range 0 to eight ninths of the width. The media file is opened lazily and released when a new
 * video is set or the view is detached.
 */
package net.duohuo.magapp.binyangba.wedgit.camera.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;

import app.util.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

/**
 * 封面选择视图
 */
public class CoverSelectView extends View {
    public Context context;

    public String videoPath;
    /**
     * Filled in arrival order on the main thread; onDraw draws as many cells as there are bitmaps
     * and paints the rest black.
     */
    public List<Bitmap> frames = new ArrayList<>();
    public PLMediaFile mediaFile;

    public Paint maskPaint; //帧图片及空白区域的画笔
    /**
     * A negative value means the cursor has not been placed yet, so the next onDraw derives it
     * from currentTime.
     */
    public float cursorX = -1; //滑动条左边的x坐标
    public Paint cursorPaint; //滑动条的画笔
    public long duration; //总时长
    public Rect srcRect = new Rect(); //帧截取图来源
    public RectF dstRect = new RectF(); //帧绘制位置，用于生成预览图
    public Rect cursorRect = new Rect(); //滑动条绘制区域
    public boolean dragging = false; //是否正在拖动滑动条
    public RectF cursorBounds = new RectF(); //滑动条滑块区域

    /**
     * Read only by onDraw, and only while cursorX is still negative.
     */
    public long currentTime; //当前已经选中的封面帧位置
    /**
     * Zero doubles as "no gesture in progress": ACTION_MOVE does nothing while it is 0 or less,
     * and ACTION_UP/CANCEL reset it.
     */
    public float lastTouchX = 0; //上次触摸的x坐标

    public OnTimeSelectedListener timeListener; //完成选中事件监听

    public CoverSelectView(Context context) {
        this(context, null);

    }

    public CoverSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public final void init() {
        initPaints();
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setStrokeWidth(AppUtils.dpToPx(context, 2.0F));
        cursorPaint.setStyle(Paint.Style.STROKE);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.BLACK);
    }

    /**
     * 设置需要编辑封面的视频文件
     */
    public void setVideo(String videoPath, long duration, long coverTime) {
        //设置时长
        this.duration = duration;
        //初始化当前选中的封面时间位置
        currentTime = coverTime;
        // The file is closed before the path changes, so the next extractFrame call opens the new
        // video and not the old one.
        releaseMediaFile();
        this.videoPath = videoPath;

        // 按9等分计算每帧的时间间隔
        long averageDuration = duration / 9;
        loadFrames((int) averageDuration);
    }

    /**
     * 截取视频帧：在IO线程获取帧，获取完毕回到主线程进行视图绘制
     */
    public final void loadFrames(final int averageDuration) {
        // Indices 0 to 8 become sample times, frames are taken on the IO scheduler, and results
        // come back to the main thread in emission order, so frames.get(i) matches cell i.
        Observable.range(0, 9) //0-8
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        //第n帧的时间点
                        return integer * averageDuration;
                    }
                }).observeOn(Schedulers.io())
                .map(new Function<Integer, Bitmap>() {//map先来到IO线程，执行抽帧
                    @Override
                    public Bitmap apply(Integer integer) throws Exception {
                        return getFrameAt(CoverSelectView.this, integer);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap o) {
                        getFrames(CoverSelectView.this).add(o);
                        invalidate();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 截取 具体毫秒数的 视频帧
     */
    public final synchronized Bitmap extractFrame(long time) {
        if (mediaFile == null) {
            mediaFile = new PLMediaFile(videoPath);
        }
        int videoWidth = mediaFile.getVideoWidth();
        int videoHeight = mediaFile.getVideoHeight();
        Logger.debug("video width--->" + videoWidth + "  video height--->" + videoHeight);
        int thumbmailWith = AppUtils.dpToPx(context, 39.0F);
        // The width is fixed at 39dp and the height keeps the video's aspect ratio; for 1280x720
        // and 39dp = 117px, the height is 117*720/1280 = 65.
        int thumbmailHeight = (int) ((float) videoHeight * thumbmailWith / videoWidth);
        /**
         * 获取指定毫秒的帧的bitmap，位于IO线程获取
         */
        Bitmap frame = mediaFile.getVideoFrameByTime(time, false, thumbmailWith, thumbmailHeight)
                .toBitmap();
        return frame;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cursorX < 0) {
            // Maps time to the cursor's left edge over eight cells' width; at width 900, duration
            // 9000 and currentTime 4500 it gives 800*0.5 = 400.
            cursorX = ((int) ((getMeasuredWidth() * 8 / 9f) * ((float) currentTime / duration)));
        }
        for (int i = 0; i < 9; i++) {
            if (i < frames.size()) {
                Bitmap bitmap = frames.get(i);
                // f is the cell's height-to-width ratio; the branches below center-crop the bitmap
                // to that ratio.
                float f = getMeasuredHeight() / (getMeasuredWidth() / 9f);
                // A bitmap taller than the cell loses equal strips at top and bottom; otherwise it
                // loses them at left and right. With f = 1 and a 117x65 bitmap, the crop runs from
                // left 26 to right 91.
                if (bitmap.getHeight() / (float) bitmap.getWidth() > f) {
                    srcRect.left = 0;
                    srcRect.right = bitmap.getWidth();
                    srcRect.top = (int) ((bitmap.getHeight() - bitmap.getWidth() * f) / 2);
                    srcRect.bottom = (int) (srcRect.top + bitmap.getWidth() * f);
                } else {
                    srcRect.top = 0;
                    srcRect.left = (int) ((bitmap.getWidth() - bitmap.getHeight() / f) / 2);
                    srcRect.right = (int) (srcRect.left + bitmap.getHeight() / f);
                    srcRect.bottom = bitmap.getHeight();
                }
                dstRect.left = getMeasuredWidth() * i / 9f;
                dstRect.top = 0;
                dstRect.right = dstRect.left + getMeasuredWidth() / 9f;
                dstRect.bottom = getMeasuredHeight();
                canvas.drawBitmap(bitmap, srcRect, dstRect, maskPaint);
            } else {
                // Fills from this cell to the right edge; every later iteration lands in this
                // branch too and paints over the same area.
                canvas.drawRect(getMeasuredWidth() * i / 9f, 0, getMeasuredWidth(), getMeasuredHeight(), maskPaint);
            }
        }
        // Each edge is inset by half the stroke width, so the whole 2dp border stays inside the
        // one-cell cursor area.
        cursorRect.left = (int) (cursorX + cursorPaint.getStrokeWidth() / 2);
        cursorRect.right = (int) (cursorRect.left + getMeasuredWidth() / 9 - cursorPaint.getStrokeWidth() / 2);
        cursorRect.top = (int) (cursorPaint.getStrokeWidth() / 2);
        cursorRect.bottom = (int) (getMeasuredHeight() - cursorPaint.getStrokeWidth() / 2);
        canvas.drawRect(cursorRect, cursorPaint);//绘制白色边框
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Inverse of the mapping in onDraw: cursorX 400 with maxX 800 and duration 9000 gives 4500 ms.
     */
    public int getCoverTime() {
        //滑动条可到达的最大x坐标
        int maxX = (int) (getMeasuredWidth() * 8 / 9f);
        return (int) ((cursorX / maxX) * duration);//当前选中的封面毫秒
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int time);
    }

    /**
     * 获取指定毫秒的帧
     */
    public static Bitmap getFrameAt(CoverSelectView coverSelectView, long time) {
        return coverSelectView.extractFrame(time);
    }

    /**
     * 供外部访问帧集合的方法
     */
    public static List<Bitmap> getFrames(CoverSelectView coverSelectView) {
        return coverSelectView.frames;
    }

    /**
     * 实现触摸事件，触摸时拖拽滑动条左右滑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //滑动条可到达的最大x坐标
        int maxX = (int) (getMeasuredWidth() * 8 / 9f);
        int cursorWidth = getMeasuredWidth() / 9;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The cursor box is one cell wide from cursorX; a drag starts only when the touch
                // goes down inside it.
                cursorBounds.left = cursorX;
                cursorBounds.right = cursorBounds.left + getMeasuredWidth() / 9;
                dragging = event.getX() >= cursorBounds.left && event.getX() <= cursorBounds.right;
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging || lastTouchX <= 0) {
                    break;
                }
                // Moves by the delta since the last event and clamps the result to [0, maxX], so
                // the cursor never leaves the strip.
                float x = cursorX + event.getX() - lastTouchX;
                if (x < 0) {
                    x = 0;
                }
                if (x > maxX) {
                    x = maxX;
                }
                cursorX = x;
                lastTouchX = event.getX();//拖动后起始bar的x坐标变了
                invalidate();
                if (timeListener != null) {
                    // Same formula as getCoverTime, so listeners see a time that matches what
                    // finishing would return.
                    timeListener.onTimeSelected((int) ((cursorX / maxX) * duration));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //未拖动时，点击位置即为滑动条新位置
                if (!dragging) {
                    if (event.getX() < 0) {
                        cursorX = 0;
                    } else if (event.getX() > maxX) {
                        cursorX = maxX;
                    } else {
                        cursorX = (int) event.getX();
                    }
                    invalidate();
                    if (timeListener != null) {
                        timeListener.onTimeSelected((int) ((cursorX / maxX) * duration));
                    }
                }
                dragging = false;
                lastTouchX = 0;
                break;
        }
        return true;
    }

    /**
     * 设置外部完成选中事件监听方法
     */
    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.timeListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing here closes the native media file when the view leaves the window.
        releaseMediaFile();
    }

    /**
     * Nulling the field after release lets extractFrame reopen the file on demand.
     */
    private synchronized void releaseMediaFile() {
        if (mediaFile != null) {
            mediaFile.release();
            mediaFile = null;
        }
    }
}
