/*
 * Models one animated sprite that starts just outside the screen, moves by a fixed velocity on
 * each drawn frame and is rotated to face its direction of travel. The constructor sizes its
 * rectangle and asks ButterflyMath for an edge, a position, a velocity and an angle. Each draw
 * call advances position and frame before drawing. launch stops the motion, switches the animation
 * to the remaining sheet cells and, two seconds later through a Handler message, sets finished so
 * the owner can remove it.
 */
package com.pelrario.butterfliesprank;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

public class Butterfly {

    private RectF rect, bounds;
    private PointF velocity;
    private List<Rect> frames;
    private float angle;
    private final int side;
    public int direction;
    private int startFrame = -1, frameIndex, frameCount;
    private boolean finished, flying = false, looping;
    float scale = 1f;

    // Marks the butterfly as finished once the launch delay has passed
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            finished = true;
            return true;
        }
    };
    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that constructs the
     * butterfly.
     */
    private Handler timer = new Handler(callback);

    public Butterfly(List<Rect> rects, float width, float height, int side, int startFrame, boolean looping) {
        this.looping = looping;
        this.frameCount = startFrame;
        this.side = side;
        bounds = new RectF(0, 0, width, height);
        this.startFrame = startFrame;
        frames = rects;
        float frameWidth = scale * frames.get(0).width();
        float frameHeight = scale * frames.get(0).height();
        rect = new RectF(0, 0, frameWidth, frameHeight);
        initialize();
        setupFrames();
        resetState();
    }

    private void initialize() {
        if (looping) {
            // Top or bottom only
            direction = ButterflyMath.randomFlip();
        } else {
            // Determine side
            direction = ButterflyMath.randomSide();
        }

        // Scaling must come first, because placeOffscreen reads the rect's size and centre and
        // computeVelocity reads the placed position.
        scaleRect();
        rect = ButterflyMath.placeOffscreen(rect, direction, bounds);
        velocity = ButterflyMath.computeVelocity(direction, 8f, rect, bounds);
        angle = ButterflyMath.getAngle(velocity);
        Log.e("rect", rect.toString());
    }

    private void setupFrames() {

    }

    private void resetState() {
    }

    private void scaleRect() {
        float myWidth = 0f;
        switch (side) {
            case 0:
                myWidth = bounds.height() * (0.2f);
                break;
            case 1:
                myWidth = bounds.height() * (0.2f);
                break;
            case 2:
                myWidth = bounds.height() * (0.2f);
                break;
            default:
                myWidth = bounds.height() * (0.2f);
                break;
        }

        // Keeps the first cell's aspect ratio: with bounds height 1920, scale 1 and a 100x150
        // cell, the width is 384 and the height 576.
        float ratio =  rect.height() / rect.width();
        rect.set(0, 0, scale * myWidth, scale * myWidth * ratio);
    }

    private void advance() {
        rect.offset(velocity.x, velocity.y);
        // Advance frame
        if (frameIndex == (frameCount - 1)) {
            if (!flying)
                frameIndex = 0;
        } else
            frameIndex++;

    }

    public RectF getRect() {
        return rect;
    }

    public void draw(Canvas canvas, Bitmap bitmap) {
        advance();
        canvas.save();
        // Rotating about the centre and restoring afterwards keeps the turn from affecting later
        // draws on the same canvas.
        canvas.rotate(angle, rect.centerX(), rect.centerY());
        canvas.drawBitmap(bitmap, frames.get(frameIndex), rect, null);
        canvas.restore();
    }

    public void launch(boolean killAfter) {
        flying = killAfter;

        // butterfly speed
        velocity.x = 0;
        velocity.y = 0;

        // Plays on from startFrame to the last cell of the sheet.
        frameIndex = startFrame;
        frameCount = frames.size();
        timer.sendEmptyMessageDelayed(0, 2000);
    }

    public float getAngle() {
        return angle;
    }

    public boolean isFlying() {
        return flying;
    }

    public boolean isFinished() {
        return finished;
    }
}
