/*
 * Checks that a first launch of Start stores the default unit, city, coordinates and language and
 * then hands over to MainActivity after half a second, and that a later launch keeps the values
 * already stored and applies the stored language.
 */
package com.my.weatherapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchStoresDefaultsAndOpensMainAfterHalfASecond() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        LastData lastData = new LastData(start);
        assertEquals("metric", lastData.getLastUnit());
        assertEquals("Al Başrah", lastData.getLastCity());
        assertEquals("30.53302", lastData.getLastLat());
        assertEquals("47.79747", lastData.getLastLon());
        assertEquals("auto", new Settings(start).getSavedLanguage());

        // After 450 ms nothing has started, but after 50 ms more MainActivity has, so the delay is
        // more than 450 ms and at most 500 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(450));
        assertNull(shadowOf(start).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void laterLaunchKeepsSavedValuesAndReappliesLanguage() {
        // Both launches in this test share the same storage, so the second Start sees what the
        // first one stored.
        Start first = Robolectric.buildActivity(Start.class).setup().get();
        new LastData(first).setLastUnit("imperial");
        new Settings(first).setLanguage("ar");

        ActivityController<Start> later = Robolectric.buildActivity(Start.class).setup();
        LastData lastData = new LastData(later.get());
        assertEquals("imperial", lastData.getLastUnit());
        assertEquals("Al Başrah", lastData.getLastCity());
        assertEquals("ar", new Settings(later.get()).getSavedLanguage());
        assertEquals("ar", later.get().getResources().getConfiguration().locale.getLanguage());
        // The looper has not yet run the half-second delay, so the later Start is still open.
        assertFalse(later.get().isFinishing());
    }
}
