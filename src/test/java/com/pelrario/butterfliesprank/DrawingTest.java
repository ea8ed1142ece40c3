/*
 * Tests free-hand drawing on a photo screen opened over a plain green picture. Each test turns
 * drawing mode on with the filters button and sets brush style, colour and size in the brush
 * popup. It then dispatches touch events to the photo view to draw vertical strokes. Results are
 * read as pixels of getFinalBitmapForSave, compared with a known colour or with the bitmap from
 * before the stroke. The last test loads one stamp outline straight from its raw SVG resource.
 */
package com.pelrario.butterfliesprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.km.drawonphotolib.ResourceIds;
import com.km.drawonphotolib.brushstyles.BrushStyleIds;
import com.km.drawonphotolib.brushstyles.BrushStyles;
import com.pelrario.butterfliesprank.butterfliesoverphoto.ButterfliesOverPhotoActivity;
import com.pelrario.butterfliesprank.butterfliesoverphoto.ButterfliesOverPhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

/**
 * Free-hand drawing on the photo with the brush chosen in the brush popup.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {

    /**
     * Set up anew before each test by openPhoto.
     */
    private ButterfliesOverPhotoActivity activity;
    private ButterfliesOverPhotoView view;

    @Before
    public void openPhoto() throws IOException {
        activity = PhotoTest.openPhoto(PhotoTest.takePhoto(Color.GREEN));
        view = PhotoTest.photoView(activity);
    }

    private static void touch(View v, int action, float x, float y) {
        // Every event has down and event time 0 and meta state 0; only action and position differ.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    // A stroke down the photo at the given x
    private void stroke(float x) {
        // Starts at the top edge, moves in 10 px steps and lifts at the bottom, so the stroke
        // spans the whole height.
        touch(view, MotionEvent.ACTION_DOWN, x, 0);
        for (int y = 10; y <= view.getHeight(); y += 10) {
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, MotionEvent.ACTION_UP, x, view.getHeight());
    }

    // The colour of the saved picture in the middle of the height, at the given x
    private int savedPixel(int x) {
        Bitmap saved = view.getFinalBitmapForSave();
        // The middle row is read, away from where the stroke starts and ends.
        return saved.getPixel(x, saved.getHeight() / 2);
    }

    @Test
    public void aStrokeInTheChosenBrushCanBeUndoneAndRedone() {
        activity.findViewById(R.id.filters).performClick();
        // Runs pending main-thread work so the popup's icons exist before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(BrushStyleIds.firstRowNormalIcons[0]).performClick();
        chooseBlue();
        ((SeekBar) activity.findViewById(ResourceIds.ViewId.seekbar_size)).setProgress(20);
        PhotoTest.tap(activity.findViewById(ResourceIds.ViewId.imageYes));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layouttopBarFreeHand).getVisibility());

        stroke(40);
        // The size-20 stroke at x 40 also covers x 50 but does not reach x 70.
        assertEquals(Color.BLUE, savedPixel(40));
        assertEquals(Color.BLUE, savedPixel(50));
        assertEquals(Color.GREEN, savedPixel(70));

        // Undo and redo are tested twice: once through the top bar buttons and once by calling the
        // view directly.
        activity.findViewById(R.id.imageViewUndoClick).performClick();
        assertEquals(Color.GREEN, savedPixel(40));
        activity.findViewById(R.id.imageViewRedoClick).performClick();
        assertEquals(Color.BLUE, savedPixel(40));
        view.undo();
        assertEquals(Color.GREEN, savedPixel(40));
        view.redo();

        activity.findViewById(R.id.imageViewDoneClick).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layouttopBarFreeHand).getVisibility());
    }

    @Test
    public void everyBrushStyleDrawsAStroke() {
        int[][] rows = {BrushStyleIds.firstRowNormalIcons, BrushStyleIds.secondRowNormalIcons, BrushStyleIds.thirdRowNormalIcons};
        activity.findViewById(R.id.filters).performClick();
        // Closes the popup the filters button opened, so each loop pass can reopen it through the
        // brush button.
        PhotoTest.tap(activity.findViewById(ResourceIds.ViewId.imageYes));
        int x = 0;
        for (int[] row : rows) {
            for (int icon : row) {
                // Each style draws 17 px right of the previous one, on a column no earlier stroke
                // touched.
                x += 17;
                Bitmap before = view.getFinalBitmapForSave();
                activity.findViewById(R.id.imageViewBrushSize).performClick();
                activity.findViewById(icon).performClick();
                PhotoTest.tap(activity.findViewById(ResourceIds.ViewId.imageYes));
                stroke(x);
                // The icon id in the message shows which style drew nothing.
                assertFalse("style of icon " + icon, before.sameAs(view.getFinalBitmapForSave()));
            }
        }
    }

    // Picks full blue in the open brush popup: the hue bar at a third of its height, the square's top right corner
    private void chooseBlue() {
        View hue = activity.findViewById(ResourceIds.ViewId.ambilwarna_viewHue);
        // Both touches are only presses; no move or lift follows.
        touch(hue, MotionEvent.ACTION_DOWN, 1, hue.getHeight() / 3f);
        View satBri = activity.findViewById(ResourceIds.ViewId.ambilwarna_viewSatBri);
        touch(satBri, MotionEvent.ACTION_DOWN, satBri.getWidth(), 0);
    }

    // Chooses a brush in the brush popup, with the colour chosen before, at the given size
    private void chooseBrush(int icon, int size) {
        activity.findViewById(R.id.imageViewBrushSize).performClick();
        activity.findViewById(icon).performClick();
        ((SeekBar) activity.findViewById(ResourceIds.ViewId.seekbar_size)).setProgress(size);
        PhotoTest.tap(activity.findViewById(ResourceIds.ViewId.imageYes));
    }

    @Test
    public void theGradientShadesTheChosenColourAndTheStampGrowsWithTheSize() {
        activity.findViewById(R.id.filters).performClick();
        chooseBlue();
        PhotoTest.tap(activity.findViewById(ResourceIds.ViewId.imageYes));
        chooseBrush(BrushStyleIds.firstRowNormalIcons[5], 20);
        stroke(100);
        Bitmap saved = view.getFinalBitmapForSave();
        // Ten rows are skipped at each end, and the blue channel must be full at every other pixel
        // along the stroke.
        for (int y = 10; y < saved.getHeight() - 10; y++) {
            assertEquals("blue at y " + y, 255, Color.blue(saved.getPixel(100, y)));
        }

        chooseBrush(BrushStyleIds.secondRowNormalIcons[2], 30);
        Bitmap before = view.getFinalBitmapForSave();
        stroke(200);
        saved = view.getFinalBitmapForSave();
        int widest = 0;
        for (int y = 10; y < saved.getHeight() - 10; y++) {
            int width = 0;
            // Counts changed pixels within 50 px either side of the stroke; the widest row must
            // pass 22 px at size 30.
            for (int x = 150; x < 250; x++) {
                width += saved.getPixel(x, y) != before.getPixel(x, y) ? 1 : 0;
            }
            widest = Math.max(widest, width);
        }
        assertTrue("stamp width " + widest, widest > 22);
    }

    @Test
    public void theBrushButtonClosesTheOpenPopup() {
        activity.findViewById(R.id.filters).performClick();
        ViewGroup popupArea = (ViewGroup) activity.findViewById(R.id.colorRelative);
        // While the popup is open, the popup area holds exactly one child; after the brush button
        // is tapped it holds none.
        assertEquals(1, popupArea.getChildCount());
        PhotoTest.tap(activity.findViewById(R.id.imageViewBrushSize));
        assertEquals(0, popupArea.getChildCount());
    }

    @Test
    public void cancelLeavesTheDrawingMode() {
        activity.findViewById(R.id.filters).performClick();
        // After cancel the view no longer draws, so a full stroke leaves the bitmap identical.
        PhotoTest.tap(activity.findViewById(ResourceIds.ViewId.imageNo));
        assertEquals(View.GONE, activity.findViewById(R.id.layouttopBarFreeHand).getVisibility());
        Bitmap before = view.getFinalBitmapForSave();
        stroke(40);
        assertTrue(before.sameAs(view.getFinalBitmapForSave()));
    }

    @Test
    public void theStampOutlineIsReadFromTheRawSvg() {
        Path outline = new Path();
        // The identity matrix gives the outline in the SVG's own units, whose bounds are checked
        // exactly.
        BrushStyles.load(RuntimeEnvironment.getApplication(), com.km.drawonphotolib.R.raw.draw_on_photo_lib_ic_special_effect_brush_9_svg)
                .transform(new Matrix(), outline);
        RectF bounds = new RectF();
        outline.computeBounds(bounds, true);
        assertEquals(new RectF(2, 3, 22, 21.35f), bounds);

        Matrix half = new Matrix();
        half.setScale(0.5f, 0.5f);
        // Scaling by a half must bring the right edge from 22 down to 11, to within 0.01.
        BrushStyles.load(RuntimeEnvironment.getApplication(), com.km.drawonphotolib.R.raw.draw_on_photo_lib_ic_special_effect_brush_9_svg)
                .transform(half, outline);
        outline.computeBounds(bounds, true);
        assertNotEquals(0, bounds.width());
        assertEquals(11, bounds.right, 0.01);
    }
}
