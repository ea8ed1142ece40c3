/*
 * Draws the text normally when the curving angle is zero, and otherwise bends it along a circular
 * arc. setCurvingAngle stores the angle, and onDraw then calls drawCurvedText. That method sizes a
 * circle so that the arc is as long as the measured text, then centers the circle horizontally.
 * The view also stores editor selections and seek bar values so callers can read them back.
 */
package com.km.textartlib;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextArtLibTextArtView extends TextView{

    private int curvingAngle = 0;
    private Path path = new Path();
    /**
     * These fields, together with selectedFontPosition, initialFontName, the seek bar values and
     * shadowColor, are only stored and returned. Nothing in this class reads them while drawing.
     */
    private int selectedStylePosition = 0;
    private int selectedFontPosition;
    private int shadowColor = Color.GREEN;

    private String initialFontName;

    private int textSizeSeekBarValue,curveSeekBarValue;

    public TextArtLibTextArtView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public TextArtLibTextArtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextArtLibTextArtView(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextArtLibTextArtView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void drawCurvedText(Canvas canvas, float x, float y, float ratio) {
        // drawTextOnPath lays the text out as one line, so newlines become spaces before the text
        // is measured.
        String string = getText().toString().replace("\n", " ");
        int localCurvingAngle = curvingAngle + 6;
        // Clamps the angle to just under a full turn and otherwise adds 6 degrees. For example, 90
        // becomes 96, 400 becomes 359 and -500 becomes -359.
        if (curvingAngle >= 360) {
            localCurvingAngle = 359;
        } else if (curvingAngle <= -360) {
            localCurvingAngle = -359;
        } else {
            localCurvingAngle = curvingAngle + 6;
        }

        // increase path with stroke size
        float stroke = 0;
        float width = getPaint().measureText(string);
        if (getPaint().getStrokeWidth() > 0) {
            width += (getPaint().getStrokeWidth() * 2);
            stroke += getPaint().getStrokeWidth();
        }

        // diameter of the circle whose arc over the curving angle is as long as the text
        float divider = (float) (width * 360 / Math.abs(localCurvingAngle) / Math.PI);
        float FULL_SIZE = 1.0f*2;
        float pathXStart = (int) x + (getWidth() - FULL_SIZE - divider) / 2;
        float pathYStart = (int) y;
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // A positive angle bends the text over the top of the circle, so the circle is lowered by
        // the (negative) ascent plus any stroke. A negative angle uses the bottom of the circle,
        // so the circle is raised to sit above the descent and stroke.
        if (localCurvingAngle > 0) {
            pathYStart = pathYStart - fontMetrics.ascent;
            if (getPaint().getStrokeWidth() > 0) {
                pathYStart += getPaint().getStrokeWidth();
            }
        } else {
            pathYStart = pathYStart + (getHeight() * ratio - FULL_SIZE - divider - fontMetrics.descent);
            if (getPaint().getStrokeWidth() > 0) {
                pathYStart -= getPaint().getStrokeWidth();
            }
        }
        RectF oval = new RectF(pathXStart, pathYStart, pathXStart + divider, pathYStart + divider);
        // Arc angles run clockwise from 3 o'clock, so 270 is the top and 90 is the bottom. For 96,
        // the arc runs from 222 to 318. For -84, it starts at 132 and sweeps counter-clockwise to
        // 48.
        int direction = localCurvingAngle > 0 ? 270 : 90;
        int start = direction - localCurvingAngle / 2;

        // The path is reused across draws, so it is reset before the current arc is added.
        path.reset();
        path.addArc(oval, start, localCurvingAngle);

        // shift the text along the path by the stroke width
        canvas.drawTextOnPath(string, path, stroke, 0, getPaint());
    }

    public int getCurveSeekBarValue() {
        return curveSeekBarValue;
    }

    public int getCurvingAngle() {
        return curvingAngle;
    }

    public String getInitialFontName() {
        return initialFontName;
    }

    public int getSelectedFontPosition() {
        return selectedFontPosition;
    }

    public int getSelectedStylePosition() {
        return selectedStylePosition;
    }

    public int getTextSizeSeekBarValue() {
        return textSizeSeekBarValue;
    }

    public int getmShadowColor() {
        return shadowColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (curvingAngle != 0) {
            canvas.save();
            drawCurvedText(canvas, 0, 0, 1.0f);
            canvas.restore();
        }else{
            super.onDraw(canvas);
        }
    }

    public void setCurveSeekBarValue(int curveSeekBarValue) {
        this.curveSeekBarValue = curveSeekBarValue;
    }

    /**
     * This setter only stores the angle and does not invalidate, so the new curve appears only on
     * a later redraw.
     */
    public void setCurvingAngle(int curvingAngle) {
        this.curvingAngle = curvingAngle;
    }

    public void setInitialFontName(String initialFontName) {
        this.initialFontName = initialFontName;
    }

    public void setSelectedFontPosition(int selectedFontPosition) {
        this.selectedFontPosition = selectedFontPosition;
    }

    public void setSelectedStylePosition(int selectedStylePosition) {
        this.selectedStylePosition = selectedStylePosition;
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        getPaint().setShadowLayer(radius, dx, dy, color);
        // On API 11 and later, the view renders through a software layer that uses this paint. The
        // superclass call also records the shadow on the TextView.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, getPaint());
        }
        invalidate();
        super.setShadowLayer(radius, dx, dy, color);
    }

    public void setTextSizeSeekBarValue(int textSizeSeekBarValue) {
        this.textSizeSeekBarValue = textSizeSeekBarValue;
    }

    public void setmShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }
}
