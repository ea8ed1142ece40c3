/*
 * Builds one freehand stroke as a smoothed Path from touch events and paints it with an
 * anti-aliased stroke Paint whose edges carry a blur mask. onTouch starts the path on finger down,
 * appends quadratic curves on each move and a closing line on lift, and draw renders the path.
 * Color, alpha, size and cap are pushed into the shared Paint as well as stored, while width and
 * spread are only stored. renderPreview reuses the same path steps on a fixed wave of points, so
 * it replaces any stroke in progress.
 */
package com.km.drawonphotolib.brush;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.km.drawonphotolib.a.ControlPoint;

public class BlurBrush implements Brush {

    private Path path;
    private int size;
    private Paint paint;
    private int color;
    private int width;
    private int alpha;
    private int spread;

    private int strokeWidth;
    private Paint.Cap strokeCap;

    /**
     * Previous stroke point; each curve uses it as its control point and then moves it forward.
     */
    private float lastX, lastY;

    public BlurBrush() {
        this.path = new Path();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        // STROKE makes drawPath trace the path as a line instead of filling the area it encloses.
        this.paint.setStyle(Paint.Style.STROKE);
        // SOLID keeps the line opaque inside its outline and adds a blur of radius 20 outside it.
        this.paint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.SOLID));
    }

    /**
     * Ends the stroke with a straight segment to the last point reached by the curves.
     */
    private void lineToPoint(float x, float y) {
        this.path.lineTo(this.lastX, this.lastY);
    }

    private void curveToPoint(float x, float y) {
        // The previous point is the control and the midpoint toward the new point is the end: last
        // (35,48) and new (41,51) give end (38,49.5), so the path stays half a segment behind the
        // finger.
        this.path.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2, (this.lastY + y) / 2);
        lastX = x;
        lastY = y;
    }

    private void startStroke(float x, float y) {
        // Discards the earlier stroke, so only one stroke is held at a time.
        this.path.reset();
        this.path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public void setSize(float width) {
        this.size = (int) width;
        // The paint is drawn at the size plus 3: size 10 gives a 13-pixel line while getSize still
        // returns 10.
        this.strokeWidth = (int) width + 3;
        this.paint.setStrokeWidth(this.strokeWidth);
    }

    @Override
    public void setColor(int color) {
        // Paint.setColor also replaces the paint's alpha with the color's alpha channel, so
        // setAlpha must come after setColor to keep a separate transparency.
        this.paint.setColor(color);
        this.color = color;
    }


    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public void setStrokeCap(Paint.Cap cap) {
        this.paint.setStrokeCap(cap);
        this.strokeCap = cap;
    }

    @Override
    public void onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Only down, move and up are handled; any other action leaves the path unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                break;
            case MotionEvent.ACTION_UP:
                lineToPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                curveToPoint(x, y);
                break;
        }
    }


    @Override
    public int getColor() {
        return this.color;
    }

    @Override
    public void setWidth(float width) {
        // Only stored; the line width comes from setSize.
        this.width = (int) width;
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

    // Traces a fixed wave-shaped sample stroke and renders it into a preview bitmap.
    @Override
    public Bitmap renderPreview() {
        ControlPoint p;

        // Only x and y of each point are used, and startStroke resets the path, so the preview
        // replaces the current stroke.
        p = new ControlPoint(35, 48, 12, 8);
        startStroke(p.getX(), p.getY());

        p = new ControlPoint(41, 51, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(65, 79, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(75, 84, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(85, 96, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(110, 96, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(140, 85, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(170, 75, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(200, 65, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(230, 55, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(260, 45, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(290, 35, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(320, 35, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(350, 45, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(370, 58, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(390, 76, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(410, 90, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(430, 90, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(460, 76, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(490, 64, 12, 8);
        curveToPoint(p.getX(), p.getY());

        p = new ControlPoint(510, 54, 12, 8);
        curveToPoint(p.getX(), p.getY());

        // The sample points span x 35 to 510 and y 35 to 96, inside this 620 by 140 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(620, 140, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        return bitmap;
    }
}
