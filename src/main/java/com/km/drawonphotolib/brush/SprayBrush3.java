/*
 * Collects touch positions as randomly styled splats and paints each one as a filled triangular
 * drop. onTouch sends a down event to startSpray and move events to sprayFromEvent, and both end
 * in addSplat, which appends to splashes. draw walks that list in insertion order through
 * drawSplat. startSpray and addPoint also record the point, start a subpath on the static
 * sprayPath and add a BrushStroke, but draw reads only splashes. Nothing removes splats, so
 * renderPreview adds its 21 splats to any already recorded.
 */
package com.km.drawonphotolib.brush;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.km.drawonphotolib.a.BrushStroke;
import com.km.drawonphotolib.a.ControlPoint;

import java.util.ArrayList;

public class SprayBrush3 implements Brush {

	private ArrayList<PointF> points = new ArrayList<PointF>();
	private boolean active;
	private int order;
	private Paint redPaint = new Paint();
	private ArrayList<BrushStroke> brushStrokes = new ArrayList<BrushStroke>();
	/**
	 * Static, so every SprayBrush3 instance moves the same Path, and each BrushStroke built in
	 * startSpray or addPoint is given this one object.
	 */
	private static Path sprayPath = new Path();
	private Paint paint = new Paint();
	/**
	 * Splats in the order added; draw paints them in this order, so later splats cover earlier
	 * ones where they overlap.
	 */
	ArrayList<Splat> splashes;

	public SprayBrush3() {
		splashes = new ArrayList<Splat>();
		redPaint.setColor(Color.RED);
	}

	// Triangular drop whose base width equals the splat size.
	private Path createDropPath(Splat spot) {
		int size = spot.width;
		int size2 = spot.height;
		Path p = new Path();
		// addSplat sets width and height equal, so h is the size itself; for size 60 the apex is
		// (30,0) and the base corners are (60,60) and (0,60).
		double h = Math.min(size, size2);
		Rect b = new Rect(0, 0, size, size2);
		int cx = b.left + size / 2;
		int by = b.top;
		p.moveTo(cx, by);
		p.lineTo(cx + (size / 2), (int) (by + h));
		p.lineTo(cx - (size / 2), (int) (by + h));
		p.lineTo(cx, by);
		p.close();
		return p;
	}

	private void drawSplat(Canvas canvas, Splat spot) {
		if (spot != null) {
			canvas.save();
			// Translate comes before scale, so the drop's local origin, the top-left of its box,
			// lands on the touch point and the shape grows right and down from it; size 60 at
			// scale 1.5 reaches 90 px.
			canvas.translate(spot.position.x, spot.position.y);
			paint.setColor(spot.color);
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setStrokeWidth(spot.strokeWidth);
			paint.setStrokeCap(Cap.ROUND);
			// Set after setColor, because Paint.setColor replaces all four channels and Color.rgb
			// colours are opaque.
			paint.setAlpha(spot.alpha);
			canvas.scale(spot.scale, spot.scale);
			canvas.rotate(spot.rotation * 0);

			// Each pass paints the same drop again, so translucent splats build up: alpha 128,
			// about 50%, reaches roughly 97% cover after five passes.
			for (int i = 5; i > 0; i--) {
				canvas.drawPath(createDropPath(spot), paint);

			}

			canvas.restore();
		}
	}

	// Adds a splat with random rotation, stroke, alpha, scale, colour and size.
	private void addSplat(float xPos, float yPos) {
		Splat spot = new Splat();
		spot.position.x = xPos;
		spot.position.y = yPos;
		spot.rotation = (int) randomRange(0, 180);
		spot.strokeWidth = (int) randomRange(10, 50);
		spot.alpha = (int) randomRange(30, 255);
		// An integer draw from 1 to 20 divided by ten, so scale runs from 0.1 to 2.0 in steps of
		// 0.1.
		spot.scale = (float) (randomRange(1, 20) / 10.0);
		spot.color = Color.rgb((int) randomRange(0, 255),
				(int) randomRange(0, 255), (int) randomRange(0, 255));
		// Width and height share one value from 50 to 100, which createDropPath relies on for a
		// triangle as tall as it is wide.
		spot.width = spot.height = (int) randomRange(50, 100);
		splashes.add(spot);
	}

