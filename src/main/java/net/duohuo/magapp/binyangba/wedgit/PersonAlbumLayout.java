/*
 * ViewGroup whose onLayout positions nothing, so its children receive no layout bounds from it;
 * measurement falls back to the default.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class PersonAlbumLayout extends ViewGroup {
    public PersonAlbumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonAlbumLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }




    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {

    }
}
