/*
 * Converts a fling's starting velocity to the distance it travels before stopping, and back again.
 * The constructor sets the shared static physicalCoeff from screen density, so one instance must
 * be constructed before any method is called. splineFlingDistance raises splineDeceleration's log
 * term to a fixed exponent. timeFromDistance undoes that exponent so that velocityFromDistance can
 * recover the velocity.
 */
package app.fling;

import android.content.Context;
import android.view.ViewConfiguration;

public class FlingDecelerator {
    /**
     * About 2.358, so the distance exponent DECELERATION_RATE / (DECELERATION_RATE - 1) is about
     * 1.736.
     */
    public static float DECELERATION_RATE = (float) (Math.log(0.78d) / Math.log(0.9d));
    private static final float Gravity = 386.0878f;
    public static float physicalCoeff;
    public static float scrollFriction = ViewConfiguration.getScrollFriction();

    public FlingDecelerator(Context context) {
        float density = context.getResources().getDisplayMetrics().density * 160.0f;
        physicalCoeff = density * Gravity * 0.84f;
    }

    public final double splineDeceleration(int velocity) {
        return Math.log(((((float) Math.abs(velocity)) * 0.35f) / (scrollFriction * physicalCoeff)));
    }

    public double splineFlingDistance(int velocity) {
        double decelMinusOne = ((double) DECELERATION_RATE) - 1.0d;
        return ((double) (scrollFriction * physicalCoeff)) * Math.exp(splineDeceleration(velocity) * (((double) DECELERATION_RATE) / decelMinusOne));
    }

    public final double timeFromDistance(double distance) {
        return (Math.log(distance / ((double) (scrollFriction * physicalCoeff))) * (((double) DECELERATION_RATE) - 1.0d)) / ((double) DECELERATION_RATE);
    }

    // Inverse of splineFlingDistance: the fling velocity needed to travel the given distance
    public int velocityFromDistance(double distance) {
        // 0.34999999403953552 is the float 0.35f widened to double, which matches the factor in
        // splineDeceleration so the round trip agrees.
        return Math.abs((int) (((((double) scrollFriction) * Math.exp(timeFromDistance(distance))) * ((double) physicalCoeff)) / 0.34999999403953552d));
    }
}
