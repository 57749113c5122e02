/*
 * WebView that measures its height to fit the whole page instead of scrolling it itself.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SquareWebView extends WebView {

    public SquareWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //高度以AT_MOST和极大值测量，使内容全部展开
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by 2 because MeasureSpec keeps the mode in the top two bits of
        // the int.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
