/*
 * Adds spacing to the items of a grid with two items per row. The first two adapter positions get
 * top spacing and each even position gets left spacing, while right and bottom offsets stay at
 * zero.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public GridSpaceItemDecoration(Context context, int horizontalSpacing) {
        // The dp value is converted to pixels once, and getItemOffsets uses only the pixel value.
        this.spacing = AppUtils.dpToPx(context, horizontalSpacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
        // Example: with spacing 16 px, position 3 gets top 0 and left 0, and position 4 gets top 0
        // and left 16.
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.left = spacing;
        } else {
            outRect.left = 0;
        }
    }
}
