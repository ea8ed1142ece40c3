/*
 * Sprays five-pointed stars at each touch point, each with its own random size, color and
 * transparency. Every touch-down or move adds one Particle with random attributes to particles.
 * draw renders each stored particle in order by translating and scaling the canvas, then filling a
 * star path sized from that particle. Touch-down also records the point in points, plus a
 * BrushStroke built on the static trail path. renderPreview swaps in an empty particle list, adds
 * stars at fixed sample points, draws them into a bitmap and then puts the user's particles back.
 */
package com.km.drawonphotolib.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

import com.km.drawonphotolib.a.BrushStroke;
import com.km.drawonphotolib.a.ControlPoint;

public class SprayBrush2 implements Brush {
	/**
	 * Drawing attributes for one star, each chosen once in addParticle and read by drawParticle
	 * and createStarPath.
	 */
	private class Particle{ 
		private PointF position = new PointF();
        private int angle;
        private int strokeWidth;
        private int alpha;
        private float scale; // must be between 0.1 and 2.0
        private int color;
        private int width,height;
	}
	
	private boolean drawing;
	private ArrayList<PointF> points = new ArrayList<>();
	private ArrayList<BrushStroke> strokes = new ArrayList<>();
	private Paint strokePaint;
	/**
	 * Static, so every instance moves the same path.
	 */
	private static Path trail = new Path();
	/**
	 * Grows by one particle per touch-down or move; nothing in this class removes entries.
	 */
	ArrayList<Particle> particles = new ArrayList<Particle>();
	private Paint particlePaint;
	private int width, height;
	private int flow;

	public SprayBrush2(int width, int height) {
        this.width = width;
        this.height = height;
        strokePaint = new Paint();
        particlePaint = new Paint();
        strokePaint.setColor(Color.RED);
    }

	// Five-pointed star fitted into the particle's width and height
	private Path createStarPath(Particle p){
        // The star is built in the particle's local coordinates, with its apex on the top edge at
        // y 0; drawParticle's translation moves it into place.
        int w = p.width;
        int h = p.height;

        Path path = new Path();

        // addParticle gives equal width and height, so size matches both; an 80x80 particle puts
        // the apex at (40,0) and the two lower tips at (65,80) and (14,80) after truncation.
        int size = Math.min(w, h);
        Rect bounds = new Rect(0, 0, w, h);

        double r = size / Math.cos(Math.toRadians(18));

        double mw = size * Math.tan(Math.toRadians(18));
        double mh = r / (2 + Math.cos(Math.toRadians(72)) + Math.cos(Math.toRadians(72)));

        // mx1 and my1 place the two side tips at the same height, my1, mirrored about the apex's
        // column.
        double mx1 = mh * Math.cos(Math.toRadians(72));
        double my1 = mh * Math.sin(Math.toRadians(72));

        double bx = bounds.left + (w / 2);
        double by = bounds.top;
        path.moveTo((int) bx, (int) by);
        path.lineTo((int) (bx + mw), (int) (by + size));
        path.lineTo((int) (bx - mx1 - my1), (int) (by + my1));
        path.lineTo((int) (bx + mx1 + my1), (int) (by + my1));
        path.lineTo((int) (bx - mw), (int) (by + size));
        path.lineTo((int) bx, (int) by);
        path.close();
        return path;
    }

	private void drawParticle(Canvas canvas, Particle p) {
        if (p != null) {
            // save and restore bracket the per-particle transform, so translation and scale do not
            // carry over into the next particle.
            canvas.save();
            canvas.translate(p.position.x, p.position.y);
            // Each particle's own values are written into the shared particlePaint here, so values
            // set through setColor, setSize or setStrokeCap are replaced before each star is
            // drawn.
            particlePaint.setColor(p.color);
            particlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            particlePaint.setStrokeWidth(p.strokeWidth);
            particlePaint.setStrokeCap(Paint.Cap.ROUND);
            particlePaint.setAlpha(p.alpha);
            // Scaling after translating scales the star around the particle's position, so the
            // star's local origin stays at the touch point.
            canvas.scale(p.scale, p.scale);
            canvas.rotate(p.angle * 0);
            int particleCount = 5;
            for (int i = particleCount; i > 0; i--) {
                Path starPath = createStarPath(p);
                canvas.drawPath(starPath, particlePaint);
            }
            canvas.restore();
        }
    }


