/*
 * RecyclerView decoration that puts a fixed gap between consecutive items along one axis, with no
 * gap at the outer edges.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LinearSpacesItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public boolean vertical;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Every item except adapter position 0 gets spacing before it: on top when vertical, on
        // the left otherwise. For example, spacing 10 with three items gives two 10-pixel gaps and
        // none at the start.
        if(vertical){
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.set(0, spacing, 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }else {
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.set(spacing, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }

    }

}
