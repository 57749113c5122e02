/*
 * GridView that reports a height covering all its rows instead of scrolling them itself.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

//高度以AT_MOST和极大值测量，使GridView展开全部内容
public class SquareGridView extends GridView {

    public SquareGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by 2 because MeasureSpec keeps the mode in the top two bits of
        // the int.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
