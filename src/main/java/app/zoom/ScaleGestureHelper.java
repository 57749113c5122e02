/*
 * Wraps a ScaleGestureDetector and forwards each pinch scale factor to a ZoomListener, while
 * callers feed it touches through handleTouchEvent.
 */
package app.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ScaleGestureHelper implements ScaleGestureDetector.OnScaleGestureListener {
    public Context context;
    public ScaleGestureDetector detector;
    public ZoomListener listener;
    public interface  ZoomListener{
        void onZoom(float zoom);
    }

    public ScaleGestureHelper(Context context) {
        this.context = context;
        initDetector();
    }

    public final void initDetector() {
        detector = new ScaleGestureDetector(context,this);
    }

    /**
     * The factor is relative to the previously handled event, so 1.1 means 10% larger since then.
     * Returning false when no listener is set leaves the event unhandled, and the detector keeps
     * accumulating scale until a listener is present.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if(listener!=null) {
            listener.onZoom(detector.getScaleFactor());
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    public void handleTouchEvent(MotionEvent event){
        detector.onTouchEvent(event);
    }
    public void setZoomListener(ZoomListener listener){
        this.listener = listener;
    }
}
