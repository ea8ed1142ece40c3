/*
 * Contract for the brushes: setters and getters for size, color, cap, width, alpha and spread;
 * onTouch to build a stroke from touch events; draw to paint it on a canvas; renderPreview for a
 * sample bitmap.
 */
package com.km.drawonphotolib.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public interface Brush {
    public void setSize(float width);
    public int getSize();
    public void setColor(int color);
    public void setStrokeCap(Paint.Cap cap);
    public void draw(Canvas canvas);
    public void onTouch(MotionEvent event);
    public int getColor();
    public void setWidth(float width);
    public void setAlpha(int alpha);
    public int getAlpha();
    public void setSpread(int spread);
    public float getWidth();
    public Bitmap renderPreview();
    public int getSpread();
}
