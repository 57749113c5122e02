/*
 * Breaks a rendered view into a grid of coloured DissolvePiece cells once, when the animator is
 * constructed, and animates them over a 0-to-1 progress. start begins the animator and asks the
 * view to redraw. Whatever draws the view must then pass its canvas to draw, which feeds the
 * current progress to every piece, paints each one as a circle and invalidates the view again. The
 * redraw loop lasts only as long as the animator counts as started.
 */
package app.main.shared.lib.widget.explosion.anim;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import app.animation.pixel.DissolvePiece;

/**
 * 将图片的每个像素点打散消散
 */
public class Particle extends ValueAnimator {
    /**
     * One Paint is reused for every circle, and its colour and alpha are reset for each piece
     * before it is drawn.
     */
    public Paint paint = new Paint();
    public DissolvePiece[][] pieces;
    public View view;

    public Particle(View view, Bitmap viewRenderBitmap, Rect viewBounds) {
        this.view = view;
        // Progress runs from 0 to 1 over 500 ms. The pieces are sampled when the animator is
        // constructed, not when it starts.
        setFloatValues(0f, 1f);
        setDuration(500);
        pieces = createPieces(viewRenderBitmap, viewBounds);
    }

    /**
     * One piece per 8x8 cell of the view bounds, each coloured from the top-left pixel of its
     * bitmap region. Example: bounds 400x200 give a 50x25 grid; an 800x400 bitmap gives scale 16,
     * so piece (3,2) samples pixel (48,32). Bounds under 8 px in either direction give a zero
     * divisor.
     */
    public final DissolvePiece[][] createPieces(Bitmap bitmap, Rect viewBound) {
        // 每个粒子对应 8x8 的区域
        int width = viewBound.width() / 8;
        int hight = viewBound.height() / 8;
        int scaleX = bitmap.getWidth() / width;
        int scaleY = bitmap.getHeight() / hight;

        // The grid is indexed rows first, [y][x], so the outer array has one entry per 8-px row of
        // the bounds even though the loops run x outermost.
        DissolvePiece[][] pieces = new DissolvePiece[hight][width];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < hight; y++) {
                int realX = x * scaleX;
                int realY = y * scaleY;
                int color = bitmap.getPixel(realX, realY);
                DissolvePiece piece = DissolvePiece.create(color, viewBound, new Point(x, y));
                pieces[y][x] = piece;
            }
        }
        return pieces;
    }

    @Override
    public void start() {
        super.start();
        // Triggers the first draw; after that, draw keeps invalidating by itself.
        view.invalidate();
    }

    public void draw(Canvas canvas) {
        if (!isStarted()) {
            return;
        } 
        for (DissolvePiece[] pieceArray : pieces) {//垂直的坐标
            for (DissolvePiece piece : pieceArray) {//水平的坐标
                piece.update((float) getAnimatedValue());
                paint.setColor(piece.color);
                // The colour's own alpha is multiplied by piece.alpha and cast down to an int
                // before it is applied.
                paint.setAlpha((int) (Color.alpha(piece.color) * piece.alpha));
                canvas.drawCircle(piece.x, piece.y, piece.radius, paint);
            }
        }
        // The loop stops on its own once the animator ends, because isStarted then returns false.
        view.invalidate();// 持续重绘下一帧
    }

}
