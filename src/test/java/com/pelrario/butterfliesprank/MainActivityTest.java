/*
 * Checks that each main-screen button starts its screen: prank goes to the settings screen and
 * options to the notification screen. Each started intent is then used to set up that activity, so
 * a failure while it is created fails the test.
 */
package com.pelrario.butterfliesprank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.findViewById(R.id.button_prank).performClick();
        // Pops the intent that the click recorded, so the second button's check sees only its own
        // intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(SettingActivity.class, next).setup();

        activity.findViewById(R.id.button_options).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ButterfliesPrankNotificationActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(ButterfliesPrankNotificationActivity.class, next).setup();
    }
}
