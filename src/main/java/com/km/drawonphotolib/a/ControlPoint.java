package com.km.drawonphotolib.a;

/**
 * A point of a brush stroke with the radius and alpha of the dot drawn there.
 */
public class ControlPoint {

    private int x;
    private int y;
    private int radius;
    private int alpha;

    /**
     * All values are fixed here; there are no setters.
     */
    public ControlPoint(int x, int y, int radius, int alpha) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.alpha = alpha;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getRadius() {
        return this.radius;
    }

    public int getAlpha() {
        return this.alpha;
    }
}
