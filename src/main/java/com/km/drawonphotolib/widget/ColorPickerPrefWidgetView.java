/*
 * Draws a white stroked square outline inside a 24 dp swatch area, with sizes converted to whole
 * pixels from the display density.
 */
package com.km.drawonphotolib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ColorPickerPrefWidgetView extends View {

	Paint borderPaint;

	float swatchSize;
	float borderWidth;

	public ColorPickerPrefWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float densityMultiplier = context.getResources().getDisplayMetrics().density;

		// Adding 0.5 and flooring rounds to the nearest pixel. At density 1.5, the swatch is
		// floor(36.5) = 36 px and the border is floor(2.0) = 2 px, so the outline spans from 2 to
		// 34.
		swatchSize = (float) Math.floor(24 * densityMultiplier + 0.5f);
		borderWidth = (float) Math.floor(1 * densityMultiplier + 0.5f);

		borderPaint = new Paint();
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawRect(borderWidth, borderWidth, swatchSize-borderWidth,
				swatchSize-borderWidth, borderPaint);
	}

}