	public double randomRange(int min, int max) {
		// Returns a whole number in [min, max], both ends included, since Math.random stays below
		// 1; for 10 and 50 there are 41 values, and 0.999 gives floor(40.959) + 10 = 50.
		return Math.floor(Math.random() * (max - min + 1)) + min;
	}

	@Override
	public int getSize() {
		return 0;
	}

	@Override
	public void setSize(float size) {
		paint.setStrokeWidth(size);
	}

	@Override
	public void setColor(int color) {
		paint.setColor(color);
	}

	@Override
	public void setStrokeCap(Cap cap) {
		paint.setStrokeCap(cap);
	}

	@Override
	public void onTouch(MotionEvent ev) {
		setActive(false);
		float xPos = ev.getX();
		float yPos = ev.getY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startSpray(ev, xPos, yPos);
			break;
		case MotionEvent.ACTION_MOVE:
			sprayFromEvent(ev);
			break;

		case MotionEvent.ACTION_UP:
			finishSpray();

			break;
		}

	}

	public void startSpray(MotionEvent ev, float x, float y) {
		PointF p = new PointF();
		p.x = x;
		p.y = y;
		this.points.add(p);
		sprayPath.moveTo(p.x, p.y);
		BrushStroke ps = new BrushStroke(sprayPath, 2, Color.BLACK);
		brushStrokes.add(ps);
		addSplat(x, y);
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Adds only a splat, without the point, subpath or BrushStroke that startSpray records.
	 */
	public void sprayAt(float x, float y) {
		addSplat(x, y);
	}

	public void finishSpray() {
	}

	@Override
	public int getColor() {
		return 0;
	}

	@Override
	public void setWidth(float spacing) {
	}

	@Override
	public void setAlpha(int alpha) {
	}

	public void sprayFromEvent(MotionEvent ev) {
		addSplat(ev.getX(), ev.getY());
	}

	@Override
	public int getAlpha() {
		return 0;
	}

	private class Splat {
		private PointF position = new PointF();
		private int rotation, strokeWidth;
		private int alpha;
		private float scale;
		private int color;
		private int width, height;
	}

	private void addPoint(int x, int y) {

		PointF p = new PointF();
		p.x = x;
		p.y = y;
		this.points.add(p);
		sprayPath.moveTo(p.x, p.y);
		BrushStroke ps = new BrushStroke(sprayPath, 2, Color.BLACK);
		brushStrokes.add(ps);
		addSplat(x, y);

	}

	@Override
	public void setSpread(int order) {
		this.order = order;
	}

	@Override
	public float getWidth() {
		return 0;
	}

	@Override
	public Bitmap renderPreview() {
		// Splats are random, so each call gives a different preview; the points lie between x 35
		// and 510, so a 100 px drop at scale 2.0 can run past the bitmap's right and bottom edges
		// and be clipped.
		ControlPoint point, point1;
		point = new ControlPoint(35, 48, 12, 8);
		addPoint(point.getX(), point.getY());

		point1 = new ControlPoint(41, 51, 12, 8);
		sprayAt((float) point1.getX(), (float) point1.getY());

		point = new ControlPoint(65, 79, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(75, 84, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(85, 96, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(110, 96, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(140, 85, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(170, 75, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(200, 65, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(230, 55, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(260, 45, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(290, 35, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(320, 35, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(350, 45, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(370, 58, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(390, 76, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(410, 90, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(430, 90, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(460, 76, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(490, 64, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		point = new ControlPoint(510, 54, 12, 8);
		sprayAt((float) point.getX(), (float) point.getY());
		Bitmap bitmap = Bitmap.createBitmap(620, 140, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		draw(canvas);
		return bitmap;
	}

	@Override
	public int getSpread() {
		return order;
	}

	@Override
	public void draw(Canvas canvas) {
		for (int i = 0; i < splashes.size(); i++) {
			Splat spot = splashes.get(i);
			drawSplat(canvas, spot);
		}
	}

}
