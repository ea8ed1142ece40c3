/*
 * Paints a spray effect as a growing list of filled circles, one added per touch-down or move
 * event, each with a random radius and a random alpha. draw replays the whole list with the shared
 * Paint, setting the alpha per dot; nothing in this class removes dots, so they accumulate across
 * strokes. setWidth, capped at 5, sets the upper bound of the radius range. renderPreview swaps in
 * an empty list, sprays a fixed wave of points, draws them into a bitmap and then restores the
 * earlier dots. A class-wide flag is set while a preview is rendered and cleared by the next
 * touch.
 */
package com.km.drawonphotolib.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.km.drawonphotolib.a.ControlPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SprayBrush implements Brush {

    /**
     * Shared by all instances: set true by renderPreview and set false by the next onTouch.
     */
    static public boolean previewing = false;
    /**
     * Every dot sprayed so far; draw paints them in insertion order, so later dots cover earlier
     * ones.
     */
    private List<ControlPoint> dots;
    private int size;
    private Paint paint;
    private int color;
    private int width;
    private int alpha;
    private int spread;
    private Paint.Cap strokeCap;
    /**
     * Supplies each dot's alpha; the radius comes from randomRange, which uses Math.random
     * instead.
     */
    private Random random;

    public SprayBrush() {
        this.dots = new ArrayList<ControlPoint>();
        this.random = new Random();
        this.paint = new Paint();
    }

    /**
     * Returns a whole number from min to max inclusive when max is at least min: 5 and 10 give 5
     * to 10. When max is below min the range becomes max+1 to min, so width 0 (max 0) gives radii
     * 1 to 5.
     */
    public double randomRange(int min, int max) {
        return Math.floor(Math.random() * (max - min + 1)) + min;
    }

    @Override
    public int getSize() {
        return this.size;
    }


    @Override
    public void setSize(float width) {
        // Only stored; dot radius comes from width, not size.
        this.size = (int) width;
    }


    // Each dot gets a random radius and a random alpha.
    public void addDownDot(float x, float y) {
        // Radius runs from 5 up to twice the width; nextInt(255) gives an alpha from 0 to 254.
        ControlPoint p = new ControlPoint((int) x, (int) y, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);

    }

    @Override
    public void setColor(int color) {
        this.paint.setColor(color);
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas) {
        for (ControlPoint p : this.dots) {
            // The alpha is reset for each dot, so any value from setAlpha is overwritten as soon
            // as a dot is drawn.
            this.paint.setAlpha(p.getAlpha());
            canvas.drawCircle(p.getX(), p.getY(), p.getRadius(), this.paint);
        }
    }


    @Override
    public void setStrokeCap(Paint.Cap cap) {
        this.paint.setStrokeCap(cap);
        this.strokeCap = cap;
    }


    @Override
    public void onTouch(MotionEvent event) {

        // A real touch ends preview mode.
        SprayBrush.previewing = false;
        float x = event.getX();
        float y = event.getY();

        // Up and any other action add no dot, so lifting the finger leaves the list as it was.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                addDownDot(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                addMoveDot(x, y);
                break;
        }


    }

    @Override
    public int getColor() {
        return this.color;
    }

    @Override
    public void setWidth(float width) {
        // Capped at 5 so the largest dot radius is 10; a width of 8 is stored as 5.
        if (width > 5) {
            this.width = 5;
        } else
            this.width = (int) width;
        this.paint.setStrokeWidth(this.width);
    }

    /**
     * Builds the same random dot as addDownDot; the two differ only in which event calls them.
     */
    public void addMoveDot(float x, float y) {
        ControlPoint p = new ControlPoint((int) x, (int) y, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public void setSpread(int spread) {
        // Only stored for getSpread; drawing does not read it.
        this.spread = spread;
    }

    @Override
    public float getWidth() {
        return this.width;
    }

    @Override
    public int getSpread() {
        return this.spread;
    }

    // Sprays dots along a fixed wave-shaped sample path and renders them into a preview bitmap.
    @Override
    public Bitmap renderPreview() {

        SprayBrush.previewing = true;
        // Sets the existing dots aside and sprays into a fresh list, so the preview neither shows
        // nor alters them.
        List<ControlPoint> drawn = this.dots;
        this.dots = new ArrayList<ControlPoint>();
        ControlPoint p;

        // Each sample point gets two dots at the same spot: this one and the one addDownDot or
        // addMoveDot adds, each with its own random radius and alpha.
        p = new ControlPoint(35, 48, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addDownDot(p.getX(), p.getY());

        p = new ControlPoint(41, 51, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(65, 79, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(75, 84, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(85, 96, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(110, 96, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(140, 85, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(170, 75, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(200, 65, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(230, 55, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(260, 45, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(290, 35, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(320, 35, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(350, 45, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(370, 58, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(390, 76, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(410, 90, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(430, 90, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(460, 76, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(490, 64, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        p = new ControlPoint(510, 54, (int) randomRange(5, this.width * 2), this.random.nextInt(255));
        this.dots.add(p);
        addMoveDot(p.getX(), p.getY());

        // Points span x 35 to 510 and y 35 to 96; with radii up to 10 the dots stay inside this
        // 620 by 140 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(620, 140, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        // Puts back the earlier dots so the next draw shows the real drawing again.
        this.dots = drawn;
        return bitmap;
    }
}
