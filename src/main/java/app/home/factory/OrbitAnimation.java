/*
 * Moves a view along a circle of radius pixels centered on its layout position, starting at
 * (radius, 0).
 */
package app.home.factory;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class OrbitAnimation extends Animation {
    public int radius=30;    //半径
    public int angle=360;
    @Override
    public void applyTransformation(float factor,Transformation transformation){
        // With angle 360, the phase is 2π times factor. Factor 0.25 gives 90 degrees, so x = 0 and
        // y = 30; factor 1 returns to (30, 0).
        double radians=Math.PI * factor;
        double x=radius*Math.cos(angle*radians/180);
        double y=radius*Math.sin(radians*angle/180);
        // setTranslate replaces the whole matrix, so only this offset applies each frame.
        transformation.getMatrix().setTranslate((int)x,(int)y);
    }
    @Override
    public void initialize(int width,int height,int parentWidth,int parentHeight) {
        super.initialize(width,height,parentWidth,parentHeight);
    }
}
