/*
 * Records one touch stroke as a smoothed path and draws it with a single stroke paint that carries
 * a white shadow layer, which gives the line its halo. onTouch sends ACTION_DOWN to moveToPoint,
 * which clears the path, and ACTION_MOVE to quadToPoint, which curves toward each new point; draw
 * then paints whatever the path holds. renderPreview replays a fixed curve through the same
 * helpers into a 620 by 140 bitmap. The size, colour, alpha and cap setters write straight into
 * the shared paint, so they take effect on the next draw.
 */
package com.km.drawonphotolib.brush;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import com.km.drawonphotolib.a.ControlPoint;

/**
 * Brush for Glow brush
 */
public class GlowBrush implements Brush {

  /**
   * Previous point, truncated to whole pixels; quadToPoint uses it as the control point of the
   * next curve segment.
   */
  private int lastX;
  private int lastY;
  private int color;
  private Paint paint;
  private boolean drawing;
  private int strokeWidth;
  private int lastWidth;
  /**
   * Holds only the current stroke, because moveToPoint resets it on every new press.
   */
  private Path path = new Path();
  private int alpha;
  /**
   * Stored by setSpread and returned by getSpread; drawing does not read it.
   */
  private int density;
  private int spacing;
  private Paint.Cap cap;
  private Paint solidPaint;
  private Paint innerPaint;
  private Paint outerPaint;

  public GlowBrush() {
    paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
  }

  /**
   * Ends the stroke with a segment to the last recorded point; x and y are not read, so the
   * segment goes to that stored point.
   */
  private void lineToLast(float x, float y) {
    path.lineTo(lastX, lastY);
  }

  /**
   * Curves to the midpoint between the stored point and (x, y), with the stored point as control,
   * which smooths jittery input. Example: stored (41, 51) and new (65, 79) add a curve controlled
   * by (41, 51) that ends at (53, 65), and (65, 79) becomes the stored point.
   */
  private void quadToPoint(float x, float y) {
    path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
    lastX = (int) x;
    lastY = (int) y;
  }

  /**
   * Clearing first keeps only one stroke; seeding the stored point gives the first quadToPoint
   * call its control point.
   */
  private void moveToPoint(float x, float y) {
    path.reset();
    path.moveTo(x, y);
    lastX = (int) x;
    lastY = (int) y;
  }

  @Override public int getSize() {
    return strokeWidth;
  }

  /**
   * Both fields get the truncated width, so setSize(12.7f) makes getSize return 12.
   */
  @Override public void setSize(float width) {
    strokeWidth = (int) width;
    lastWidth = (int) width;
    paint.setStrokeWidth(lastWidth);
  }

  @Override public void setColor(int color) {
    this.color = color;
    paint.setColor(this.color);
  }

  @Override public void draw(Canvas canvas) {

    innerPaint = new Paint();
    innerPaint.setStrokeWidth(strokeWidth);
    innerPaint.setAlpha(alpha);
    innerPaint.setColor(Color.WHITE);
    innerPaint.setAntiAlias(true);
    innerPaint.setDither(true);
    innerPaint.setStyle(Paint.Style.STROKE);
    innerPaint.setStrokeJoin(Paint.Join.ROUND);

    outerPaint = new Paint();
    outerPaint.setStrokeWidth(strokeWidth);
    outerPaint.setAlpha(alpha);
    outerPaint.setColor(Color.WHITE);
    outerPaint.setAntiAlias(true);
    outerPaint.setDither(true);
    outerPaint.setStyle(Paint.Style.STROKE);
    outerPaint.setStrokeJoin(Paint.Join.ROUND);

    solidPaint = new Paint();
    solidPaint.setStrokeWidth(strokeWidth);
    solidPaint.setAlpha(alpha);
    solidPaint.setColor(Color.WHITE);
    solidPaint.setAntiAlias(true);
    solidPaint.setDither(true);
    solidPaint.setStyle(Paint.Style.STROKE);
    solidPaint.setStrokeJoin(Paint.Join.ROUND);

    innerPaint.setMaskFilter(new BlurMaskFilter(15F, BlurMaskFilter.Blur.INNER));
    outerPaint.setMaskFilter(new BlurMaskFilter(15F, BlurMaskFilter.Blur.OUTER));
    solidPaint.setMaskFilter(new BlurMaskFilter(15F, BlurMaskFilter.Blur.SOLID));
    paint.setAntiAlias(true);
    // White shadow with blur radius 30, offset 10 right and 5 down; this shadow is what draws the
    // glow around the stroke colour.
    paint.setShadowLayer(30, 10, 5, Color.WHITE);
    canvas.drawPath(path, paint);
  }

  @Override public void setStrokeCap(Paint.Cap cap) {
    setCapStyle(cap);
  }

  /**
   * Coordinates are cast to int before the helpers see them. Actions other than down, move and up,
   * such as cancel, leave the path as it is.
   */
  @Override public void onTouch(MotionEvent event) {
    setDrawing(false);

    int x = (int) event.getX();
    int y = (int) event.getY();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        moveToPoint(x, y);
        break;
      case MotionEvent.ACTION_UP:
        lineToLast(x, y);
        break;
      case MotionEvent.ACTION_MOVE:
        quadToPoint(x, y);
        break;
      default:
        break;
    }
  }

  public void setDrawing(boolean drawing) {
    this.drawing = drawing;
  }

  @Override public int getColor() {
    return color;
  }

  /**
   * Kept only for getWidth; the paint is not changed.
   */
  @Override public void setWidth(float width) {
    this.spacing = (int) width;
  }

  @Override public void setAlpha(int alpha) {
    this.alpha = alpha;
    paint.setAlpha(alpha);
  }

  public void setCapStyle(Paint.Cap cap) {
    this.cap = cap;
    paint.setStrokeCap(cap);
  }

  @Override public int getAlpha() {
    return alpha;
  }

  @Override public void setSpread(int density) {
    this.density = density;
  }

  @Override public float getWidth() {
    return spacing;
  }

  /**
   * Builds the curve in the brush's own path, so after a preview the path holds the preview curve
   * until the next ACTION_DOWN. All 21 points lie within x 35 to 510 and y 35 to 96, inside the
   * bitmap.
   */
  @Override public Bitmap renderPreview() {
    this.setDrawing(true);

    ControlPoint point = new ControlPoint(35, 48, 12, 8);
    moveToPoint(point.getX(), point.getY());

    point = new ControlPoint(41, 51, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(65, 79, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(75, 84, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(85, 96, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(110, 96, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(140, 85, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(170, 75, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(200, 65, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(230, 55, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(260, 45, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(290, 35, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(320, 35, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(350, 45, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(370, 58, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(390, 76, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(410, 90, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(430, 90, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(460, 76, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(490, 64, 12, 8);
    quadToPoint(point.getX(), point.getY());

    point = new ControlPoint(510, 54, 12, 8);
    quadToPoint(point.getX(), point.getY());

    // The drawn curve stops at (500, 59), the midpoint between the last two points, because no
    // later point follows (510, 54).
    Bitmap bitmap = Bitmap.createBitmap(620, 140, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    draw(canvas);
    return bitmap;
  }

  @Override public int getSpread() {
    return density;
  }
}
