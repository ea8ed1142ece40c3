/*
 * Draws strokes as pairs of parallel straight segments: one line through the touch points and a
 * second one shifted diagonally by half the brush size. beginLine arms drawing and stores the
 * start point. extendLine appends both segments to one shared path and advances lastPoint. draw
 * strokes that path with a stroke-style, butt-capped paint, and renderPreview feeds fixed points
 * through the same two methods into a new bitmap.
 */
package com.km.drawonphotolib.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.km.drawonphotolib.a.ControlPoint;

public class LineBrush implements Brush {
	private PointF lastPoint;
	private Paint paint;
	private Path path;
	private float strokeWidth,size;
	/**
	 * drawing becomes true on the first beginLine, and nothing in this class sets it back to
	 * false.
	 */
	private boolean iconMode,drawing;
	private int color,spacing,flow,alpha;

	public LineBrush(){
		this.path = new Path();
		this.paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.BUTT);
	}

	@Override
	public int getSize() {

		return (int)size;
	}

	@Override
	public void setSize( float width) {
		this.size = width;
		// Stroke width is the truncated size plus three, so size 10.7 gives 13.
		strokeWidth = (int)width + 3;
		paint.setStrokeWidth(strokeWidth);
	}

	public void beginLine(float x, float y){
		this.drawing = true;
		this.lastPoint = new PointF(x, y);
	}
	@Override
	public void setColor(int color) {
		this.color = color;
		paint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawPath(path,paint);
	}

	@Override
	public void setStrokeCap(Paint.Cap cap) {

	}

	@Override
	public void onTouch(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Up and all other actions are ignored, so the path keeps everything drawn so far.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				beginLine(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				extendLine(x,y);
				break;
		}
		return;
	}

	public void setIconMode(boolean iconMode) {
		this.iconMode = iconMode;
	}

	@Override
	public int getColor() {
		return this.color;
	}

	@Override
	public void setWidth(float width) {
		this.spacing = (int)width;
	}

	/**
	 * Does nothing until beginLine has run; before that, drawing is false and lastPoint is null.
	 */
	public void extendLine(float x, float y){
		if(drawing){
			// Each call starts new subpaths with moveTo, so the segments are separate and are not
			// joined at their corners.
			path.moveTo(lastPoint.x, lastPoint.y);
			path.lineTo(x, y);

			// The second line is shifted up and left by size/2: with size 10, the segment from
			// (35,48) to (41,51) also yields a segment from (30,43) to (36,46).
			path.moveTo(lastPoint.x - size / 2, lastPoint.y - size / 2);
			path.lineTo(x - size / 2, y - size / 2);

			// The path is never reset here, so segments pile up across strokes and previews.
			this.lastPoint = new PointF(x, y);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		this.paint.setAlpha(alpha);
	}

	@Override
	public int getAlpha() {
		return this.alpha;
	}

	@Override
	public void setSpread(int flow) {
		this.flow = flow;
	}

	@Override
	public float getWidth() {
		return this.spacing;
	}

	@Override
	public Bitmap renderPreview() {
		setIconMode(true);
		// Same sample points as the other brushes' previews, drawn into a 620x140 bitmap.
		ControlPoint cp = new ControlPoint(35, 48, 12, 8);
		beginLine(cp.getX(), cp.getY());
		cp = new ControlPoint(41, 51, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(65, 79, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(75, 84, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(85, 96, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(110, 96, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(140, 85, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(170, 75, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(200, 65, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(230, 55, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(260, 45, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(290, 35, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(320, 35, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(350, 45, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(370, 58, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(390, 76, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(410, 90, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(430, 90, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(460, 76, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(490, 64, 12, 8);
		extendLine(cp.getX(), cp.getY());
		cp = new ControlPoint(510, 54, 12, 8);
		extendLine(cp.getX(), cp.getY());
		Bitmap b = Bitmap.createBitmap(620, 140, Bitmap.Config.ARGB_8888);
		draw(new Canvas(b));
		return b;
	}

	@Override
	public int getSpread() {
		return this.flow;
	}



}
