/*
 * Tests the live wallpaper: the enable button, the settings screen that stores a butterfly count
 * and a background, and what the service's engine draws. openWallpaper reaches the wallpaper
 * screen through the main and options screens by following each started intent. The Surface class
 * records the background colour and the colours of the sprites each frame draws. startEngine
 * connects the engine to that surface, and swarms runs a second of frames through the main looper.
 * In the engine tests, swarm and background colours are read back from those recorded pixels and
 * compared with the choices stored in SettingsStore.
 */
package com.pelrario.butterfliesprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.android.internal.view.BaseSurfaceHolder;
import com.pelrario.butterfliesprank.service.MyWallpaperService;
import com.pelrario.butterfliesprank.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * The live wallpaper: enabling it, its settings, and what its engine draws.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    private WallpaperActivity openWallpaper() {
        // Each step clicks a button and builds the next screen from the intent it started.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.button_options).performClick();
        ButterfliesPrankNotificationActivity options = Robolectric.buildActivity(ButterfliesPrankNotificationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        options.findViewById(R.id.button_wallpaper).performClick();
        return Robolectric.buildActivity(WallpaperActivity.class, shadowOf(options).getNextStartedActivity()).setup().get();
    }

    /**
     * The system's part: the wallpaper manager, whose Robolectric 4.18.1 shadow needs a class of API 36
     * (android.app.wallpaper.WallpaperDescription) and fails on API 35.
     */
    @Implements(WallpaperManager.class)
    public static class SystemWallpaperManager {
        /**
         * Static, so clear calls from any instance are seen; the test reads it after clicking
         * enable.
         */
        static boolean cleared;

        @Implementation
        protected void clear() {
            cleared = true;
        }
    }

    @Test
    @Config(shadows = SystemWallpaperManager.class)
    public void enableOpensTheLiveWallpaperChooserForTheService() {
        WallpaperActivity wallpaper = openWallpaper();
        // Enabling clears the current wallpaper, then asks the system to change the live wallpaper
        // to this app's service.
        wallpaper.findViewById(R.id.button_enable).performClick();
        assertTrue(SystemWallpaperManager.cleared);
        Intent chooser = shadowOf(wallpaper).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(wallpaper, MyWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    private WallpaperSettingActivity openSettings(WallpaperActivity wallpaper) {
        wallpaper.findViewById(R.id.button_settings).performClick();
        return Robolectric.buildActivity(WallpaperSettingActivity.class, shadowOf(wallpaper).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theSettingsAreStoredAndShownAgain() {
        WallpaperActivity wallpaper = openWallpaper();
        WallpaperSettingActivity settings = openSettings(wallpaper);
        // The second butterfly image and the third radio button are stored as count 2 and
        // background 3 when start is clicked, which also finishes the screen.
        settings.findViewById(R.id.imageview_butterflies2).performClick();
        settings.findViewById(R.id.radio3).performClick();
        settings.findViewById(R.id.button_start).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(2, SettingsStore.getWallpaperButterflyCount(settings));
        assertEquals(3, SettingsStore.getWallpaperBackground(settings));

        // Reopening shows the stored choice: radio 3 checked, the second image in its pressed
        // drawable and the first in its raised one.
        settings = openSettings(wallpaper);
        assertTrue(((RadioButton) settings.findViewById(R.id.radio3)).isChecked());
        ImageView second = (ImageView) settings.findViewById(R.id.imageview_butterflies2);
        assertEquals(R.drawable.butterfly2_buttondown, shadowOf(second.getDrawable()).getCreatedFromResId());
        ImageView first = (ImageView) settings.findViewById(R.id.imageview_butterflies1);
        assertEquals(R.drawable.butterfly_buttonup, shadowOf(first.getDrawable()).getCreatedFromResId());
    }

    /** The system's part: the surface the wallpaper draws on. It keeps the colours of what each frame drew. */
    static class Surface extends BaseSurfaceHolder {
        final Set<Integer> drawn = new HashSet<>();
        int background;

        @Override
        public Canvas lockCanvas() {
            // Each frame gets a new 320 by 470 canvas and an empty set, so drawn holds only the
            // current frame's colours.
            drawn.clear();
            return new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
                    // A draw with no source rectangle is taken as the background, sampled at its
                    // top-left pixel; any other draw records the centre pixel of its source
                    // rectangle, which identifies the swarm colour.
                    if (src == null) {
                        background = bitmap.getPixel(0, 0);
                    } else {
                        drawn.add(bitmap.getPixel(src.centerX(), src.centerY()));
                    }
                }
            };
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public void onUpdateSurface() {
        }

        @Override
        public void onRelayoutContainer() {
        }

        @Override
        public boolean onAllowLockCanvas() {
            // Returning true lets the engine lock the canvas on every frame.
            return true;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }

    private static final int MOUNTAIN = Color.rgb(120, 140, 170), FOREST = Color.rgb(40, 110, 50), DESERT = Color.rgb(220, 190, 120);
    private static final int SWARM_1 = Color.rgb(230, 120, 30), SWARM_2 = Color.rgb(60, 120, 230), SWARM_3 = Color.rgb(200, 60, 200);

    // The swarms seen over a second of frames
    private static Set<Integer> swarms(Surface surface) {
        Set<Integer> seen = new HashSet<>();
        // 60 frames of 16 ms, 960 ms in all, each adding that frame's colours to the union.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            seen.addAll(surface.drawn);
        }
        return seen;
    }

    // The system's part: binds the service, gives its engine the surface and the surface's size
    private static WallpaperService.Engine startEngine(Surface surface) {
        WallpaperService.Engine engine = Robolectric.buildService(MyWallpaperService.class).create().get().onCreateEngine();
        // The surface is put into the engine's private holder field so the engine draws on it,
        // then the engine is told its size matches the canvas.
        ReflectionHelpers.setField(engine, "mSurfaceHolder", surface);
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 320, 470);
        return engine;
    }

    @Test
    public void theEngineDrawsTheStoredBackgroundAndSwarms() {
        SettingsStore.setWallpaperButterflyCount(RuntimeEnvironment.getApplication(), 2);
        SettingsStore.setWallpaperBackground(RuntimeEnvironment.getApplication(), 3);
        Surface surface = new Surface();
        startEngine(surface);

        // Count 2 draws only the second swarm, and background 3 the desert colour.
        assertEquals(Set.of(SWARM_2), swarms(surface));
        assertEquals(DESERT, surface.background);
    }

    @Test
    public void becomingVisibleTheEngineTakesEachChangedChoice() {
        Surface surface = new Surface();
        WallpaperService.Engine engine = startEngine(surface);
        // With nothing stored, the engine draws the first swarm over the mountain background.
        assertEquals(Set.of(SWARM_1), swarms(surface));
        assertEquals(MOUNTAIN, surface.background);

        int[][] choices = {{3, 2}, {4, 1}, {1, 3}};
        Object[][] expected = {{Set.of(SWARM_3), FOREST}, {Set.of(SWARM_1, SWARM_2, SWARM_3), MOUNTAIN}, {Set.of(SWARM_1), DESERT}};
        for (int i = 0; i < choices.length; i++) {
            // Each round hides the engine, stores new choices and shows it again; for example {3,
            // 2} gives the third swarm over forest, and count 4 shows all three swarms.
            engine.onVisibilityChanged(false);
            SettingsStore.setWallpaperButterflyCount(RuntimeEnvironment.getApplication(), choices[i][0]);
            SettingsStore.setWallpaperBackground(RuntimeEnvironment.getApplication(), choices[i][1]);
            engine.onVisibilityChanged(true);
            assertEquals(expected[i][0], swarms(surface));
            assertEquals(expected[i][1], surface.background);
        }
    }
}
