/*
 * Follows the menu from the main screen to SettingsActivity, checks its default choices and its
 * two ad slots, changes the unit and the language, and checks that both are stored, change the
 * locale, reach a reloaded main screen and come back when settings is reopened.
 */
package com.my.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.skydoves.powerspinner.PowerSpinnerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final TestHost.Service service = new TestHost.Service();

    @Test
    public void menuOpensSettingsWhoseChoicesAreStoredAndShownBackInMain() throws Exception {
        MainActivity main = TestHost.launch();
        // The menu item finishes main and starts settings, and that started intent is passed on to
        // build the settings activity.
        shadowOf(main).clickMenuItem(R.id.settings_item);
        assertTrue(main.isFinishing());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        PowerSpinnerView units = settings.findViewById(R.id.settings_units_spinner);
        PowerSpinnerView language = settings.findViewById(R.id.settings_language_spinner);
        // Index 0 of each spinner matches the stored defaults, metric and auto.
        assertEquals(0, units.getSelectedIndex());
        assertEquals(0, language.getSelectedIndex());
        // Each ad slot is checked only for being laid out with a nonzero size, not for showing an
        // ad.
        for (int id : new int[]{R.id.settings_banner_adView, R.id.settings_nativeAdView}) {
            View ad = settings.findViewById(id);
            assertTrue(ad.isLaidOut() && ad.getWidth() > 0 && ad.getHeight() > 0);
        }

        // Choosing index 2 stores imperial and ar right away, with no confirm step.
        units.selectItemByIndex(2);
        language.selectItemByIndex(2);
        assertEquals("imperial", new LastData(settings).getLastUnit());
        assertEquals("ar", new Settings(settings).getSavedLanguage());
        assertEquals("ar", settings.getResources().getConfiguration().locale.getLanguage());

        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        Intent back = shadowOf(settings).getNextStartedActivity();
        // Going back starts MainActivity, which loads again with the new unit and language.
        main = TestHost.awaitAnswer(Robolectric.buildActivity(MainActivity.class, back).setup().get());
        assertEquals("كل ساعة", ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(0).getText());
        // Arabic letters lie in U+0600 to U+06FF, and the service sends Arabic descriptions when
        // lang=ar.
        assertTrue(TestHost.text(main, R.id.description_textView).matches("[\\u0600-\\u06FF ]+"));
        assertTrue(TestHost.rows(TestHost.tab(main, 0)).get(0).endsWith("° F"));

        // A new settings screen reads the stored choices, so both spinners show index 2.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(2, ((PowerSpinnerView) reopened.findViewById(R.id.settings_units_spinner)).getSelectedIndex());
        assertEquals(2, ((PowerSpinnerView) reopened.findViewById(R.id.settings_language_spinner)).getSelectedIndex());
    }
}
