/*
 * Draws a pencil-sketch stroke by adding, for every touch move, the real segment plus two copies
 * nudged by random offsets, all into one Path that is never reset. startStroke on ACTION_DOWN sets
 * lastPoint and the start of the path. sketchLine on ACTION_MOVE adds the three segments and
 * advances lastPoint, and extendStroke on ACTION_UP adds a final straight line. Because strokes
 * accumulate, draw repaints every stroke made so far with the single shared paint. renderPreview
 * appends a fixed sample curve to that same path and draws it into a new bitmap.
 */
package com.km.drawonphotolib.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.km.drawonphotolib.a.ControlPoint;

public class SketchBrush implements Brush {

    private Path path = new Path();
    private Paint paint = new Paint();
    private int color;
    private int strokeWidth;
    private PointF lastPoint;
    private int size;
    private int alpha;
    private int flow;

    /**
     * The paint is set to stroke with round caps once here; setStrokeCap can replace the cap
     * later.
     */
    public SketchBrush() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public double randomRange(int minNumber, int maxNumber) {
        // Returns a whole number from min to max inclusive as a double: random() stays below 1, so
        // the floor stays under max - min + 1; randomRange(0, 11) gives 0 through 11.
        return Math.floor(Math.random() * (maxNumber - minNumber + 1)) + minNumber;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public void setSize(float size) {
        this.size = (int) size;
        // Stroke width is capped at 10 pixels while size keeps the full value; size 25 gives width
        // 10, size 6 gives width 6, and fractions are truncated.
        if (size > 10) {
            this.strokeWidth = 10;
        } else {
            this.strokeWidth = (int) size;
        }
        paint.setStrokeWidth(this.strokeWidth);

    }

    public void startStroke(float x, float y) {
        lastPoint = new PointF(x, y);
        // There is no reset here, so each new stroke starts a new contour in the same path and
        // earlier strokes stay visible.
        path.moveTo(x, y);
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setStrokeCap(Paint.Cap cap) {
        paint.setStrokeCap(cap);

    }

    @Override
    public void onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            startStroke(x, y);
            break;
        case MotionEvent.ACTION_MOVE:
            sketchLine(x, y);
            break;
        case MotionEvent.ACTION_UP:
            extendStroke(x, y);
            break;
        }
    }

    @Override
    public int getColor() {
        return this.color;
    }

    @Override
    public void setWidth(float width) {

    }

    // Draws the segment plus two randomly offset copies for a sketched look.
    public void sketchLine(float x, float y) {
        // The first copy shifts each endpoint up and left by its own random 0 to strokeWidth + 1
        // pixels per axis, so its ends move independently and the copy can tilt against the real
        // segment; lastPoint must already be set by startStroke.
        path.moveTo((float) (lastPoint.x - randomRange(0, strokeWidth + 1)), (float) (lastPoint.y - randomRange(0, strokeWidth + 1)));
        path.lineTo((float) (x - randomRange(0, strokeWidth + 1)), (float) (y - randomRange(0, strokeWidth + 1)));
        // This is the unshifted segment from the previous point to the touch point.
        path.moveTo(lastPoint.x, lastPoint.y);
        path.lineTo(x, y);
        // The second copy shifts down and right by the same kind of random amounts; with
        // strokeWidth 10 each offset is 0 to 11 pixels.
        path.moveTo((float) (lastPoint.x + randomRange(0, strokeWidth + 1)), (float) (lastPoint.y + randomRange(0, strokeWidth + 1)));
        path.lineTo((float) (x + randomRange(0, strokeWidth + 1)), (float) (y + randomRange(0, strokeWidth + 1)));
        // Advancing lastPoint makes the next move start where this one ended, while the path's own
        // current point stays at the end of the shifted copy.
        lastPoint = new PointF(x, y);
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

    public void extendStroke(float x, float y) {
        // The final line starts from the path's current point, which after a move is the end of
        // the last down-right copy, not the previous lastPoint.
        lastPoint = new PointF(x, y);
        path.lineTo(lastPoint.x, lastPoint.y);
    }

    @Override
    public void setSpread(int spread) {
        // The spread is only stored here and returned by getSpread.
        this.flow = spread;
    }

    @Override
    public float getWidth() {
        return 0;
    }
    
    @Override
    public Bitmap renderPreview() {
        // The sample curve is appended to whatever the path already holds, and every call adds
        // another copy with fresh random offsets.
        ControlPoint cp = new ControlPoint(35, 48, 12, 8);
        startStroke((float) cp.getX(), (float) cp.getY());
        cp = new ControlPoint(41, 51, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(65, 79, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(75, 84, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(85, 96, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(110, 96, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(140, 85, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(170, 75, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(200, 65, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(230, 55, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(260, 45, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(290, 35, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(320, 35, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(350, 45, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(370, 58, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(390, 76, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(410, 90, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(430, 90, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(460, 76, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(490, 64, 12, 8);
        sketchLine(cp.getX(), cp.getY());
        cp = new ControlPoint(510, 54, 12, 8);
        sketchLine(cp.getX(), cp.getY());

        // The 620 by 140 bitmap is new and transparent, and draw paints the whole accumulated path
        // into it.
        Bitmap b = Bitmap.createBitmap(620, 140, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        this.draw(c);
        return b;

    }
    
    @Override
    public int getSpread() {
        return this.flow;
    }

}
