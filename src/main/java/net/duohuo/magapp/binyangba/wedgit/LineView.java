/*
 * Plain View whose width can be changed in code after it is laid out.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LineView extends View {
    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * getLayoutParams is null until the view has been given params or added to a parent, so call
     * this only after that.
     */
    public void setLayoutWidth(int width) {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = width;
        this.setLayoutParams(layoutParams);
    }
}
