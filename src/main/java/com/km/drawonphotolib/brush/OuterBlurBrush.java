/*
 * Records touch input as one smoothed stroke and paints it with an outer blur, which shows only a
 * soft halo outside the line. onTouch maps down, move and up to startStroke, continueStroke and
 * finishStroke, which build a single shared path from the last-point fields. draw strokes that
 * path with the one paint. Setters store values in fields and push size, color, alpha and cap into
 * the paint, which draw and renderPreview then use.
 */
package com.km.drawonphotolib.brush;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import com.km.drawonphotolib.a.ControlPoint;

public class OuterBlurBrush implements Brush
{
    /**
     * Holds just the latest stroke; startStroke wipes it on each down event and at each preview.
     */
    private Path path = new Path();

    private Paint paint; // drawing tools

    /**
     * Integer part of the last setSize value; the paint draws with strokeWidth.
     */
    private int size;

    private int strokeWidth;
    private int alpha;
    /**
     * Filled by setWidth for getWidth; the paint's blur stays at radius 20.
     */
    private int blurRadius;

    
    private int color;

    // the x and y coordinates of the last touch event
    private float lastX, lastY;
    /**
     * Each curve from continueStroke stops at a midpoint, so this line runs on to the last
     * recorded point. The x and y of the up event are not added.
     */
    private void finishStroke(float x, float y)
    {
        path.lineTo(lastX, lastY);
    }

    /**
     * Bends toward the previous point, ends midway to the new one, then stores the new point.
     * Example: last (0,0) and new (8,4) give quadTo(0,0, 4,2), and the next move continues from
     * (4,2).
     */
    private void continueStroke(float x, float y)
    {
        float midX = (lastX + x) / 2; 
        float midY = (lastY + y) / 2; 

        path.quadTo(lastX, lastY, midX, midY); 
        lastX = x;
        lastY = y;
    }

