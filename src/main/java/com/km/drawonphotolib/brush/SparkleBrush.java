/*
 * Sprays randomly colored, sized and scaled heart shapes along a touch gesture. Each ACTION_DOWN
 * and ACTION_MOVE adds one Particle at the touch position to the particles list. draw walks that
 * list and paints every particle with drawParticle, which builds the heart from createShapePath.
 * Particles are never removed, so each draw repaints every heart made since the brush was created.
 * ACTION_DOWN also records the point, starts a contour in the static path and adds a BrushStroke
 * to layers, but draw reads none of these.
 */
package com.km.drawonphotolib.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.km.drawonphotolib.a.BrushStroke;

import java.util.ArrayList;

public class SparkleBrush implements Brush {

    private int canvasHeight;
    private int canvasWidth;
    private ArrayList<BrushStroke> layers = new ArrayList<BrushStroke>();
    /**
     * The field is static, so every instance shares one path and each constructor call replaces it
     * with an empty one.
     */
    private static Path path;
    ArrayList<Particle> particles = new ArrayList<Particle>();

    private Paint dotPaint;
    private Paint strokePaint;
    private ArrayList<PointF> points;
    private int flow;
    
    public SparkleBrush(int viewWidth, int viewHeight) {
        canvasWidth = viewWidth;
        canvasHeight = viewHeight;
        path = new Path();
        dotPaint = new Paint();
        strokePaint = new Paint();

        dotPaint.setColor(Color.RED);
        // These style, width and cap settings are only defaults; drawParticle sets all of them
        // again for each particle.
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeWidth(1);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        points = new ArrayList<PointF>();

    }

    // Builds a heart-shaped path scaled to the particle's size.
    private Path createShapePath(Particle p) {
        int width = p.width;
        int height = p.height;
        Path shapePath = new Path();

        // The bounds start at 0, 0, so after the translation in drawParticle the heart's top-left
        // corner, not its centre, lands on the touch point.
        Rect bounds = new Rect(0, 0, width, height);
        // The heart is laid out on a 130 by 120 grid and scaled to the particle's box; a 100 by
        // 100 particle gives xMul of about 0.77 and yMul of about 0.83.
        float xMul = ((bounds.width() * 1.0f) / 130 * 1.0f);
        float yMul = ((bounds.height() * 1.0f) / 120 * 1.0f);

        // The shape starts at the notch between the lobes, grid point (65, 20), which is about
        // (50, 16.7) in a 100 by 100 box; the curves go round the left lobe down to the tip at
        // (65, 120) and back up the right lobe.
        shapePath.moveTo(bounds.left + (65.0f * xMul), bounds.top + (20 * yMul));
        shapePath.cubicTo(bounds.left + (65.0f * xMul), bounds.top + (17 * yMul), bounds.left + (60.0f * xMul), bounds.top + (5 * yMul),
                bounds.left + (45.0f * xMul), bounds.top + (5 * yMul));

        shapePath.cubicTo(bounds.left + (0.0f * xMul), bounds.top + (5 * yMul), bounds.left + (0.0f * xMul), bounds.top + (42.5f * yMul),
                bounds.left + (0.0f * xMul), bounds.top + (42.5f * yMul));

        shapePath.cubicTo(bounds.left + (0.0f * xMul), bounds.top + (80 * yMul), bounds.left + (20.0f * xMul), bounds.top + (102 * yMul),
                bounds.left + (65.0f * xMul), bounds.top + (120 * yMul));
        shapePath.cubicTo(bounds.left + (110.0f * xMul), bounds.top + (102 * yMul), bounds.left + (130.0f * xMul), bounds.top + (80 * yMul),
                bounds.left + (130.0f * xMul), bounds.top + (42.5f * yMul));
        shapePath.cubicTo(bounds.left + (130.0f * xMul), bounds.top + (42.5f * yMul), bounds.left + (130.0f * xMul), bounds.top + (5 * yMul),
                bounds.left + (90.0f * xMul), bounds.top + (5 * yMul));
        shapePath.cubicTo(bounds.left + (75.0f * xMul), bounds.top + (5 * yMul), bounds.left + (65.0f * xMul), bounds.top + (17 * yMul),
                bounds.left + (65.0f * xMul), bounds.top + (20 * yMul));

        shapePath.close();
        return shapePath;

    }

