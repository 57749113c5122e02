/*
 * A GLSurfaceView whose only change is a performClick override that forwards to the superclass, so
 * it behaves like a plain GLSurfaceView for both the code and the XML constructor.
 */
package net.duohuo.magapp.binyangba.wedgit.camera;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The camera preview's surface. Its touches are handled by a touch listener (focus, filters,
 * zoom); it has no click of its own, and {@link #performClick()} only keeps accessibility in step.
 */
public class UnClickGLSurfaceView extends GLSurfaceView {

    public UnClickGLSurfaceView(Context context) {
        super(context);
    }

    public UnClickGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