    private void startStroke(float x, float y)
    {
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    public int getSize()
    {
        return size;
    }

    /**
     * setSize(12.3) stores 12 and gives the paint a stroke width of 15, the truncated size plus 3.
     */
    @Override
    public void setSize(float size)
    {
        this.size = (int)size;
        this.strokeWidth = (int)size + 3;
        paint.setStrokeWidth(this.strokeWidth);
    }

    /**
     * Paint.setColor also replaces the paint's alpha with the color's alpha. Call setAlpha after
     * this to keep a chosen alpha; the alpha field is not updated here.
     */
    @Override
    public void setColor(int color)
    {
        paint.setColor(color);
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas)
    {
        canvas.drawPath(path, paint);
    }

    private Paint.Cap strokeCap;
    @Override
    public void setStrokeCap(Paint.Cap cap)
    {
        paint.setStrokeCap(cap);
        this.strokeCap = cap;
    }

    public OuterBlurBrush()
    {
        paint = new Paint();

        paint.setAntiAlias(true); 
        paint.setDither(true); 
        paint.setStyle(Paint.Style.STROKE);
        
        // OUTER blur draws only the blurred area outside the shape, leaving the stroke's own
        // interior empty; the radius 20 is fixed and setWidth does not reach it.
        paint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.OUTER));
        
    }

    /**
     * Takes the first pointer's position; cancel and other unlisted actions leave the path
     * unchanged.
     */
    @Override
    public void onTouch(MotionEvent event)
    {
        float x = event.getX(); 
        float y = event.getY(); 

        switch (event.getAction()) 
        { 
            case MotionEvent.ACTION_DOWN: 
                startStroke(x, y);
                break; 

            case MotionEvent.ACTION_MOVE: 
                continueStroke(x, y);
                break; 

            case MotionEvent.ACTION_UP: 
                finishStroke(x, y);
                break;
        }
    }
    @Override
    public int getColor()
    {
        return color;
    }
    /**
     * Written by setSpread and read only by getSpread.
     */
    private int density;

    @Override
    public void setWidth(float width)
    {
        // Keeps the truncated width for getWidth; the paint is untouched.
        this.blurRadius =(int) width;
    }
    @Override
    public void setAlpha(int alpha)
    {
        paint.setAlpha(alpha);
        this.alpha = alpha;
    }
    @Override
    public int getAlpha()
    {
        return this.alpha;
    }
    @Override
    public void setSpread(int density)
    {
        // Stored only, for getSpread.
        this.density = density;
    }
    @Override
    public float getWidth()
    {
        return this.blurRadius;
    }

    // Traces a fixed wave stroke and renders it into a preview bitmap.
    @Override
    public Bitmap renderPreview()
    {
        // startStroke clears the shared path, so calling this during a touch stroke discards it,
        // and draw afterwards shows the preview curve. There are 20 continue calls and no
        // finishStroke, so the curve ends at a midpoint.
        ControlPoint point1 = new ControlPoint(35, 48, 12, 8);
        startStroke(point1.getX(), point1.getY());
        ControlPoint point2 = new ControlPoint(41, 51, 12, 8);
        continueStroke(point2.getX(), point2.getY());
        ControlPoint point3 = new ControlPoint(65, 79, 12, 8);
        continueStroke(point3.getX(), point3.getY());
        ControlPoint point4 = new ControlPoint(75, 84, 12, 8);
        continueStroke(point4.getX(), point4.getY());
        ControlPoint point5 = new ControlPoint(85, 96, 12, 8);
        continueStroke(point5.getX(), point5.getY());
        ControlPoint point6 = new ControlPoint(110, 96, 12, 8);
        continueStroke(point6.getX(), point6.getY());
        ControlPoint point7 = new ControlPoint(140, 85, 12, 8);
        continueStroke(point7.getX(), point7.getY());
        ControlPoint point8 = new ControlPoint(170, 75, 12, 8);
        continueStroke(point8.getX(), point8.getY());
        ControlPoint point9 = new ControlPoint(200, 65, 12, 8);
        continueStroke(point9.getX(), point9.getY());
        ControlPoint point10 = new ControlPoint(230, 55, 12, 8);
        continueStroke(point10.getX(), point10.getY());
        ControlPoint point11 = new ControlPoint(260, 45, 12, 8);
        continueStroke(point11.getX(), point11.getY());
        ControlPoint point12 = new ControlPoint(290, 35, 12, 8);
        continueStroke(point12.getX(), point12.getY());
        ControlPoint point13 = new ControlPoint(320, 35, 12, 8);
        continueStroke(point13.getX(), point13.getY());
        ControlPoint point14 = new ControlPoint(350, 45, 12, 8);
        continueStroke(point14.getX(), point14.getY());
        ControlPoint point15 = new ControlPoint(370, 58, 12, 8);
        continueStroke(point15.getX(), point15.getY());
        ControlPoint point16 = new ControlPoint(390, 76, 12, 8);
        continueStroke(point16.getX(), point16.getY());
        ControlPoint point17 = new ControlPoint(410, 90, 12, 8);
        continueStroke(point17.getX(), point17.getY());
        ControlPoint point18 = new ControlPoint(430, 90, 12, 8);
        continueStroke(point18.getX(), point18.getY());
        ControlPoint point19 = new ControlPoint(460, 76, 12, 8);
        continueStroke(point19.getX(), point19.getY());
        ControlPoint point20 = new ControlPoint(490, 64, 12, 8);
        continueStroke(point20.getX(), point20.getY());
        ControlPoint point21 = new ControlPoint(510, 54, 12, 8);
        continueStroke(point21.getX(), point21.getY());
        
        // Draws into a fresh transparent 620×140 ARGB_8888 bitmap with the current paint; width 0,
        // the value before setSize, draws as a hairline.
        Bitmap bitmap = Bitmap.createBitmap(620, 140, Bitmap.Config.ARGB_8888);
     
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        
        return bitmap;
    }

    @Override
    public int getSpread()
    {
        return this.density;
    }
}
