/*
 * Turns finger input on the sticker view into moves of one sticker. Each call to onTouch first
 * copies the event's fingers into current. On the first finger down it asks the host which sticker
 * lies under the touch and brings it forward. grab then stores the fingers in start and the
 * sticker's position in startPosition. Each later move past the tap slop makes drag compute a
 * fresh position from those two baselines and the current fingers, and hand it to the host. The
 * fields selected, moved, start and startPosition carry state from one event to the next, so grab
 * must have run before drag uses the baselines.
 */
package com.pelrario.butterfliesprank.butterfliesoverphoto.sticker;

import android.view.MotionEvent;

import com.pelrario.butterfliesprank.butterfliesoverphoto.sticker.BitmapSticker.Describer;

/**
 * Turns touches into sticker gestures: one finger drags the sticker under it, two fingers scale and rotate it,
 * and a touch that does not move is a tap.
 */
public class StickerTouchHandler {

    // Distance in pixels a finger may move before a touch stops being a tap
    private static final float TAP_SLOP = 10;

    private final StickerHost host;
    /**
     * Snapshot of the fingers in the event being handled now; overwritten at the start of every
     * onTouch call.
     */
    private final StickerActionListener current = new StickerActionListener();
    /**
     * Snapshot of the fingers when the gesture last (re)started; every drag measures movement,
     * scale and turn against it.
     */
    private final StickerActionListener start = new StickerActionListener();
    /**
     * The sticker's position as the host described it at grab time; drag derives each new position
     * from it, never from the previous drag.
     */
    private final Describer startPosition = new Describer();
    /**
     * Stays null for a gesture that began off every sticker, so all later events of that gesture
     * only reset state on up.
     */
    private Object selected;
    /**
     * Sticky flag for the gesture; once true, lifting the finger no longer counts as a tap.
     */
    private boolean moved;

    public StickerTouchHandler(StickerHost host) {
        this.host = host;
    }