	private void addParticle(float x, float y) {
        Particle p = new Particle();
        p.position.x = x;
        p.position.y = y;
        // Every range here is inclusive; for scale, 1..20 divided by 10 gives 0.1..2.0, the range
        // the field requires.
        p.angle = (int) randomRange(0, 180);
        p.strokeWidth = (int) randomRange(10, 50);
        p.alpha = (int) randomRange(30, 255);
        p.scale = (float) (randomRange(1, 20) / 10.0);
        p.color = Color.rgb((int) randomRange(0, 255), (int) randomRange(0, 255), (int) randomRange(0, 255));
        // Width and height share one value, from 50 to 100 before scaling.
        p.width = p.height =(int) randomRange(50, 100);
        particles.add(p);
    }


	/**
	 * Does the same work as the MotionEvent overload, and takes the integer sample coordinates
	 * from renderPreview.
	 */
	private void startStroke(int x, int y){
		PointF p = new PointF();
		p.x = x;
		p.y = y;
		points.add(p);
		trail.moveTo(p.x, p.y);
		strokes.add(new BrushStroke(trail, 2, Color.BLACK));
		addParticle(x,y);
	}

    /**
     * Returns a whole number from min to max inclusive: min 30 and max 255 give
     * floor(random*226)+30, which lies in 30..255.
     */
    public double randomRange(int min, int max){
        return Math.floor( Math.random() * (max - min + 1) ) + min;
    }


	@Override
	public int getSize() {
		return 0;
	}

	@Override
	public void setSize(float size) {
		particlePaint.setStrokeWidth(size);
	}

	public void addPoint(float x, float y) {
		addParticle(x, y);
	}

	@Override
	public void setColor(int color) {
		particlePaint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		// Particles are drawn in the order they were added, so later stars paint over earlier
		// ones.
		for (int i = 0; i < particles.size(); i++) {
			drawParticle(canvas, particles.get(i));
		}
	}

	@Override
	public void setStrokeCap(Paint.Cap cap) {
		particlePaint.setStrokeCap(cap);
	}

	@Override
	public void onTouch(MotionEvent event) {
		setDrawing(false);
		float x = event.getX();
		float y = event.getY();
		// Down records the point and a first particle, move adds one particle per event, and up
		// calls endStroke.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startStroke(event, x, y);
				break;
			case MotionEvent.ACTION_UP:
				endStroke();
				break;
			case MotionEvent.ACTION_MOVE:
				continueStroke(event);
				break;
		}
	}

	/**
	 * Each BrushStroke recorded here is given the same static trail object.
	 */
	public void startStroke(MotionEvent event, float x, float y) {
		PointF p = new PointF();
		p.x = x;
		p.y = y;
		points.add(p);
		trail.moveTo(p.x, p.y);
		strokes.add(new BrushStroke(trail, 2, Color.BLACK));
		addParticle(x, y);
	}

	public void setDrawing(boolean drawing) {
		this.drawing = drawing;
	}

	@Override
	public int getColor() {
		return 0;
	}

	@Override
	public void setWidth(float width) {
	}

	@Override
	public void setAlpha(int alpha) {
	}

	public void continueStroke(MotionEvent event) {
		addParticle(event.getX(), event.getY());
	}

	@Override
	public int getAlpha() {
		return 0;
	}

	@Override
	public void setSpread(int flow) {
		this.flow = flow;
	}

	@Override
	public float getWidth() {
		return 0.0F;
	}

	@Override
	public Bitmap renderPreview() {
		// Sets the user's particles aside, so the preview starts from an empty list and draws only
		// the sample stars.
		ArrayList<Particle> drawn = particles;
		particles = new ArrayList<Particle>();
		ControlPoint cp = new ControlPoint(35, 48, 12, 8);
		// points, strokes and trail are not swapped, so this first sample point stays recorded in
		// them.
		startStroke(cp.getX(), cp.getY());
		cp = new ControlPoint(41, 51, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(65, 79, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(75, 84, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(85, 96, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(110, 96, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(140, 85, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(170, 75, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(200, 65, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(230, 55, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(260, 45, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(290, 35, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(320, 35, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(350, 45, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(370, 58, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(390, 76, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(410, 90, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(430, 90, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(460, 76, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(490, 64, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		cp = new ControlPoint(510, 54, 12, 8);
		addPoint((float) cp.getX(), (float) cp.getY());
		// Same 620x140 bitmap and sample points as the other brushes' previews.
		Bitmap b = Bitmap.createBitmap(620, 140, Bitmap.Config.ARGB_8888);
		draw(new Canvas(b));
		// Restores the saved list; the stars added for the preview go away with the temporary
		// list.
		particles = drawn;
		return b;
	}

	@Override
	public int getSpread() {
		return this.flow;
	}

	public void endStroke() {
	}
}
