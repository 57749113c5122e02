/*
 * Stores an int angle and applies it as rotation about the Y axis; the matching setDegree and
 * getDegree pair is what a property animator finds by name.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The red packet's "open" coin; its "Degree" property turns it about its vertical axis (an
 * animator spins it while the packet opens).
 */
public class GoldRotationView extends AppCompatImageView {
    private int degree;

    public GoldRotationView(Context context) {
        super(context);
    }

    public GoldRotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any int is accepted; setRotationY takes angles past 360 as further turns.
     */
    public void setDegree(int degree) {
        this.degree = degree;
        setRotationY(degree);
    }

    public int getDegree() {
        return degree;
    }
}
