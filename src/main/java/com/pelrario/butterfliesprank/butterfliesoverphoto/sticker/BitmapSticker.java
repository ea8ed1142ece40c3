package com.pelrario.butterfliesprank.butterfliesoverphoto.sticker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A bitmap placed on the photo that can be dragged, scaled and rotated.
 * Its position is its centre, its width and height are the size it is drawn at, its angle is in degrees.
 */
public class BitmapSticker {

    private Bitmap bitmap;
    private float x, y, width, height, angle;
    private boolean locked, removable, selected;

    /**
     * Starts at the bitmap's own size, centred at 0,0, with no rotation.
     */
    public BitmapSticker(Bitmap bitmap, Resources resources) {
        this.bitmap = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    /**
     * Places the sticker at its own size with its top left corner at the given position.
     */
    public void applyTo(Resources resources, int[] position) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // The position is the top-left corner, so the centre lies half the size further on. A 100
        // by 60 bitmap placed at (10, 20) is centred at (60, 50).
        x = position[0] + width / 2;
        y = position[1] + height / 2;
        angle = 0;
    }

    public boolean contains(float touchX, float touchY) {
        // Turns the touch by minus the angle around the centre into the sticker's own axes, then
        // tests it against half the width and height. Points on the edge count as inside.
        double radians = Math.toRadians(-angle);
        float dx = touchX - x, dy = touchY - y;
        double localX = dx * Math.cos(radians) - dy * Math.sin(radians);
        double localY = dx * Math.sin(radians) + dy * Math.cos(radians);
        return Math.abs(localX) <= width / 2 && Math.abs(localY) <= height / 2;
    }

    /**
     * Takes the position, size and angle that a touch gesture gives the sticker.
     */
    public boolean handleTouch(Describer d) {
        x = d.getX();
        y = d.getY();
        if (d.updatesScale()) {
            // scaleX and scaleY are taken as the width and height themselves, not as factors. This
            // happens even when only the uniform flag is set; getScale() is not read here.
            width = d.getScaleX();
            height = d.getScaleY();
        }
        if (d.updatesAngle()) {
            angle = d.getAngle();
        }
        // Any handled touch marks the sticker selected, and nothing in this class clears it.
        selected = true;
        return true;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        // Rotates about the centre. Save and restore keep the rotation from reaching later
        // drawing.
        canvas.rotate(angle, x, y);
        // A null source rectangle draws the whole bitmap, stretched to the current width and
        // height.
        canvas.drawBitmap(bitmap, null, new RectF(x - width / 2, y - height / 2, x + width / 2, y + height / 2), null);
        canvas.restore();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getAngle() {
        return angle;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    /**
     * Position, scale and angle of a sticker, as the touch handler reads and changes them.
     */
    public static class Describer {
        private float x, y, scale, scaleX, scaleY, angle;
        private boolean updateScale, updateScaleXY, updateAngle;

        /**
         * Stores the values as given; nothing here checks or limits them.
         */
        public void describe(float x, float y, boolean updateScale, float scale, boolean updateScaleXY,
                             float scaleX, float scaleY, boolean updateAngle, float angle) {
            this.x = x;
            this.y = y;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }

        public boolean updatesScale() {
            return updateScale || updateScaleXY;
        }

        public boolean updatesAngle() {
            return updateAngle;
        }
    }
}
