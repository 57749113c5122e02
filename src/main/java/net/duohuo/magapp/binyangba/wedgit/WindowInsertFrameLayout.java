/*
 * FrameLayout that hands the same window insets to every child and asks for a new insets pass
 * whenever a child is added.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * 将WindowInsets分发给所有子View的FrameLayout，子View添加时重新请求insets
 */
public class WindowInsertFrameLayout extends FrameLayout {

    public WindowInsertFrameLayout(Context context) {
        this(context, null);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // On API 20 and up each child gets the same insets object, whatever earlier children
        // consume; below API 20 nothing is passed on, and the insets are returned as received in
        // both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            for (int index = 0; index < getChildCount(); index++) {
                getChildAt(index).dispatchApplyWindowInsets(insets);
            }
        }
        return insets;
    }

    public WindowInsertFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Without this, a child added after the last insets pass would get no insets until
                // something else requests them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    WindowInsertFrameLayout.this.requestApplyInsets();
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }
}
