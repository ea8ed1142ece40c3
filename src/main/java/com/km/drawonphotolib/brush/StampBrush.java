/*
 * Turns a touch gesture into one smoothed Path and draws it as a row of triangles stamped along
 * that path. A down event resets the path, move events add quadratic segments through midpoints of
 * successive touches, and an up event ends with a straight line to the last touch. draw builds the
 * dash effect from the current dashSize on every call, so a size change restyles the whole stored
 * stroke. renderPreview feeds fixed points through the same steps, replacing any stroke in
 * progress.
 */
package com.km.drawonphotolib.brush;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.view.MotionEvent;

import com.km.drawonphotolib.a.ControlPoint;

public class StampBrush implements Brush {

	private Path path = new Path();
	private Paint paint = new Paint();
	private int size;
	/**
	 * Side length of each stamp and the distance between stamps; setSize keeps it 3 above size, so
	 * size 10 gives 13 px triangles placed every 13 px.
	 */
	private int dashSize;
	private int color;
	private Cap cap;
	private boolean preview;
	private int alpha;
	private int order;
	private float spacing;
	/**
	 * Previous touch point, truncated to whole pixels; it is the control point of the next curve.
	 */
	private int lastX;
	private int lastY;

	private void endStroke(float x, float y) {
		// Ignores x and y: the path so far ends at a midpoint, and this line finishes it at the
		// last move position, or adds a zero-length line if no move followed the down event.
		path.lineTo(lastX, lastY);
	}

	private void continueStroke(float x, float y) {
		// Uses the last point as the control and the midpoint as the end, so consecutive curves
		// join smoothly at midpoints; from (41,51) to a touch at (65,79) the curve ends at
		// (53,65).
		path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
		lastX = (int) x;
		lastY = (int) y;
	}

	// Triangle centred on the origin, stamped along the path by the dash effect.
	private Path createStampShape(float size) {
		Path p = new Path();
		float s = size / 2;
		// For size 13, s is 6.5: a 13 px wide base above the origin and the tip 6.5 below it;
		// ROTATE style turns the stamp to follow the path direction.
		p.moveTo(-s, -s);
		p.lineTo(s, -s);
		p.lineTo(0, s);
		p.close();
		return p;
	}

	private void startStroke(float x, float y) {
		path.reset();
		path.moveTo(x, y);
		lastX = (int) x;
		lastY = (int) y;
	}

	@Override
	public int getSize() {
		return size;
	}

	@Override
	public void setSize(float size) {
		this.size = (int) size;
		dashSize = (int) size + 3;
		paint.setStrokeWidth(dashSize);
	}

	@Override
	public void setColor(int color) {
		this.color = color;
		paint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {

		// Phase 0 places the first stamp at the start of the path; the advance equals dashSize, so
		// stamps sit edge to edge.
		PathDashPathEffect dashEffect = new PathDashPathEffect(
				createStampShape(dashSize), dashSize, 0,
				PathDashPathEffect.Style.ROTATE);
		paint.setPathEffect(dashEffect);
		canvas.drawPath(path, paint);
	}

	@Override
	public void setStrokeCap(Cap cap) {
		this.cap = cap;
		paint.setStrokeCap(this.cap);
	}

	@Override
	public void onTouch(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startStroke(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			continueStroke(x, y);
			break;
		case MotionEvent.ACTION_UP:
			endStroke(x, y);
			break;
		}
	}

	public void setPreview(boolean preview) {
		this.preview = preview;
	}

	@Override
	public int getColor() {
		return color;
	}

	@Override
	public void setWidth(float width) {
		// Truncated to a whole number, so setWidth(12.7) makes getWidth return 12.0.
		spacing = (int) width;
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		// A later setColor replaces this alpha, since Paint.setColor sets all four channels.
		paint.setAlpha(alpha);
	}

	@Override
	public int getAlpha() {
		return alpha;
	}

	@Override
	public void setSpread(int order) {
		this.order = order;
	}

	@Override
	public float getWidth() {
		return spacing;
	}

	@Override
	public Bitmap renderPreview() {

		setPreview(true);
		ControlPoint point, point1;
		point = new ControlPoint(35, 48, 12, 8);
		// startStroke resets the path, so any stroke drawn by touch is lost; no endStroke follows,
		// and the path ends at (500,59), midway between the last two points.
		startStroke((float) point.getX(), (float) point.getY());
		point1 = new ControlPoint(41, 51, 12, 8);
		continueStroke((float) point1.getX(), (float) point1.getY());
		point = new ControlPoint(65, 79, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(75, 84, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(85, 96, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(110, 96, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(140, 85, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(170, 75, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(200, 65, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(230, 55, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(260, 45, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(290, 35, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(320, 35, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(350, 45, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(370, 58, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(390, 76, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(410, 90, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(430, 90, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(460, 76, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(490, 64, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		point = new ControlPoint(510, 54, 12, 8);
		continueStroke((float) point.getX(), (float) point.getY());
		Bitmap bitmap = Bitmap.createBitmap(620, 140, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		draw(canvas);
		return bitmap;

	}

	@Override
	public int getSpread() {
		return order;
	}

}
