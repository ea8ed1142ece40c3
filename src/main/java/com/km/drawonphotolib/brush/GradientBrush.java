/*
 * Records a touch-driven stroke as one smoothed Path and strokes it with a repeating gradient that
 * runs from the brush color toward white. onTouch feeds the path: ACTION_DOWN clears and restarts
 * it through moveTo, and each ACTION_MOVE appends a quadratic segment. draw builds a fresh
 * LinearGradient from the current color and stroke width on every call. The lastX and lastY fields
 * carry the previous touch point between events, so moveTo must run before the first quadTo of a
 * stroke. renderPreview replaces the current path with a fixed wavy curve and draws it into a new
 * bitmap.
 */
package com.km.drawonphotolib.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;

import com.km.drawonphotolib.a.ControlPoint;

/**
 * Strokes its path with a linear gradient derived from the brush color.
 */
public class GradientBrush implements Brush {

    
    
    /**
     * Stroke width in pixels, kept at size plus 3 by setSize; draw also uses it as the length of
     * one gradient band.
     */
    private int strokeWidth;
    private int size;
    private int color;
    /**
     * Previous touch point, truncated to whole pixels; quadTo uses it as the control point of the
     * next segment.
     */
    private int lastX;
    private int lastY;
    private int spacing;
    private Paint.Cap strokeCap;
    private Path path = new Path();
    private int flow;
    private int alpha;
    
    private boolean preview;
    private Paint paint = new Paint();

    private void lineTo(float x, float y) {
        path.lineTo(lastX, lastY);
    }

    private void quadTo(float x, float y) {
        // The previous point becomes the control point and the midpoint to the new point becomes
        // the end, so consecutive segments join smoothly; from (10, 20) to (30, 40) the curve ends
        // at (20, 30).
        path.quadTo(lastX, lastY, ((lastX + x) / 2), (lastY + y) / 2);
        lastX = (int) x;
        lastY = (int) y;
    }

    private void moveTo(float x, float y) {
        // The reset discards the previous stroke, so the path only holds the stroke in progress.
        path.reset();
        path.moveTo(x, y);
        lastX = (int) x;
        lastY = (int) y;
    }

    private int[] gradientStops(int color) {
        // Five stops with null positions are spaced evenly along the gradient, each lighter than
        // the last; channels that reach 255 stay there, so a bright color can end in several
        // identical stops.
        return new int[] { color, lighter(color, 50), lighter(color, 100), lighter(color, 150),
                lighter(color, 250) };
    }

    // The color with each of its channels raised by the amount, up to white
    private static int lighter(int color, int amount) {
        // For example red 100, green 150 and blue 200 raised by 100 give 200, 250 and 255, and
        // alpha is kept as it was.
        return Color.argb(Color.alpha(color), Math.min(255, Color.red(color) + amount),
                Math.min(255, Color.green(color) + amount), Math.min(255, Color.blue(color) + amount));
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public void setSize(float size) {
        this.size = (int) size;

        // The extra 3 pixels make the stroke wider than the reported size, so a size of 12 gives a
        // width of 15; the float is truncated, so 12.9 acts as 12.
        this.strokeWidth = (int) size + 3;
        paint.setStrokeWidth(this.strokeWidth);
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
    }

    @Override
    public void draw(Canvas canvas) {

        // The gradient runs straight down from canvas y 0 to y strokeWidth, and MIRROR reflects it
        // beyond that, so the bands repeat in horizontal stripes across the canvas instead of
        // following the stroke; with width 15, rows 0 to 15 go dark to light and rows 15 to 30 go
        // light to dark.
        final LinearGradient gradient = new LinearGradient(0, 0, 0,
                strokeWidth, gradientStops(color), null, Shader.TileMode.MIRROR);
        // Style and shader are set on every draw because the paint starts with the default fill
        // style and the gradient must follow the latest color and width.
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(gradient);

        canvas.drawPath(path, paint);
    }

    @Override
    public void setStrokeCap(Paint.Cap cap) {
        this.strokeCap = cap;
        paint.setStrokeCap(strokeCap);
    }

    @Override
    public void onTouch(MotionEvent event) {
        preview = false;

        // Touch coordinates are truncated to ints before they reach the path helpers.
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            moveTo(x, y);
            break;
        case MotionEvent.ACTION_MOVE:
            quadTo(x, y);
            break;
        case MotionEvent.ACTION_UP:
            lineTo(x, y);
            break;
        default:
            break;
        }
    }

    @Override
    public int getColor() {
        return this.color;
    }

    @Override
    public void setWidth(float width) {
        this.spacing = (int) width;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(this.alpha);
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public void setSpread(int spread) {
        this.flow = spread;
    }
    
    @Override
    public int getSpread() {
        return this.flow;
    }
    
    @Override
    public float getWidth() {
        return this.spacing;
    }
    
    @Override
    public Bitmap renderPreview() {
        preview = true;
        // Each quadTo joins the previous point to this one, so the order of these points fixes the
        // shape of the sample curve.
        ControlPoint cp = new ControlPoint(35, 48, 12, 8);
        moveTo(cp.getX(), cp.getY());
        cp = new ControlPoint(41, 51, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(65, 79, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(75, 84, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(85, 96, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(110, 96, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(140, 85, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(170, 75, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(200, 65, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(230, 55, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(260, 45, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(290, 35, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(320, 35, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(350, 45, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(370, 58, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(390, 76, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(410, 90, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(430, 90, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(460, 76, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(490, 64, 12, 8);
        quadTo(cp.getX(), cp.getY());
        cp = new ControlPoint(510, 54, 12, 8);
        quadTo(cp.getX(), cp.getY());
        
        // A newly created ARGB_8888 bitmap is fully transparent, so only the stroked curve shows
        // in the preview.
        Bitmap b = Bitmap.createBitmap(620, 140, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        this.draw(c);
        return b;
    }
    


}
