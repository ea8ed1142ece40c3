/*
 * Drives a photo screen's stickers with built multi-touch events and checks how the first sticker
 * moves, scales, turns, is removed or is brought forward. Each test opens a green photo, takes the
 * first sticker from the view's image list and records its starting centre, and the tests move the
 * fingers relative to that point.
 */
package com.pelrario.butterfliesprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.pelrario.butterfliesprank.butterfliesoverphoto.ButterfliesOverPhotoActivity;
import com.pelrario.butterfliesprank.butterfliesoverphoto.ButterfliesOverPhotoView;
import com.pelrario.butterfliesprank.butterfliesoverphoto.sticker.BitmapSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Touching the stickers on the photo: drag, pinch, turn, tap, and which sticker a touch takes.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTouchTest {

    private ButterfliesOverPhotoActivity activity;
    private ButterfliesOverPhotoView view;
    private BitmapSticker butterfly;
    private float x, y;

    @Before
    public void openPhoto() throws IOException {
        activity = PhotoTest.openPhoto(PhotoTest.takePhoto(Color.GREEN));
        view = PhotoTest.photoView(activity);
        butterfly = (BitmapSticker) view.getImages().get(0);
        x = butterfly.getX();
        y = butterfly.getY();
    }

    /** A touch event with one pointer, or two, at the given x, y pairs. */
    private static MotionEvent touch(int action, float... xy) {
        // Coordinates come in x, y pairs, so an odd trailing value is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids match their index, 0 for the first finger and 1 for the second.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Both times are 0, precision is 1 on each axis, and meta state, buttons, device, edge
        // flags, source and flags are all 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * A pointer going down with its index shifted into the action, for example 5 | (1 << 8) = 261
     * for the second finger.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    @Test
    public void oneFingerDragsTheStickerAndIsNoTap() {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 50, y + 30));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 50, y + 30));

        // The sticker follows the finger by its offset, 50 right and 30 down, and a touch that
        // moved opens no remove dialog.
        assertEquals(x + 50, butterfly.getX(), 0.01);
        assertEquals(y + 30, butterfly.getY(), 0.01);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void twoFingersScaleAndTurnTheSticker() {
        float width = butterfly.getWidth(), height = butterfly.getHeight();
        // Fingers 40 apart around the centre move to 80 apart, so the size doubles while the angle
        // stays 0.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - 20, y));
        view.dispatchTouchEvent(touch(SECOND_DOWN, x - 20, y, x + 20, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 40, y, x + 40, y));
        assertEquals(2 * width, butterfly.getWidth(), 0.01);
        assertEquals(2 * height, butterfly.getHeight(), 0.01);
        assertEquals(0, butterfly.getAngle(), 0.01);

        // Turning the same 80-pixel span upright turns the sticker 90 degrees with no further
        // scaling, and the centre stays put because the fingers' midpoint does.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y - 40, x, y + 40));
        assertEquals(90, butterfly.getAngle(), 0.01);
        assertEquals(2 * width, butterfly.getWidth(), 0.01);
        assertEquals(x, butterfly.getX(), 0.01);
        assertEquals(y, butterfly.getY(), 0.01);
    }

    @Test
    public void aTapOffersToRemoveTheSticker() {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));

        // A down and up with no move opens the dialog, and its first item removes the sticker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, view.getImages().size());
    }

    @Test
    public void aTouchTakesTheTopStickerAndBringsItToTheFront() {
        // The first child of the filter bar's second entry adds a second sticker at list index 1,
        // at the same place as the first.
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.linearLayout_filters);
        ((ViewGroup) bar.getChildAt(1)).getChildAt(0).performClick();
        BitmapSticker top = (BitmapSticker) view.getImages().get(1);

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y + 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y + 100));
        // The drag moves only the sticker added last, which sits on top.
        assertEquals(y + 100, top.getY(), 0.01);
        assertEquals(y, butterfly.getY(), 0.01);

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        // A touch on the first sticker moves it to the end of the list, which puts it on top.
        assertSame(butterfly, view.getImages().get(1));
    }
}
