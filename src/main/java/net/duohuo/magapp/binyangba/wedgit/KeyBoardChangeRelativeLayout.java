/*
 * Behaves exactly as RelativeLayout: only the two constructors are defined, and both pass straight
 * to the superclass.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Root of the chat screen, resized when the soft keyboard opens or closes. */
public class KeyBoardChangeRelativeLayout extends RelativeLayout {

    public KeyBoardChangeRelativeLayout(Context context) {
        super(context);
    }

    public KeyBoardChangeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
