/*
 * Draws one smoothed touch stroke coloured by a mirrored linear gradient that alternates the
 * chosen colour with red, yellow, green, blue and magenta. Touch handling follows the glow brush:
 * ACTION_DOWN resets the path through moveToPoint, ACTION_MOVE adds midpoint curves, and ACTION_UP
 * adds a final segment. draw rebuilds the shader from the current colour and stroke width every
 * time, so changes to either show on the next draw. renderPreview traces a fixed curve into a 620
 * by 140 bitmap.
 */
package com.km.drawonphotolib.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;
import com.km.drawonphotolib.a.ControlPoint;

/**
 * Brush for linear gradient brush
 */
public class GradientBrush2 implements Brush {

  /**
   * Kept as floats, so touch positions reach the path without truncation.
   */
  private float lastX;
  private float lastY;
  private int color;
  private Paint paint;
  private boolean drawing;
  private int strokeWidth;
  private int strokeSize;
  private Path path = new Path();
  private int alpha;
  private int density;

  public GradientBrush2() {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setStyle(Paint.Style.STROKE);
  }

  /**
   * Adds a segment to the stored point; x and y are not read.
   */
  private void lineToLast(float x, float y) {
    path.lineTo(lastX, lastY);
  }

  /**
   * Ends each curve at the midpoint between the stored and new points, using the stored point as
   * control; stored (65, 79) and new (75, 84) end the curve at (70, 81.5).
   */
  private void quadToPoint(float x, float y) {
    path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
    lastX = x;
    lastY = y;
  }

  private void moveToPoint(float x, float y) {
    path.reset();
    path.moveTo(x, y);
    lastX = x;
    lastY = y;
  }

  /**
   * Eleven colours with the chosen colour at every even index, so each fixed hue sits between two
   * bands of it; with no positions given, LinearGradient spaces all eleven evenly.
   */
  private int[] gradientColors() {
    return new int[] { color, Color.RED, color, Color.YELLOW, color, Color.GREEN, color, Color.BLUE,
        color, Color.MAGENTA, color };
  }

  @Override public int getSize() {
    return strokeWidth;
  }

  @Override public void setSize(float size) {
    strokeWidth = (int) size;
    strokeSize = (int) size;
    paint.setStrokeWidth(strokeSize);
  }

  /**
   * The paint colour is replaced by the shader installed in draw, though the paint's alpha still
   * scales the shader.
   */
  @Override public void setColor(int color) {
    this.color = color;
    paint.setColor(color);
  }

  @Override public void draw(Canvas canvas) {

    int[] colors = gradientColors();
    // The gradient spans from 0 to strokeWidth and MIRROR reverses it beyond that, so one pass
    // through all eleven colours covers strokeWidth pixels before running back.
    Shader shader =
        new LinearGradient(0, 0, 0, strokeWidth, colors, null, Shader.TileMode.MIRROR);
    Matrix matrix = new Matrix();
    // Rotating by 90 degrees about the origin turns the vertical gradient horizontal, so colour
    // bands change along x in canvas space rather than following the stroke direction.
    matrix.setRotate(90);
    shader.setLocalMatrix(matrix);
    paint.setShader(shader);

    canvas.drawPath(path, paint);
  }

  /**
   * Cap is ignored; the paint keeps its default.
   */
  @Override public void setStrokeCap(Paint.Cap cap) {
  }

  @Override public void onTouch(MotionEvent event) {

    float x = event.getX();
    float y = event.getY();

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
   * Width has no effect here and getWidth always returns 0.
   */
  @Override public void setWidth(float width) {
  }

  @Override public void setAlpha(int alpha) {
    this.alpha = alpha;
    paint.setAlpha(this.alpha);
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
   * Writes the curve into the brush's own path, so it stays there until the next ACTION_DOWN; a
   * size of 0 at preview time gives a gradient with no length.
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

    Bitmap bitmap = Bitmap.createBitmap(620, 140, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    draw(canvas);
    return bitmap;
  }

  @Override public int getSpread() {
    return density;
  }
}
