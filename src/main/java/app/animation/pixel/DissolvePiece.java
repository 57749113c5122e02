/*
 * Holds one particle of a dissolve effect. create places it on an 8-pixel grid inside the bounds,
 * and update then moves, shrinks and fades it by the animation progress ratio.
 */
package app.animation.pixel;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Random;

/**
 * 消散动画中的单个粒子
 */
public class DissolvePiece {
    public static Random random = new Random();

    public int color;
    public Rect bounds;
    public float x, y, radius, alpha;

    public static DissolvePiece create(int color, Rect bounds, Point point) {
        int i = point.y;
        int j = point.x;
        DissolvePiece piece = new DissolvePiece();
        piece.bounds = bounds;
        piece.color = color;
        piece.alpha = 1f;
        piece.radius = 8;
        // The point's x is the column and its y is the row. With bounds.left 100 and column 3, the
        // particle starts at x 124.
        piece.x = bounds.left + j * 8;
        piece.y = bounds.top + i * 8;
        return piece;
    }

    // 按动画进度更新粒子的位置、大小和透明度
    public void update(float ratio) {
        x += random.nextInt(bounds.width()) * ratio * (random.nextFloat() - .5f);// 横坐标随机波动
        // The downward drift is up to half the bounds height, scaled by ratio. Random.nextInt
        // needs a positive bound, so the bounds must be at least 1 wide and 2 high.
        y += random.nextInt(bounds.height() / 2) * ratio;
        radius -= random.nextInt(2) * ratio;
        // Alpha is recomputed on each call rather than accumulated. At ratio 0.5 it falls between
        // 0.5 and 1.0.
        alpha = (1 + random.nextFloat()) * (1f - ratio);
    }
}
