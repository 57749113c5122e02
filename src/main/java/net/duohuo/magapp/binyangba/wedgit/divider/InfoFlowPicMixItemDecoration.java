/*
 * Lays out a two-column picture feed. Each cell gets a 14 dp outer gap and a 5 dp inner gap, and
 * odd adapter positions are treated as the right column. Every cell outside the last row also gets
 * bottomSpacing dp below it.
 */
package net.duohuo.magapp.binyangba.wedgit.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * 信息流图片混排的分割线装饰类
 */
public class InfoFlowPicMixItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 竖直方向的间距
     */
    public int bottomSpacing = 10;


    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
    public final boolean isLastRow(RecyclerView parent, int pos) {

        // Counts rows of two, rounding up, and needs an attached adapter: 5 items give 3 rows, so
        // positions 4 and up are the last row.
        int rowCount = parent.getAdapter().getItemCount() / 2 + ((parent.getAdapter().getItemCount() % 2 == 0) ? 0 : 1);
        if (pos >= (rowCount - 1) * 2) {
            return true;
        }
        return false;
    }


    //指定分割线，通过Rect将焦点View的itemView，调整大小
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        boolean lastRow = isLastRow(parent, pos);
        // The two inner gaps add up to 10 dp between the columns, and the outer 14 dp margins
        // mirror each other.
        if(pos%2!=0){ //右列
            if (lastRow) { outRect.set(dipToPx(parent.getContext(), 5), 0, dipToPx(parent.getContext(), 14), 0); }
            else {outRect.set(dipToPx(parent.getContext(), 5), 0, dipToPx(parent.getContext(), 14), dipToPx(parent.getContext(), bottomSpacing));}
        }else{//左列
            if (lastRow) { outRect.set(dipToPx(parent.getContext(), 14), 0, dipToPx(parent.getContext(), 5), 0); }
            else {outRect.set(dipToPx(parent.getContext(), 14), 0, dipToPx(parent.getContext(), 5), dipToPx(parent.getContext(), bottomSpacing));}
        }
    }

    //每次重绘时调用
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
