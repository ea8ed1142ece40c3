/*
 * Draws five copies of each touch stroke as straight segments, each shifted diagonally by a fixed
 * offset and painted at its own fixed opacity, so the line reads as a bundle of parallel strands.
 * ACTION_DOWN calls startStroke, which moves all five paths to the touch point; ACTION_MOVE calls
 * extendStroke, which appends one segment per path from lastPoint to the new point. No path is
 * ever reset, so every stroke made with one instance, preview included, remains and is redrawn on
 * each draw. Size and colour apply to all five paints together.
 */
package com.km.drawonphotolib.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import com.km.drawonphotolib.a.ControlPoint;

public class MultiStrokeBrush implements Brush {

  /**
   * Null until startStroke runs; extendStroke checks started, so a move before any press is
   * ignored.
   */
  private PointF lastPoint;
  private boolean started;

  private Path firstPath = new Path();
  private Path secondPath = new Path();
  private Path thirdPath = new Path();
  private Path fourthPath = new Path();
  private Path fifthPath = new Path();

  private Paint secondPaint;
  private Paint thirdPaint;
  private Paint fourthPaint;
  private Paint fifthPaint;

  /**
   * Returned by getColor before any setColor call; the paints keep their own default colour until
   * then.
   */
  private int color = 0xFF000000;
  private float strokeSize = 10;
  /**
   * Only stored and returned; the strands use alpha0 to alpha4 instead.
   */
  private int alpha;
  private int density;
  /**
   * These stay 0 until the first extendStroke, so a draw before any move paints every strand fully
   * transparent.
   */
  private int alpha0;
  private int alpha1;
  private int alpha2;
  private int alpha3;
  private int alpha4;
  private float lastWidth = 10;
  private Paint firstPaint = new Paint();

  public MultiStrokeBrush() {

    firstPaint.setStyle(Paint.Style.STROKE);
    firstPaint.setStrokeCap(Paint.Cap.ROUND);

    secondPaint = new Paint();
    secondPaint.setStyle(Paint.Style.STROKE);
    secondPaint.setStrokeCap(Paint.Cap.ROUND);

    thirdPaint = new Paint();
    thirdPaint.setStyle(Paint.Style.STROKE);
    thirdPaint.setStrokeCap(Paint.Cap.ROUND);

    fourthPaint = new Paint();
    fourthPaint.setStyle(Paint.Style.STROKE);
    fourthPaint.setStrokeCap(Paint.Cap.ROUND);

    fifthPaint = new Paint();
    fifthPaint.setStyle(Paint.Style.STROKE);
    fifthPaint.setStrokeCap(Paint.Cap.ROUND);
  }

  @Override public int getSize() {
    return (int) strokeSize;
  }

  /**
   * Gives all five strands the same width; getSize truncates, so 10.6 reads back as 10.
   */
  @Override public void setSize(float size) {
    strokeSize = size;
    lastWidth = strokeSize;
    firstPaint.setStrokeWidth(lastWidth);
    secondPaint.setStrokeWidth(lastWidth);
    thirdPaint.setStrokeWidth(lastWidth);
    fourthPaint.setStrokeWidth(lastWidth);
    fifthPaint.setStrokeWidth(lastWidth);
  }

  /**
   * moveTo without reset starts a new contour, so earlier strokes stay in the paths.
   */
  public void startStroke(float x, float y) {
    started = true;
    lastPoint = new PointF(x, y);

    firstPath.moveTo(x, y);
    secondPath.moveTo(x, y);
    thirdPath.moveTo(x, y);
    fourthPath.moveTo(x, y);
    fifthPath.moveTo(x, y);
  }

  @Override public void setColor(int color) {
    this.color = color;
    firstPaint.setColor(color);
    secondPaint.setColor(color);
    thirdPaint.setColor(color);
    fourthPaint.setColor(color);
    fifthPaint.setColor(color);
  }

