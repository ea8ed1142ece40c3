/*
 * Static geometry and randomness helpers for the sprites: choosing an edge, placing a rect just
 * beyond it, aiming a velocity across the screen and turning that velocity into a draw angle. The
 * two removal helpers each take out at most one butterfly per call, the first that has left the
 * screen or finished, and report whether they did. Callers therefore run them once per frame.
 * hitButterfly launches the first non-flying butterfly under a touch-down point.
 */
package com.pelrario.butterfliesprank;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.List;
import java.util.Random;

public class ButterflyMath {

    /**
     * Scratch objects reused by removeOutside; the matrix is reset on each pass, so no rotation
     * carries over between butterflies.
     */
    private static RectF tempRect = new RectF();
    private static Matrix matrix = new Matrix();

    public static float getAngle(PointF velocity) {
        float dx = velocity.x;
        float dy = velocity.y;
        // Scaling by 100 leaves the direction unchanged; the 180-degree offset is applied before
        // Butterfly.draw passes the angle to canvas.rotate.
        return (float)getDegrees(new PointF(dx * 100, dy * 100)) - 180;
    }

    public static double getDegrees(PointF point2) {
        PointF point1 = new PointF(0, 0);
        // Negating y turns screen coordinates into math orientation, and the branch below maps the
        // result to a clockwise screen angle in (0, 2π]: velocity (0, 1) gives atan2(-100, 0) =
        // -π/2, hence 90 degrees, and (0, -1) gives 270.
        double result = Math.atan2(-(point2.y - point1.y), point2.x - point1.x);
        if (result < 0)
            result = Math.abs(result);
        else result = 2 * Math.PI - result;
        return Math.toDegrees(result);
    }

    public static int randomSide() {
        int side;
        Random random = new Random();
        // Values 0 to 3 select top, bottom, left and right in placeOffscreen and computeVelocity.
        side = random.nextInt(4);
        return side;
    }

    public static int randomFlip() {
        int side;
        Random rnd = new Random();
        side = rnd.nextInt(2);
        return side;
    }

    public static PointF computeVelocity(int side, float speed, RectF rect, RectF parent) {
        PointF velocity = new PointF();
        Random rnd = new Random();
        // Each case divides the distance to a point past the opposite edge by the screen length
        // over speed, so the crossing takes that many frames: width 1080 and speed 8 give 135. The
        // cross-axis target is random within the opposite half. nextInt needs a positive bound, so
        // the parent must be at least 2 pixels in that dimension.
        switch (side) {
            case 3:
                velocity.x = (- parent.width() - rect.centerX()) / (parent.width() / speed);
                if (rect.centerY() > parent.centerY())
                    velocity.y = (rnd.nextInt((int)parent.centerY()) - rect.bottom) / (parent.width() / speed);
                else
                    velocity.y = (parent.centerY() + rnd.nextInt((int)parent.centerY()) - rect.bottom) / (parent.width() / speed);
                break;
            case 2:
                velocity.x = (parent.width() + rect.width() - rect.centerX()) / (parent.width() / speed);
                if (rect.centerY() > parent.centerY())
                    velocity.y = (rnd.nextInt((int)parent.centerY()) - rect.bottom) / (parent.width() / speed);
                else
                    velocity.y = (parent.centerY() + rnd.nextInt((int)parent.centerY()) - rect.bottom) / (parent.width() / speed);
                break;
            case 1:
                if (rect.centerX() > parent.centerX())
                    velocity.x = (rnd.nextInt((int)parent.centerX()) - rect.centerX()) / (parent.height() / speed);
                else
                    velocity.x = (parent.centerX() + rnd.nextInt((int)parent.centerX()) - rect.centerX()) / (parent.height() / speed);
                // Moves the bottom edge to one rect-height above the top, so the sprite leaves the
                // screen fully.
                velocity.y = (-rect.height() - rect.bottom) / (parent.height() / speed);
                break;
            case 0:
                if (rect.centerX() > parent.centerX())
                    velocity.x = (rnd.nextInt((int) parent.centerX()) - rect.centerX()) / (parent.height() / speed);
                else
                    velocity.x = (parent.centerX() + rnd.nextInt((int) parent.centerX()) - rect.centerX()) / (parent.height() / speed);


                velocity.y = (parent.height() + rect.height() - rect.bottom) / (parent.height() / speed);
                break;
        }
        return velocity;
    }

    public static RectF placeOffscreen(RectF rect, int side, RectF parent) {
        // place offscreen
        Random rnd = new Random();
        int horizontal = rnd.nextInt((int)parent.width());
        int vertical = rnd.nextInt((int)parent.height());
        // Expects the rect at the origin, as scaleRect leaves it. Cases 2 and 3 put it just beyond
        // the left or right edge, centred at a random height; cases 0 and 1 centre it at a random
        // x above or below the screen.
        switch (side) {
            case 0:
                rect.offsetTo(horizontal - rect.centerX(), - (rect.centerX() + rect.centerY()));
                break;
            case 1:
                rect.offsetTo(horizontal - rect.centerX(), parent.height() + (rect.centerX() - rect.centerY()));
                break;
            case 2:
                rect.offsetTo(- rect.width(), vertical - rect.centerY());
                break;
            case 3:
                rect.offsetTo(parent.width(), vertical - rect.centerY());
                break;
        }
        return rect;
    }

    public static boolean removeOutside(RectF rect, List<Butterfly> butterflies) {
        boolean butterflyRemoved = false;
        for (int i = 0; i < butterflies.size(); i++) {
            matrix.reset();
            matrix.postRotate(
                    butterflies.get(i).getAngle(),
                    butterflies.get(i).getRect().centerX(),
                    butterflies.get(i).getRect().centerY()
            );
            matrix.mapRect(tempRect, butterflies.get(i).getRect());
            // Tests the rotated bounds, as drawn, against the screen; the break after removal
            // keeps the loop from running over shifted indices.
            if (!tempRect.intersects(rect.left, rect.top, rect.right, rect.bottom)) {
                butterflies.remove(i);
                butterflyRemoved = true;
                break;
            }
        }
        return butterflyRemoved;
    }

    public static boolean removeFinished(List<Butterfly> butterflies) {
        boolean butterflyRemoved = false;
        for (int i = 0; i < butterflies.size(); i++) {
            if (butterflies.get(i).isFinished()) {
                butterflies.remove(i);
                butterflyRemoved = true;
                break;
            }
        }
        return butterflyRemoved;
    }

    public static boolean hitButterfly(List<Butterfly> butterflies, MotionEvent e) {
        // Only touch-down events count, and the hit test uses the unrotated rect.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            for (Butterfly butterfly : butterflies) {
                if (!butterfly.isFlying()) {
                    if (butterfly.getRect().contains(e.getX(), e.getY())) {
                        butterfly.launch(true);
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