    public boolean onTouch(MotionEvent event) {
        // Filled before the switch so every branch, including the host callbacks, sees this
        // event's fingers.
        current.set(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                selected = host.findImageAt(current);
                if (selected != null) {
                    host.bringToFront(selected, current);
                    grab();
                }
                break;
            // A finger added or lifted changes the midpoint, span and angle. Re-grabbing resets
            // the baselines so the sticker does not jump. It also marks the gesture as moved, so a
            // two-finger touch never ends as a tap.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (selected != null) {
                    moved = true;
                    grab();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    // Distance is measured from the grab point, not the previous move. With start
                    // at (0, 0), a finger at (6, 8) is exactly 10 px away and still a tap; at (6,
                    // 9) it is about 10.8 px away and the drag begins.
                    moved |= Math.hypot(current.getTouchX() - start.getTouchX(), current.getTouchY() - start.getTouchY()) > TAP_SLOP;
                    if (moved) {
                        drag();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL ends the gesture like UP but never reports a tap.
                if (selected != null && !moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    host.notifyTap(selected, current);
                }
                selected = null;
                // Called with null once the gesture ends, whether or not a sticker was selected.
                host.bringToFront(null, current);
                break;
        }
        // The event is consumed even when no sticker is under the finger.
        return true;
    }

    // Starts a gesture from the sticker's present position and the fingers now down.
    private void grab() {
        start.track(current);
        host.describeImage(selected, startPosition);
    }

    private void drag() {
        float ratio = 1, turn = 0;
        // Scale and turn apply only when two fingers are down both now and at grab. A zero
        // starting span would divide by zero, so it leaves ratio at 1 and turn at 0.
        if (current.getPointerCount() == 2 && start.getPointerCount() == 2 && start.getSpan() > 0) {
            // With a span going from 100 to 150 px and an angle from 0 to 30 degrees, ratio is 1.5
            // and turn is 30.
            ratio = current.getSpan() / start.getSpan();
            turn = current.getAngle() - start.getAngle();
        }
        // the point of the sticker under the fingers stays under them
        double radians = Math.toRadians(turn);
        // The sticker's offset from the grab touch point is scaled, rotated by turn, then added to
        // the current touch point. For a sticker at (100, 100) grabbed at (80, 100), dx is 20 and
        // dy is 0. With ratio 2 and turn 90, dx becomes 40 and the result is (current x, current y
        // + 40).
        float dx = (startPosition.getX() - start.getTouchX()) * ratio;
        float dy = (startPosition.getY() - start.getTouchY()) * ratio;
        float x = current.getTouchX() + (float) (dx * Math.cos(radians) - dy * Math.sin(radians));
        float y = current.getTouchY() + (float) (dx * Math.sin(radians) + dy * Math.cos(radians));

        // A new Describer each time, so startPosition stays untouched for the rest of the gesture.
        Describer position = new Describer();
        // The update flags are passed through as the host reported them. Scale values are
        // multiplied by ratio, and the angle changes only when the sticker accepts angle updates.
        position.describe(x, y, startPosition.updatesScale(), startPosition.getScale() * ratio, startPosition.updatesScale(),
                startPosition.getScaleX() * ratio, startPosition.getScaleY() * ratio, startPosition.updatesAngle(),
                startPosition.updatesAngle() ? startPosition.getAngle() + turn : startPosition.getAngle());
        // The boolean result of dragImage is not used.
        host.dragImage(selected, position, current);
    }

    /**
     * The view that holds the stickers.
     */
    public interface StickerHost {
        Object findImageAt(StickerActionListener touch);

        void notifyTap(Object image, StickerActionListener touch);

        void describeImage(Object image, Describer d);

        boolean dragImage(Object image, Describer d, StickerActionListener touch);

        void bringToFront(Object image, StickerActionListener touch);
    }

    /**
     * The fingers down at one moment of a touch gesture.
     */
    public static class StickerActionListener {
        /**
         * Holds only the first two fingers of an event; any further fingers are ignored.
         */
        private float[] xs = new float[2];
        private float[] ys = new float[2];
        private float[] sizes = new float[2];
        private int pointerCount;

        /**
         * On UP or CANCEL no finger is counted. Even then, slot 0 keeps the lifting finger's
         * point, so getTouchX and getTouchY still give where the gesture ended.
         */
        void set(MotionEvent event) {
            int action = event.getActionMasked();
            boolean down = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            pointerCount = 0;
            for (int i = 0; down && i < event.getPointerCount() && pointerCount < 2; i++) {
                // On POINTER_UP the lifting finger is skipped, so the snapshot lists only the
                // fingers that stay down.
                if (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()) {
                    continue;
                }
                xs[pointerCount] = event.getX(i);
                ys[pointerCount] = event.getY(i);
                sizes[pointerCount] = event.getSize(i);
                pointerCount++;
            }
            if (!down) {
                xs[0] = event.getX();
                ys[0] = event.getY();
            }
        }

        /**
         * Copies the arrays rather than sharing them, so later set calls on other leave this
         * snapshot unchanged.
         */
        public void track(StickerActionListener other) {
            xs = other.xs.clone();
            ys = other.ys.clone();
            sizes = other.sizes.clone();
            pointerCount = other.pointerCount;
        }

        public boolean hasTouches() {
            return pointerCount > 0;
        }

        public int getPointerCount() {
            return pointerCount;
        }

        public float[] getXs() {
            return xs;
        }

        public float[] getYs() {
            return ys;
        }

        public float[] getSizes() {
            return sizes;
        }

        // The finger, or the middle of two fingers
        public float getTouchX() {
            // With zero or one finger this is slot 0 as it stands; with two it is their midpoint.
            return pointerCount == 2 ? (xs[0] + xs[1]) / 2 : xs[0];
        }

        public float getTouchY() {
            return pointerCount == 2 ? (ys[0] + ys[1]) / 2 : ys[0];
        }

        /**
         * Reads slot 1 as well, so the value means something only when two fingers are counted;
         * drag checks this before using it.
         */
        float getSpan() {
            return (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]);
        }

        float getAngle() {
            // atan2 gives degrees in the range -180 to 180, measured from the first finger to the
            // second.
            return (float) Math.toDegrees(Math.atan2(ys[1] - ys[0], xs[1] - xs[0]));
        }
    }
}
