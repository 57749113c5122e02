/*
 * Draws a gap under the last row of each module. The list's positions must be the modules' items
 * laid end to end in the order of modules. getItemOffsets reserves the gap and onDraw paints it in
 * the colour set in the constructor; both decide through endsModule.
 */
package net.duohuo.magapp.binyangba.base.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Divides the modules of a module list: a thin gap in the list background after the last item of
 * each module but the last.
 */
public class ModuleDivider extends RecyclerView.ItemDecoration {
    private final List<? extends RecyclerView.Adapter> modules;
    private final int height;
    private final Paint paint = new Paint();

    public ModuleDivider(Context context, List<? extends RecyclerView.Adapter> modules) {
        this.modules = modules;
        // 8 dp in pixels, e.g. 24 at density 3.
        this.height = (int) (context.getResources().getDisplayMetrics().density * 8);
        paint.setColor(0xFFF6F6F6);
    }

    /**
     * Adds up module counts in order until the position falls inside a module. Example: counts 3,
     * 0 and 2 give ends 3, 3 and 5. Position 2 ends the first module and gets a gap, position 4
     * ends the last and gets none, and the empty module never matches because position 2 is
     * already decided at the first.
     */
    private boolean endsModule(int position) {
        int end = 0;
        for (int i = 0; i < modules.size(); i++) {
            end += modules.get(i).getItemCount();
            if (position == end - 1) {
                return i < modules.size() - 1 && modules.get(i).getItemCount() > 0;
            }
            if (position < end) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Rows being removed report NO_POSITION (−1) and get no gap.
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, position >= 0 && endsModule(position) ? height : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && endsModule(position)) {
                // Painted in the space the offset left under the child, across the child's width.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
            }
        }
    }
}
