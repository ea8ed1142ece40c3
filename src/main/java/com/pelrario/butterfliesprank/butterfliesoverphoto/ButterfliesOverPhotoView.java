/*
 * Composites a photo editor's canvas: a background bitmap scaled to fit the view, movable bitmap
 * stickers clipped to that image, and free-hand brush strokes drawn on top. Touches go one of two
 * ways depending on free-hand mode: either they build a library Brush chosen by the current style,
 * or they go to StickerTouchHandler, which calls back through the StickerHost methods here to
 * hit-test, describe, drag and reorder stickers. The images list is shared z-order state: index 0
 * is drawn first, and the last element is drawn on top and hit first. Finished strokes live on an
 * undo stack, and undo and redo move them between the two stacks.
 */
package com.pelrario.butterfliesprank.butterfliesoverphoto;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.km.drawonphotolib.brush.BlurBrush;
import com.km.drawonphotolib.brush.Brush;
import com.km.drawonphotolib.brush.DashPathBrush;
import com.km.drawonphotolib.brush.DashedBrush;
import com.km.drawonphotolib.brush.GlowBrush;
import com.km.drawonphotolib.brush.GradientBrush;
import com.km.drawonphotolib.brush.GradientBrush2;
import com.km.drawonphotolib.brush.InnerBlurBrush;
import com.km.drawonphotolib.brush.LineBrush;
import com.km.drawonphotolib.brush.MultiStrokeBrush;
import com.km.drawonphotolib.brush.NormalBlurBrush;
import com.km.drawonphotolib.brush.OuterBlurBrush;
import com.km.drawonphotolib.brush.SketchBrush;
import com.km.drawonphotolib.brush.SolidBrush;
import com.km.drawonphotolib.brush.SparkleBrush;
import com.km.drawonphotolib.brush.SprayBrush;
import com.km.drawonphotolib.brush.SprayBrush2;
import com.km.drawonphotolib.brush.SprayBrush3;
import com.km.drawonphotolib.brush.StampBrush;
import com.km.drawonphotolib.brushstyles.BrushStyles;
import com.pelrario.butterfliesprank.butterfliesoverphoto.sticker.BitmapSticker;
import com.pelrario.butterfliesprank.butterfliesoverphoto.sticker.BitmapSticker.Describer;
import com.pelrario.butterfliesprank.butterfliesoverphoto.sticker.StickerTouchHandler;
import com.pelrario.butterfliesprank.butterfliesoverphoto.sticker.StickerTouchHandler.StickerActionListener;
import com.pelrario.butterfliesprank.butterfliesoverphoto.sticker.StickerTouchHandler.StickerHost;

import java.util.ArrayList;
import java.util.List;

public class ButterfliesOverPhotoView extends View implements StickerHost {
	/**
	 * Registered with this view as its host, so the sticker gestures it recognises come back as
	 * findImageAt, dragImage, bringToFront and notifyTap calls.
	 */
	private StickerTouchHandler touchHandler = new StickerTouchHandler(this);
	/**
	 * Holds the most recent touch passed to dragImage or bringToFront; drawTouchGuides reads
	 * pointer positions from it.
	 */
	private StickerActionListener touchTracker = new StickerActionListener();
	private boolean showTouchGuides = true;
	/**
	 * Holds any Object, but every method that draws, hit-tests or applies a sticker acts only on
	 * BitmapSticker entries and skips the rest.
	 */
	private ArrayList<Object> images = new ArrayList<Object>();
	// Bit flags read by describeImage
	private int drawFlags = 1;
	private Paint guidePaint = new Paint();
	private Context context;

	// Brush Stuff
	private Brush currentDrawing;

	/**
	 * Completed strokes in drawing order; onDraw paints all of them after the stickers, so strokes
	 * are never clipped to the photo.
	 */
	private ArrayList<Brush> undoStack = new ArrayList<Brush>();

	private List<Brush> redoStack = new ArrayList<Brush>();
	/**
	 * Used for the plain strokePaint and as the size of every new brush; setDrawingObject
	 * overwrites it with the template brush's size.
	 */
	private int strokeWidth = 10;
	private int strokeColor = Color.RED;
	public Path strokePath;
	public Paint strokePaint;
	// Background Bitmap
	private Bitmap backgroundBitmap;
	private int brushColor;

