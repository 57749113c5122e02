/*
 * Spaces a two-column list by alternating sides: odd adapter positions get a left gap, even ones a
 * right gap, and both get a bottom gap. All gaps are given in dp and converted to pixels on each
 * call. After the items are drawn, a thin light-grey vertical line is painted beside each
 * odd-position child.
 */
package net.duohuo.magapp.binyangba.wedgit.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CountDownItemDecoration  extends RecyclerView.ItemDecoration {

    public int spaceBottom = 15 ;// 上下间距
    public int spaceLeft = 17 ;//左间距
    public int spaceRight = 17 ;//右间距

    /**
     * Rounds dp to the nearest pixel: 0.5 dp at density 3 gives 1.5 + 0.5, truncated to 2.
     */
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
    /**
     * 设置左右间距值
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);

        // A view with no adapter position yields -1, and since -1 % 2 is -1 it takes the odd
        // branch.
        if (pos % 2 != 0) {
            outRect.set(dipToPx(parent.getContext(),spaceLeft), 0, 0,dipToPx(parent.getContext(),spaceBottom));
        }else{
            outRect.set(0, 0, dipToPx(parent.getContext(),spaceRight),dipToPx(parent.getContext(),spaceBottom));

        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        Paint mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#e5e5e5"));
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(dipToPx(parent.getContext(),0.5f)); // 画线宽度
        mPaint.setStyle(Paint.Style.STROKE); // 不封闭
        for(int i=0;i<parent.getChildCount();i++){
            View view = parent.getChildAt(i);
            if (view != null) {
                int pos = parent.getChildAdapterPosition(view);
                // The line sits 17 dp left of the child, which with the default spaceLeft is the
                // outer edge of its left gap. It runs from 17 dp below the child's top to 40 dp
                // above its bottom, and is skipped when spaceBottom is zero.
                if (pos % 2 != 0) {
                    if (spaceBottom != 0) {
                        // 画垂直分割线
                        c.drawLine(view.getLeft()-dipToPx(parent.getContext(),17),view.getTop() + dipToPx(parent.getContext(),17),view.getLeft()-dipToPx(parent.getContext(),17),view.getBottom() - dipToPx(parent.getContext(),40),mPaint);
                    }
                }
            }
        }
    }
}