  /**
   * Alphas are applied here, after any setColor call, because Paint.setColor also replaces the
   * paint's alpha; setting them last keeps the fixed strand opacities.
   */
  @Override public void draw(Canvas canvas) {
    firstPaint.setAlpha(alpha0);
    secondPaint.setAlpha(alpha1);
    thirdPaint.setAlpha(alpha2);
    fourthPaint.setAlpha(alpha3);
    fifthPaint.setAlpha(alpha4);

    // Later strands are drawn over earlier ones where they overlap.
    canvas.drawPath(firstPath, firstPaint);
    canvas.drawPath(secondPath, secondPaint);
    canvas.drawPath(thirdPath, thirdPaint);
    canvas.drawPath(fourthPath, fourthPaint);
    canvas.drawPath(fifthPath, fifthPaint);
  }

  @Override public void setStrokeCap(Paint.Cap cap) {
  }

  /**
   * ACTION_UP is not handled, so started stays true after release and nothing ends the stroke.
   */
  @Override public void onTouch(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        startStroke(x, y);
        break;
      case MotionEvent.ACTION_MOVE:
        extendStroke(x, y);
        break;
      default:
        break;
    }
  }

  @Override public int getColor() {
    return color;
  }

  @Override public void setWidth(float width) {
  }

  /**
   * Each segment begins with its own moveTo, so it is a separate contour whose round caps cover
   * the joints. Offsets along the diagonal are -8, -2, 0, +8 and +2. Example: last point (41, 51)
   * and new point (65, 79) give the first strand (33, 43) to (57, 71) and the fourth (49, 59) to
   * (73, 87).
   */
  public void extendStroke(float x, float y) {
    if (started) {
      // Each of the five offset strokes gets its own fixed opacity
      alpha0 = 255;
      firstPath.moveTo(lastPoint.x - 8, lastPoint.y - 8);
      firstPath.lineTo(x - 8, y - 8);

      alpha1 = 230;
      secondPath.moveTo(lastPoint.x - 2, lastPoint.y - 2);
      secondPath.lineTo(x - 2, y - 2);

      alpha2 = 140;
      thirdPath.moveTo(lastPoint.x, lastPoint.y);
      thirdPath.lineTo(x, y);

      alpha3 = 130;
      fourthPath.moveTo(lastPoint.x + 8, lastPoint.y + 8);
      fourthPath.lineTo(x + 8, y + 8);

      alpha4 = 120;
      fifthPath.moveTo(lastPoint.x + 2, lastPoint.y + 2);
      fifthPath.lineTo(x + 2, y + 2);

      lastPoint = new PointF(x, y);
    }
  }

  @Override public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  @Override public int getAlpha() {
    return alpha;
  }

  @Override public void setSpread(int density) {
    this.density = density;
  }

  @Override public float getWidth() {
    return 0;
  }

  /**
   * Sets started through startStroke and adds the preview to the persistent paths, so the bitmap
   * also shows any earlier strokes and later draws show the preview. With the +8 offset the lowest
   * point reaches y 104, inside the 140-pixel height.
   */
  @Override public Bitmap renderPreview() {

    ControlPoint point = new ControlPoint(35, 48, 12, 8);
    startStroke(point.getX(), point.getY());

    point = new ControlPoint(41, 51, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(65, 79, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(75, 84, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(85, 96, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(110, 96, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(140, 85, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(170, 75, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(200, 65, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(230, 55, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(260, 45, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(290, 35, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(320, 35, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(350, 45, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(370, 58, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(390, 76, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(410, 90, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(430, 90, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(460, 76, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(490, 64, 12, 8);
    extendStroke(point.getX(), point.getY());

    point = new ControlPoint(510, 54, 12, 8);
    extendStroke(point.getX(), point.getY());

    Bitmap bitmap = Bitmap.createBitmap(620, 140, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    draw(canvas);
    return bitmap;
  }

  @Override public int getSpread() {
    return density;
  }
}
