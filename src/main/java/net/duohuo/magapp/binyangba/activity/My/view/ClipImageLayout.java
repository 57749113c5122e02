/*
 * Pans and pinch-zooms a bitmap under a fixed square frame and crops what the frame shows. One
 * Matrix holds the picture's whole transform. onLayout resets it to a fit, the scale detector and
 * one-finger moves post changes onto it, and clip replays it onto a new canvas. dispatchDraw
 * darkens everything outside the frame after the image is drawn. setImageBitmap must come first:
 * without a bitmap no fit is done and clip returns null.
 */
package net.duohuo.magapp.binyangba.activity.My.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The crop area of CropImageActivity: the picture can be moved and pinch-zoomed under a centred
 * square frame, and clip() returns the part of the picture inside the frame.
 */
public class ClipImageLayout extends RelativeLayout {
    public ImageView imageView;
    /**
     * Maps bitmap pixels to view coordinates. Both the ImageView and clip use it, so the crop
     * matches what is on screen.
     */
    public Matrix matrix = new Matrix();
    public Bitmap bitmap;
    public int horizontalPadding;
    public Paint shadePaint = new Paint();
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ScaleGestureDetector scaleDetector;
    public float lastX;
    public float lastY;
    /**
     * Stays false until the first fit after a new bitmap, so onLayout does not reset the user's
     * pan and zoom on every unchanged layout pass.
     */
    public boolean fitted;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // 20dp of padding on each side, converted to pixels so the frame size follows screen
        // density.
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shadePaint.setColor(Color.parseColor("#aa000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point, so the spot under the fingers stays where
                // it is.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        fitted = false;
        requestLayout();
    }

    /** The square frame: the view's width less the padding on both sides, centred. */
    public RectF getFrame() {
        // On a 1080px-wide view at density 3 the padding is 60px, which makes the frame 960px
        // square, centred vertically.
        float size = getWidth() - 2 * horizontalPadding;
        float top = (getHeight() - size) / 2;
        return new RectF(horizontalPadding, top, horizontalPadding + size, top + size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (bitmap != null && getWidth() > 0 && (!fitted || changed)) {
            // The picture starts scaled to cover the frame and centred on it.
            RectF frame = getFrame();
            // Taking the larger ratio makes the picture cover the frame in both directions. A
            // 2000x1000 bitmap under a 960 frame gets max(0.48, 0.96) = 0.96, which gives
            // 1920x960.
            float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.setScale(scale, scale);
            // Centres the scaled picture on the view, and the frame shares that centre.
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            imageView.setImageMatrix(matrix);
            fitted = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first, so pinches are tracked alongside pans.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch in progress, so a zoom does not also drag
                // the picture.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                // The last point is updated even when no pan is applied, so lifting one finger
                // after a pinch does not make the picture jump by the distance built up in
                // between.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Always consumes the event so that the rest of the gesture keeps arriving after
        // ACTION_DOWN.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RectF frame = getFrame();
        // Four rectangles shade the area around the frame without covering it, and the border is
        // drawn last, on top.
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, borderPaint);
    }

    /** The part of the picture inside the frame, as the screen shows it; null without a picture. */
    public Bitmap clip() {
        if (bitmap == null || getWidth() <= 0) {
            return null;
        }
        RectF frame = getFrame();
        // The output is sized in view pixels, so it is always the frame's size whatever the zoom.
        Bitmap out = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Shifting by the frame's corner and then applying the matrix puts the frame's top-left at
        // the output's origin. Parts of the frame the picture does not cover stay transparent.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return out;
    }
}
