/*
 * Records a touch stroke as a smoothed path and draws it by stamping a vector shape again and
 * again along that path. onTouch drives startPath, quadToPoint and lineToLast, and these share the
 * last fed point through lastX and lastY. draw builds a PathDashPathEffect whose stamp is scaled
 * from size, then strokes the path with the shared paint. renderPreview replays a fixed point
 * sequence through the same helpers into a new bitmap, so calling it replaces any stroke recorded
 * so far.
 */
package com.km.drawonphotolib.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.km.drawonphotolib.R;
import com.km.drawonphotolib.a.ControlPoint;
import com.km.drawonphotolib.brushstyles.BrushStyle;
import com.km.drawonphotolib.brushstyles.BrushStyles;

public class DashPathBrush implements Brush {
	private Path path;
	private Paint paint;
	private int color,size,flow, alpha, strokeWidth;
	private float spacing;
	private Paint.Cap cap;
	private Context context;
	/**
	 * Last point fed to the path, truncated to whole pixels; quadToPoint uses it as the control
	 * point of the next curve.
	 */
	private int lastX, lastY;

	public DashPathBrush(Context context) {
		path = new Path();
		 this.context = context;
		this.paint = new Paint();
	}

	private void lineToLast(float x, float y) {
		path.lineTo(lastX, lastY);
	}

	/**
	 * Smooths the stroke by using the previous point as control and the midpoint toward the new
	 * point as end: from (35,48) to (41,51) the curve ends at (38,49.5), and (41,51) becomes the
	 * next control point.
	 */
	private void quadToPoint(float x, float y) {
		path.quadTo(lastX, lastY, (lastX + x) / 2f, (lastY + y) / 2f);
		lastX = (int)x;
		lastY = (int)y;
	}

	/**
	 * Clears the whole path, so each new touch-down discards the previous stroke.
	 */
	private void startPath(float x, float y) {
		path.reset();
		path.moveTo(x, y);
		lastX = (int) x;
		lastY = (int) y;
	}


	@Override
	public int getSize() {
		return this.size;
	}

	@Override
	public void setSize( float width) {
		// The paint's stroke is three pixels wider than the stored size, so size 10 gives a stroke
		// width of 13.
		this.size  = (int)width;
		this.strokeWidth = (int)width + 3;
		paint.setStrokeWidth(this.strokeWidth);
	}

	@Override
	public void setColor(int color) {
		this.color = color;
		paint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		context.getResources().getResourceName(R.drawable.draw_on_photo_lib_ic_special_effect_brush_9);
		BrushStyle style = BrushStyles.load(context,R.raw.draw_on_photo_lib_ic_special_effect_brush_9_svg);
		Matrix matrix = new Matrix();
		// Stamp scale follows size relative to 20, clamped to 0.5..1.5: size 0 or 10 gives 0.5,
		// size 20 gives 1.0, and size 40 is cut back from 2.0 to 1.5.
		float scale = size / 20f;
		if(scale <= 0.5f){
			scale = 0.5f;
		}else if(scale >=1.5){
			scale = 1.5f;
		}
		matrix.setScale(scale,scale);
		Path stamp  = new Path();
		style.transform(matrix,stamp);
		RectF bounds = new RectF();
		// Exact bounds of the scaled stamp; rounding up keeps the advance at least as large as the
		// shape.
		stamp.computeBounds(bounds, true);
		float width = (float)Math.ceil(bounds.width());
		float height = (float)Math.ceil(bounds.height());
		// The advance is the stamp's larger side, so stamps sit edge to edge starting at phase 0,
		// and ROTATE turns each stamp to follow the path's direction.
		paint.setPathEffect(new PathDashPathEffect(stamp,Math.max(width, height),0.0F, PathDashPathEffect.Style.ROTATE));
		canvas.drawPath(path,paint);
	}

	@Override
	public void setStrokeCap(Paint.Cap cap) {
		this.cap = cap;
		paint.setStrokeCap(this.cap);
	}

	@Override
	public void onTouch(MotionEvent event) {
		// Coordinates are truncated to int before they reach the path helpers.
		int x = (int)event.getX();
		int y = (int)event.getY();

		// Down starts a new path, move adds a curve segment and up adds a closing line; other
		// actions leave the path unchanged.
		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startPath(x,y);
				break;
			case MotionEvent.ACTION_MOVE:
				quadToPoint(x,y);
				break;
			case MotionEvent.ACTION_UP:
				lineToLast(x,y);
				break;
		}
		return;
	}

	@Override
	public int getColor() {
		return this.color;
	}

	@Override
	public void setWidth(float width) {
		this.spacing = (int)width;
    }

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		this.paint.setAlpha(this.alpha);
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
		// Fixed sample points spread across the 620x140 preview, fed through startPath and
		// quadToPoint as if they came from a touch stroke.
		ControlPoint cp = new ControlPoint(35, 48, 12, 8);
		startPath(cp.getX(), cp.getY());
		cp = new ControlPoint(41, 51, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(65, 79, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(75, 84, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(85, 96, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(110, 96, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(140, 85, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(170, 75, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(200, 65, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(230, 55, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(260, 45, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(290, 35, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(320, 35, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(350, 45, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(370, 58, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(390, 76, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(410, 90, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(430, 90, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(460, 76, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(490, 64, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		cp = new ControlPoint(510, 54, 12, 8);
		quadToPoint(cp.getX(), cp.getY());
		// ARGB_8888 keeps the background transparent around the stamped stroke.
		Bitmap b = Bitmap.createBitmap(620, 140, Bitmap.Config.ARGB_8888);
		draw(new Canvas(b));
		return b;
	}

	@Override
	public int getSpread() {
		return this.flow;
	}


}