    private void drawParticle(Canvas layer, Particle p) {
        if (p == null)
            return;

        // save and restore bracket the translate and scale so they apply to this particle only and
        // do not carry over to the next particle or to later drawing on the canvas.
        layer.save();
        layer.translate(p.position.x, p.position.y);
        strokePaint.setColor(p.color);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Stroke width is in the heart's local units and is multiplied by scale; with
        // FILL_AND_STROKE a wide stroke grows the filled heart outward by half the width.
        strokePaint.setStrokeWidth(p.strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAlpha(p.alpha);
        layer.scale(p.scale, p.scale);
        layer.rotate(p.rotation * 0);

        // The same heart is drawn eight times, with a freshly built path each pass; the
        // overlapping draws blend together, so a slightly transparent particle comes out nearly
        // opaque.
        for (int i = 8; i > 0; i--) {
            layer.drawPath(createShapePath(p), strokePaint);
        }


        layer.restore();
    }

    private void spawnParticle(MotionEvent event) {

        Particle p = new Particle();
        p.position.x = event.getX();
        p.position.y = event.getY();
        // Each value is a random integer from an inclusive range: rotation 0 to 180, stroke width
        // 1 to 50 and alpha 250 to 255.
        p.rotation = (int) randomRange(0, 180);
        p.strokeWidth = (int) randomRange(1, 50);
        p.alpha = (int) randomRange(250, 255);
        // Scale is 1 to 20 divided by 10, so it runs from 0.1 to 2.0 in steps of 0.1; with a side
        // of 50 to 100, a heart spans 5 to 200 pixels before the stroke widens it.
        p.scale = (float) ((randomRange(1, 20)) / 10.0);
        p.color = Color.rgb((int) randomRange(0, 255), (int) randomRange(0, 255), (int) randomRange(0, 255));
        // Width and height share one value, so the heart is drawn in a square box and is narrower
        // than its 130 by 120 grid.
        p.height = p.width = (int) randomRange(50, 100);
        particles.add(p);
    }

    /**
     * Gives an inclusive integer range, so randomRange(1, 20) yields 1 through 20.
     */
    public double randomRange(int minNumber, int maxNumber) {
        return Math.floor(Math.random() * (maxNumber - minNumber + 1)) + minNumber;
    }

    private class Particle {
        private int color;
        private int strokeWidth;
        private int alpha;
        private float scale;
        private int rotation;
        private PointF position = new PointF();
        private int width;
        private int height;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public void setSize(float radius) {

    }

    @Override
    public void setColor(int color) {
        strokePaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // Particles are drawn in insertion order, so later hearts cover earlier ones where they
        // overlap.
        for (int i = 0; i < particles.size(); i++) {
            drawParticle(canvas, particles.get(i));
        }
    }

    @Override
    public void setStrokeCap(Paint.Cap cap) {

    }

    @Override
    public void onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            addPoint(event, x, y);
            break;
        case MotionEvent.ACTION_MOVE:
            onTouchMove(event);
            break;
        case MotionEvent.ACTION_UP:
            onTouchUp();
            break;
        }
    }

    public void addPoint(MotionEvent event, float x, float y) {
        PointF point = new PointF();
        point.x = x;
        point.y = y;
        points.add(point);
        path.moveTo(point.x, point.y);
        
        layers.add(new BrushStroke(path, 2, Color.BLACK));
        spawnParticle(event);

    }

    public void onTouchMove(MotionEvent event) {
        // Each move event adds one heart, so longer drags leave more hearts and the list grows
        // with every event.
        spawnParticle(event);

    }

    public void onTouchUp() {

    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    public void setWidth(float width) {
        
    }

    @Override
    public void setAlpha(int alpha) {
        
    }

    @Override
    public int getAlpha() {
        return 0;
    }

    @Override
    public void setSpread(int spread) {
        this.flow = spread;
    }

    @Override
    public float getWidth() {
        return 0;
    }
    
    @Override
    public Bitmap renderPreview() {
        // No preview bitmap is produced, so callers receive null.
        return null;
    }
    
    @Override
    public int getSpread() {
        return this.flow;
    }
}
