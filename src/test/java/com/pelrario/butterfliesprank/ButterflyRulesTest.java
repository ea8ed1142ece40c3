/*
 * Checks the rules of butterfly motion through ButterflyMath and ButterflyScene. A butterfly is
 * placed off each side of the screen and must head inward. Butterflies are dropped once outside
 * the screen or once finished after launch. A scene is drawn 100 times through PrankTest.frame,
 * which counts one drawn bitmap per butterfly, to find the most seen at once.
 */
package com.pelrario.butterfliesprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rules the butterflies move by: where they start, where they head, when they go, how many fly at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ButterflyRulesTest {

    /**
     * Same 320 by 470 size as the canvas PrankTest.frame draws on and as the scene started below.
     */
    private final RectF screen = new RectF(0, 0, 320, 470);

    @Test
    public void aButterflyStartsOffScreenAndHeadsIntoIt() {
        // Sides 0 to 3 are checked in the order the switch cases name them: above, below, left and
        // right.
        for (int side = 0; side < 4; side++) {
            RectF rect = ButterflyMath.placeOffscreen(new RectF(0, 0, 40, 32), side, screen);
            PointF velocity = ButterflyMath.computeVelocity(side, 8f, rect, screen);
            switch (side) {
                case 0: // above, flying down
                    assertTrue(rect.bottom <= screen.top && velocity.y > 0);
                    break;
                case 1: // below, flying up
                    assertTrue(rect.top >= screen.bottom && velocity.y < 0);
                    break;
                case 2: // left, flying right
                    assertTrue(rect.right <= screen.left && velocity.x > 0);
                    break;
                case 3: // right, flying left
                    assertTrue(rect.left >= screen.right && velocity.x < 0);
                    break;
            }
        }
    }

    private Butterfly butterflyAt(float x, float y) {
        // Thirty copies of one 40 by 32 rect serve as the butterfly's frames.
        List<Rect> frames = Collections.nCopies(30, new Rect(0, 0, 40, 32));
        Butterfly butterfly = new Butterfly(frames, screen.width(), screen.height(), 1, 0, false);
        // Moves the butterfly's rect so its top left corner sits at the given point.
        butterfly.getRect().offsetTo(x, y);
        return butterfly;
    }

    @Test
    public void butterfliesOffScreenOrFinishedAreRemoved() {
        Butterfly inside = butterflyAt(100, 100);
        Butterfly outside = butterflyAt(1000, 1000);
        List<Butterfly> butterflies = new ArrayList<>(List.of(inside, outside));
        // True only when something was removed; the repeat call finds nothing outside and returns
        // false.
        assertTrue(ButterflyMath.removeOutside(screen, butterflies));
        assertFalse(ButterflyMath.removeOutside(screen, butterflies));
        assertEquals(List.of(inside), butterflies);

        inside.launch(true);
        assertFalse(ButterflyMath.removeFinished(butterflies));
        // Advances the main looper's clock 2 seconds, so work posted by launch runs and the
        // butterfly counts as finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ButterflyMath.removeFinished(butterflies));
        assertTrue(butterflies.isEmpty());
    }

    @Test
    public void aSceneFliesNoMoreButterfliesThanItsSpawnLimit() {
        ButterflyScene scene = new ButterflyScene();
        scene.start(RuntimeEnvironment.getApplication(), R.drawable.butterflies_sprite1, 320, 470, 6, 5, 29, false);
        View view = new View(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onDraw(android.graphics.Canvas canvas) {
                scene.draw(canvas);
            }
        };
        // The running maximum is kept across both loops, so the second assertion sees the highest
        // count from either phase.
        int most = 0;
        for (int i = 0; i < 100; i++) {
            most = Math.max(most, PrankTest.frame(view).size());
        }
        // With the starting limit, no frame shows more than one butterfly.
        assertEquals(1, most);

        scene.addSpawnLimit(2);
        for (int i = 0; i < 100; i++) {
            most = Math.max(most, PrankTest.frame(view).size());
        }
        // Adding 2 to the limit lets up to three fly at once.
        assertEquals(3, most);
    }
}