	private float brushWidth;

	private int brushAlpha;

	private int brushStyle;

	private boolean freeHandMode;

	// Image bounds after drawing
	private RectF imageBounds;

	private TapListener tapListener;

	public ButterfliesOverPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ButterfliesOverPhotoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

	}

	public ButterfliesOverPhotoView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Draws a green circle of radius 40 times the reported touch size for at most two pointers,
	 * plus a line joining them when two are down, showing a pinch.
	 */
	private void drawTouchGuides(Canvas canvas) {
		if (touchTracker.hasTouches()) {
			guidePaint.setColor(0xff00ff00);
			guidePaint.setStrokeWidth(1);
			guidePaint.setStyle(Paint.Style.STROKE);
			guidePaint.setAntiAlias(true);

			float[] xs = touchTracker.getXs();
			float[] ys = touchTracker.getYs();
			float[] sizes = touchTracker.getSizes();

			int pointerCount = Math.min(touchTracker.getPointerCount(), 2);

			for (int i = 0; i < pointerCount; ++i) {
				canvas.drawCircle(xs[i], ys[i], 20 * sizes[i] * 2, guidePaint);
			}

			if (pointerCount == 2) {
				guidePaint.setStrokeWidth(2);
				canvas.drawLine(xs[0], ys[0], xs[1], ys[1], guidePaint);
			}
		}
	}

	@Override
	public Object findImageAt(StickerActionListener e) {
		float x = e.getTouchX();
		float y = e.getTouchY();

		for (int i = images.size() - 1; i >= 0; --i) {
			Object image = images.get(i);
			if (image instanceof BitmapSticker
					&& ((BitmapSticker) image).contains(x, y)) {
				return image;
			}
		}

		return null;
	}

	/**
	 * Moves the most recently undone stroke back onto the undo stack; does nothing when the redo
	 * stack is empty.
	 */
	public void redo() {
		if (redoStack.size() > 0) {
			Brush redoDrawing = redoStack.remove(redoStack.size() - 1);
			undoStack.add(redoDrawing);
			invalidate();
		}
	}

	/**
	 * With currentImage false, applies to the first selected sticker, or to the last entry if it
	 * is a sticker and nothing before it is selected, then stops. With currentImage true, it
	 * applies to the last entry, so the list must not be empty.
	 */
	public void applyToSelectedImage(Context ctx, boolean currentImage,
			int[] position) {
		Resources rs = ctx.getResources();

		int numImages = images.size();
		if (!currentImage)
			for (int i = 0; i < images.size(); i++) {
				if (images.get(i) instanceof BitmapSticker) {
					if (((BitmapSticker) images.get(i)).isSelected()
							|| images.size() == i + 1) {
						((BitmapSticker) images.get(i))
								.applyTo(rs, position);
						break;
					}
				}
			}
		else if (images.get(numImages - 1) instanceof BitmapSticker)
			((BitmapSticker) images.get(numImages - 1)).applyTo(rs, position);
	}

	/**
	 * Resets strokePaint to the current strokeWidth and strokeColor, starts an empty strokePath,
	 * discards redo history, and appends the object so it becomes the topmost layer.
	 */
	public void beginDrawing(Object object) {
		strokePaint = new Paint();
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setColor(strokeColor);
		strokePath = new Path();

		redoStack = new ArrayList<Brush>();

		images.add(object);
	}

	@Override
	public void notifyTap(Object image, StickerActionListener tap) {
		tapListener.onTap(image, tap, -1);
	}

	@Override
	public void describeImage(Object img, Describer d) {
		if (img instanceof BitmapSticker) {
			BitmapSticker im = (BitmapSticker) img;
			d.describe(im.getX(), im.getY(), (drawFlags & 2) == 0,
					(im.getWidth() + im.getHeight()) / 2,
					(drawFlags & 2) != 0, im.getWidth(),
					im.getHeight(),
					(drawFlags & 1) != 0, im.getAngle());
		}
	}

	@Override
	public boolean dragImage(Object editable, Describer d, StickerActionListener touch) {
		touchTracker.track(touch);

		boolean dragged = false;

		if (editable instanceof BitmapSticker) {
			dragged = ((BitmapSticker) editable).handleTouch(d);
		}

		if (dragged) {
			invalidate();
		}

		return dragged;
	}

	/**
	 * Pops the newest stroke onto the redo stack; onDraw simply stops painting it, so no pixels
	 * need restoring.
	 */
	public void undo() {
		if (undoStack.size() > 0) {
			Brush undoDrawing;

			undoDrawing = undoStack.remove(undoStack.size() - 1);
			redoStack.add(undoDrawing);
			invalidate();
		}
	}

	public void removeImage(Object object) {
		images.remove(object);
		invalidate();
	}

	@Override
	public void bringToFront(Object img, StickerActionListener touch) {
		touchTracker.track(touch);

		if (img != null) {
			images.remove(img);
			images.add(img);
		}

		invalidate();
	}

	/**
	 * Renders the whole view, then crops to imageBounds so only the photo area is saved.
	 * imageBounds comes from an earlier onDraw with a background set, and touch guides are
	 * included if a touch is being tracked.
	 */
	public Bitmap getFinalBitmapForSave() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		draw(canvas);

		return Bitmap.createBitmap(bitmap, (int) imageBounds.left,
				(int) imageBounds.top, (int) imageBounds.width(),
				(int) imageBounds.height());
	}

	public ArrayList<Object> getImages() {
		return images;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Fits the bitmap to the view width, or to the height when that would overflow, and
		// centres it. A 1000x500 bitmap in a 1080x1920 view has aspect 2, so newHeight is 540 and
		// top is 690, giving bounds (0,690,1080,1230). A 500x1000 bitmap gives newHeight 2160,
		// above 1920, so it switches to 960x1920 with left 60.
		super.onDraw(canvas);

		RectF bounds = null;

		if (backgroundBitmap != null) {
			float aspectRatio = (backgroundBitmap.getWidth() * 1.0f / backgroundBitmap
					.getHeight()) * 1.0f;
			float newHeight = (getWidth() * 1.0f / aspectRatio);
			float newWidth = getWidth();
			bounds = new RectF();
			bounds.top = ((getHeight() - newHeight) / 2);
			bounds.bottom = ((getHeight() - newHeight) / 2);

			if (newHeight > getHeight() * 1.0f) {
				newHeight = getHeight();
				newWidth = (getHeight() * 1.0f * aspectRatio);
				bounds.left = ((getWidth() - newWidth) / 2);
				bounds.right = ((getWidth() - newWidth) / 2);
				bounds.top = (0.0f);
				bounds.bottom = (0.0f);
			}

			imageBounds = new RectF((int) bounds.left, (int) bounds.top,
					(int) (newWidth + bounds.left), (int) (newHeight + bounds.top));

			canvas.drawBitmap(backgroundBitmap, null, imageBounds, null);
		}

		int imgCount = images.size();
		// Clipping between save and restore keeps stickers inside the photo while leaving later
		// strokes unclipped.
		canvas.save();
		canvas.clipRect(imageBounds);
		for (int i = 0; i < imgCount; ++i) {
			if (images.get(i) instanceof BitmapSticker) {
				((BitmapSticker) images.get(i)).draw(canvas);
			}
		}
		canvas.restore();

		for (Brush brush : undoStack) {
			brush.draw(canvas);
		}

		if (currentDrawing != null) {
			currentDrawing.draw(canvas);
		}

		canvas.drawPath(strokePath, strokePaint);

		if (showTouchGuides) {
			drawTouchGuides(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the primary pointer's DOWN, MOVE and UP match these cases; other actions fall
		// through, yet the view still redraws and the event is consumed.
		if (freeHandMode) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:


					// Every brush takes brushColor and strokeWidth. Only some also take
					// brushWidth, brushAlpha, the view size or the stroke cap, as each branch
					// shows. An unmatched style leaves currentDrawing null, so the following moves
					// and the up do nothing.
					if (brushStyle == BrushStyles.LINE) {

						currentDrawing = new LineBrush();
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.onTouch(event);
					} else if (brushStyle == BrushStyles.MULTI_STROKE) {

						currentDrawing = new MultiStrokeBrush();
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.onTouch(event);
					} else if (brushStyle == BrushStyles.SPRAY_3) {

						currentDrawing = new SprayBrush3();
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.onTouch(event);
					} else if (brushStyle == BrushStyles.SKETCH) {

						currentDrawing = new SketchBrush();
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.onTouch(event);
					} else if (brushStyle == BrushStyles.SPRAY_2) {

						currentDrawing = new SprayBrush2(getWidth(),
								getHeight());
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.onTouch(event);
					} else if (brushStyle == BrushStyles.SPARKLE) {

						currentDrawing = new SparkleBrush(getWidth(),
								getHeight());
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.onTouch(event);
					} else if (brushStyle == BrushStyles.SPRAY) {

						currentDrawing = new SprayBrush();
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.setWidth(brushWidth);
						currentDrawing.onTouch(event);
					} else if (brushStyle == BrushStyles.SOLID) {

						currentDrawing = new SolidBrush();
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.onTouch(event);
					} else if (brushStyle == BrushStyles.NORMAL_BLUR) {

						currentDrawing = new NormalBlurBrush();
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.onTouch(event);
					}

					else if (brushStyle == BrushStyles.INNER_BLUR) {

						currentDrawing = new InnerBlurBrush();
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.onTouch(event);
					} else if (brushStyle == BrushStyles.OUTER_BLUR) {

						currentDrawing = new OuterBlurBrush();
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.onTouch(event);
					} else if (brushStyle == BrushStyles.BLUR) {

						currentDrawing = new BlurBrush();
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.onTouch(event);
					} else if (brushStyle == BrushStyles.GRADIENT_2) {

						currentDrawing = new GradientBrush2();
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.onTouch(event);
					} else if (brushStyle == BrushStyles.GRADIENT) {

						currentDrawing = new GradientBrush();
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.setAlpha(brushAlpha);
						currentDrawing.onTouch(event);
					} else if (brushStyle == BrushStyles.GLOW) {

						currentDrawing = new GlowBrush();
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.setAlpha(brushAlpha);
						currentDrawing.onTouch(event);
					} else if (brushStyle == BrushStyles.DASHED) {

						currentDrawing = new DashedBrush();
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.setAlpha(brushAlpha);
						currentDrawing.onTouch(event);
					} else if (brushStyle == BrushStyles.STAMP) {
						currentDrawing = new StampBrush();
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.setAlpha(brushAlpha);
						currentDrawing.onTouch(event);
					} else if (brushStyle == BrushStyles.DASH_PATH) {

						// Needs the Context kept by the constructors.
						currentDrawing = new DashPathBrush(context);
						currentDrawing.setColor(brushColor);
						currentDrawing.setSize(strokeWidth);
						currentDrawing.setAlpha(brushAlpha);
						currentDrawing.setStrokeCap(Paint.Cap.ROUND);
						currentDrawing.onTouch(event);
					}

				break;
			case MotionEvent.ACTION_MOVE:
				if (currentDrawing != null) {
					currentDrawing.onTouch(event);
				}
				break;
			// The stroke is pushed before it sees the final event; it is the same object, so that
			// last point still shows when the stack is drawn. New strokes do not clear the redo
			// stack, only beginDrawing does.
			case MotionEvent.ACTION_UP:
				if (currentDrawing != null) {
					undoStack.add(currentDrawing);
					currentDrawing.onTouch(event);
					currentDrawing = null;

				}
				break;
			}
			invalidate();
			return true;
		} else {
			return touchHandler.onTouch(event);
		}

	}

	public void setBitmap(Bitmap bitmap) {
		backgroundBitmap = bitmap;
	}

	public void setDrawingObject(Object brush) {
		// The brush acts only as a settings template: its values are copied into fields, and
		// currentDrawing is cleared so no stroke is in progress until the next ACTION_DOWN.
		currentDrawing = (Brush) brush;
		brushColor = currentDrawing.getColor();
		strokeWidth = currentDrawing.getSize();
		brushWidth = currentDrawing.getWidth();
		brushAlpha = currentDrawing.getAlpha();
		brushStyle = currentDrawing.getSpread();
		currentDrawing = null;
	}

	public void setFreeHandDrawMode(boolean val) {
		freeHandMode = val;
	}

	public void setOnTapListener(TapListener listener) {
		this.tapListener = listener;
	}

	/**
	 * Receives taps on stickers; notifyTap always passes -1 as the pointer index.
	 */
	public interface TapListener {
		void onTap(Object image, StickerActionListener e, int pointerIndex);
	}
}
