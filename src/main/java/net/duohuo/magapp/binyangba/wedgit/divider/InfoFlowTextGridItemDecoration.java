/*
 * Spaces grid cells so each first-column cell gets only a right gap and every other cell only a
 * left gap. All cells get the same bottom gap, and the dp fields are converted to pixels on each
 * call.
 */
package net.duohuo.magapp.binyangba.wedgit.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class InfoFlowTextGridItemDecoration extends RecyclerView.ItemDecoration {
    public float spaceBottom; // 上下间距
    public float spaceLeft;  //左间距
    public float spaceRight;  //右间距
    /**
     * All fields start at zero, and spanCount must be set above zero before layout because it
     * divides the position.
     */
    public int spanCount;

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

        // With 3 spans, position 3 is in the first column and gets the right gap, while positions
        // 4 and 5 get the left gap.
        if (pos % spanCount != 0) {
            outRect.set(dipToPx(parent.getContext(),spaceLeft), 0, 0,dipToPx(parent.getContext(),spaceBottom));
        }else{
            outRect.set(0, 0, dipToPx(parent.getContext(),spaceRight),dipToPx(parent.getContext(),spaceBottom));
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
