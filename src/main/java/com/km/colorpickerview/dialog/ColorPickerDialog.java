/*
 * Holds the picked colour as one HSV triple that the inner view both draws and edits. Touches on
 * the square set saturation and value, touches to the right of it set hue, and each touch redraws
 * the view. The initial colour is kept only for the old-colour swatch, and getColor converts the
 * triple afresh on each call.
 */
package com.km.colorpickerview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog holding a colour picker: a saturation and brightness square, a hue bar, and the old and new colours
 * below them. It starts at the given colour; getColor() is the colour picked.
 */
public class ColorPickerDialog extends AlertDialog {

	private final int oldColor;
	/**
	 * Hue in degrees, saturation and value in 0..1; onTouchEvent writes it, and onDraw and
	 * getColor read it.
	 */
	private final float[] hsv = new float[3];

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		oldColor = initialColor;
		Color.colorToHSV(initialColor, hsv);
		PickerView picker = new PickerView(context);
		// 260 dp converted to pixels, e.g. 520 at density 2.
		int size = Math.round(260 * context.getResources().getDisplayMetrics().density);
		picker.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		setView(picker);
	}

	public int getColor() {
		return Color.HSVToColor(hsv);
	}

	private class PickerView extends View {
		private final Paint paint = new Paint();

		PickerView(Context context) {
			super(context);
		}

		// the square takes the left 80% and the top 80%; the hue bar the rest of the top; the colours the bottom
		private float squareWidth() {
			return getWidth() * 0.8f;
		}

		private float squareHeight() {
			return getHeight() * 0.8f;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float w = squareWidth(), h = squareHeight(), gap = getWidth() * 0.04f;
			paint.setStyle(Paint.Style.FILL);
			paint.setShader(new LinearGradient(0, 0, w, 0, Color.WHITE, Color.HSVToColor(new float[]{hsv[0], 1f, 1f}), Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, w, h, paint);
			// This gradient is laid over the white-to-hue one and fades to black downward, so
			// saturation grows to the right and value falls toward the bottom.
			paint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, w, h, paint);
			int[] hues = new int[7];
			for (int i = 0; i < hues.length; i++) {
				// Stops at hues 360, 300 … 0 put red at both ends, matching hue = 360 - 360 * y /
				// h used on touch.
				hues[i] = Color.HSVToColor(new float[]{360f - 60f * i, 1f, 1f});
			}
			paint.setShader(new LinearGradient(0, 0, 0, h, hues, null, Shader.TileMode.CLAMP));
			canvas.drawRect(w + gap, 0, getWidth(), h, paint);
			paint.setShader(null);
			paint.setColor(oldColor);
			canvas.drawRect(0, h + gap, getWidth() / 2f, getHeight(), paint);
			paint.setColor(getColor());
			canvas.drawRect(getWidth() / 2f, h + gap, getWidth(), getHeight(), paint);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(hsv[1] * w, (1f - hsv[2]) * h, gap / 2, paint);
			canvas.drawRect(w + gap, (1f - hsv[0] / 360f) * h - 2, getWidth(), (1f - hsv[0] / 360f) * h + 2, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX(), y = Math.max(0f, Math.min(event.getY(), squareHeight()));
			// Returning false for a press below the square declines the gesture, so its later
			// moves never reach this view.
			if (event.getY() > squareHeight() && event.getAction() == MotionEvent.ACTION_DOWN) {
				return false;
			}
			if (x < squareWidth()) {
				hsv[1] = Math.max(0f, x / squareWidth());
				hsv[2] = 1f - y / squareHeight();
			} else {
				// E.g. y = h/4 gives 270; y = 0 would give 360 and is capped at 359.9.
				hsv[0] = Math.min(359.9f, 360f - 360f * y / squareHeight());
			}
			invalidate();
			return true;
		}
	}
}
