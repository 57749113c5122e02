/*
 * Mutable float x and y coordinate pair, readable and writable directly or through getters and
 * setters.
 */
package app.geometry;

public class Point2D {
    public float x;
    public float y;

    public float getY() {
        return this.y;
    }

    public float getX() {
        return this.x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setX(float x) {
        this.x = x;
    }
}
