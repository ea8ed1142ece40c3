/*
 * Tests the prank that shows butterflies over the phone. Toggling it on and off is driven from the
 * settings screen. runService plays the system: it runs the service for the last started intent
 * and reports it as running unless it stopped itself. overlays finds the windows the service
 * added, and frame records where bitmaps land in one draw of a view. Other tests cover the
 * service's notification, settings changes that restart it, and a boot broadcast that brings it
 * back only when it was on.
 */
package com.pelrario.butterfliesprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.pelrario.butterfliesprank.service.ButterfliesService;
import com.pelrario.butterfliesprank.service.ServiceActions;
import com.pelrario.butterfliesprank.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The butterflies in phone prank: on and off, its settings, stop from the notification, restart after boot.
 */
@RunWith(RobolectricTestRunner.class)
public class PrankTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Records where bitmaps are drawn, one list per frame. */
    static class FrameCanvas extends Canvas {
        final List<RectF> drawn = new ArrayList<>();

        FrameCanvas() {
            // The backing bitmap only gives the canvas a 320 by 470 size; the overridden
            // drawBitmap records instead of drawing.
            super(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            // Stores a copy, so later changes to the caller's RectF leave the record as it was.
            drawn.add(new RectF(dst));
        }
    }

    static List<RectF> frame(View view) {
        FrameCanvas canvas = new FrameCanvas();
        // A new canvas per call keeps each list to exactly one frame.
        view.draw(canvas);
        return canvas.drawn;
    }

    private SettingActivity openSetUp() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.button_prank).performClick();
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    // The windows that show butterflies
    private List<View> overlays() {
        List<View> overlays = new ArrayList<>();
        // Lists every view added through the window manager and keeps those holding the animation
        // view.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (window.findViewById(R.id.animation_view) != null) {
                overlays.add(window);
            }
        }
        return overlays;
    }

    // The system's part: runs the service for the intent the app started it with, and lists it as running.
    private ServiceController<ButterfliesService> runService(ServiceController<ButterfliesService> controller) {
        // Takes the next started intent off the queue. The service is built and created only on
        // the first call, and later calls reuse that instance.
        Intent intent = shadowOf(app).getNextStartedService();
        if (controller == null) {
            controller = Robolectric.buildService(ButterfliesService.class, intent).create();
        }
        // Each run delivers the intent with flags 0 and start id 1.
        controller.withIntent(intent).startCommand(0, 1);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, ButterfliesService.class);
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The running-service list is empty once the service has stopped itself; otherwise it
        // holds this one service.
        shadowOf(activityManager).setServices(shadowOf(controller.get()).isStoppedBySelf()
                ? Collections.<ActivityManager.RunningServiceInfo>emptyList() : Collections.singletonList(info));
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void toggleOnShowsMovingButterfliesAndTheNotification() {
        SettingActivity setUp = openSetUp();
        setUp.findViewById(R.id.toggle_on_off).performClick();
        // Peeks rather than pops, so runService can still take this intent.
        Intent started = shadowOf(app).peekNextStartedService();
        assertEquals(ServiceActions.startForegroundAction, started.getAction());
        ButterfliesService service = runService(null).get();

        assertEquals(1, overlays().size());
        View animation = overlays().get(0).findViewById(R.id.animation_view);
        List<RectF> before = frame(animation);
        // The first frames may draw nothing, so up to ten more are tried before the assertion.
        for (int i = 0; i < 10 && before.isEmpty(); i++) {
            before = frame(animation);
        }
        assertFalse(before.isEmpty());
        // Two successive frames differ, which shows the butterflies move.
        assertNotEquals(before, frame(animation));

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.tap_to_stop), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens the notification screen with the stop extra set to true.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ButterfliesPrankNotificationActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("com.pelrario.butterfliesprank.service.action.stopPrank", false));
    }

    @Test
    public void toggleOffStopsTheServiceAndRemovesTheOverlay() {
        SettingActivity setUp = openSetUp();
        setUp.findViewById(R.id.toggle_on_off).performClick();
        ServiceController<ButterfliesService> service = runService(null);
        // A second click on the toggle turns the prank off with the stop action.
        setUp.findViewById(R.id.toggle_on_off).performClick();
        assertEquals(ServiceActions.stopForegroundAction, shadowOf(app).peekNextStartedService().getAction());
        runService(service);

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Destroying the service must remove its overlay window.
        service.destroy();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void aSettingChangeIsStoredAndRestartsTheRunningPrank() {
        openSetUp().findViewById(R.id.toggle_on_off).performClick();
        runService(null);
        SettingActivity setUp = openSetUp();
        // Clears intents recorded so far, so only the ones caused by the two setting changes are
        // counted.
        shadowOf(app).clearStartedServices();

        ((Spinner) setUp.findViewById(R.id.spinner_size)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) setUp.findViewById(R.id.spinner_speed)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, SettingsStore.getSize(app));
        assertEquals(2, SettingsStore.getSpeed(app));
        // Each of the two setting changes restarts the running prank: a stop followed by a start.
        for (int i = 0; i < 2; i++) {
            assertEquals(ServiceActions.stopForegroundAction, shadowOf(app).getNextStartedService().getAction());
            assertEquals(ServiceActions.startForegroundAction, shadowOf(app).getNextStartedService().getAction());
        }
    }

    @Test
    public void theNotificationStopsThePrankAndCanStartItAgain() {
        openSetUp().findViewById(R.id.toggle_on_off).performClick();
        ButterfliesService service = runService(null).get();
        Intent tap = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();

        ButterfliesPrankNotificationActivity options =
                Robolectric.buildActivity(ButterfliesPrankNotificationActivity.class, tap).setup().get();
        // Opening from the notification sends the stop action at once.
        assertEquals(ServiceActions.stopForegroundAction, shadowOf(app).getNextStartedService().getAction());

        options.findViewById(R.id.button_start_anim).performClick();
        // The start button starts an activity for result with request code 500.
        assertEquals(500, shadowOf(options).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void afterBootThePrankComesBackOnlyWhenItWasOn() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        SettingActivity setUp = openSetUp();
        setUp.findViewById(R.id.toggle_on_off).performClick();
        ServiceController<ButterfliesService> service = runService(null);
        // Boot while the prank is on starts it again.
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceActions.startForegroundAction, shadowOf(app).getNextStartedService().getAction());

        setUp.findViewById(R.id.toggle_on_off).performClick();
        runService(service);
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        // Boot after the prank is turned off starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
