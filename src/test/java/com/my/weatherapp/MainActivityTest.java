/*
 * Robolectric tests of the main screen, driven through TestHost. Before each test the Service rule
 * starts a fresh local weather service, and each test then launches Start, follows it to
 * MainActivity and reads views, lists and stored LastData. The service computes its answers from
 * the clock and the place, so most checks match formats with regular expressions instead of fixed
 * values. Tests that trigger a reload first see the connecting text, then call awaitAnswer, which
 * idles the main looper until that text is replaced.
 */
package com.my.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.my.weatherapp.cities.CitiesInfo;
import com.my.weatherapp.cities.City;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts the service on a free port and points weather.service.url at it before each test,
     * then stops it afterwards.
     */
    @Rule
    public final TestHost.Service service = new TestHost.Service();

    @Test
    public void showsCurrentWeatherOfSavedCity() throws Exception {
        // No city is chosen here, so the screen loads the default city that Start stores on a
        // first launch.
        MainActivity main = TestHost.launch();
        assertEquals("Al Başrah", main.getTitle());
        // getTime formats with "hh:mm a", so a time such as 3:07 pm shows as "03:07 PM"; the regex
        // assumes English AM/PM markers.
        assertTrue(TestHost.text(main, R.id.time_textView).matches("\\d\\d:\\d\\d [AP]M"));
        // getTemp rounds to a whole number, so 21.6 shows as "22°" and -0.4 as "0°".
        assertTrue(TestHost.text(main, R.id.temp_textView).matches("-?\\d+°"));
        String description = TestHost.text(main, R.id.description_textView);
        // Without lang=ar the service sends English descriptions, which are lowercase words such
        // as "broken clouds".
        assertTrue(description.matches("[a-z ]+"));
        // Only mist has no background picture.
        assertEquals(description.equals("mist"), ((ImageView) main.findViewById(R.id.backgroundIconImageView)).getDrawable() == null);
    }

    @Test
    @Config(qualifiers = "h1200dp") // all seven panels on the screen
    public void tabsListHoursDaysAndPanelsInSavedUnit() throws Exception {
        MainActivity main = TestHost.launch();

        // The adapter holds all 48 hours the service sends, while rows gives only the rows laid
        // out on the screen.
        RecyclerView hourly = TestHost.tab(main, 0);
        assertEquals(48, hourly.getAdapter().getItemCount());
        List<String> hours = TestHost.rows(hourly);
        // rows joins the row's texts with two spaces, so a row reads like "PM 03  21° C", with the
        // metric suffix "° C".
        assertTrue(hours.get(0), hours.get(0).matches("[AP]M \\d\\d  -?\\d+° C"));
        // Only the first row gets the teal background; the second has none at all.
        assertTeal(hourly, 0);
        assertNull(hourly.getChildAt(1).getBackground());

        RecyclerView daily = TestHost.tab(main, 1);
        assertEquals(8, daily.getAdapter().getItemCount());
        List<String> days = TestHost.rows(daily);
        // Three-letter day name, then two temperatures, both with the metric suffix.
        assertTrue(days.get(0), days.get(0).matches("[A-Z][a-z]{2}  -?\\d+° C  -?\\d+° C"));
        assertTeal(daily, 0);

        RecyclerView moreInfo = TestHost.tab(main, 2);
        assertEquals(7, moreInfo.getAdapter().getItemCount());
        List<String> panels = TestHost.rows(moreInfo);
        assertTrue(panels.get(0), panels.get(0).matches("Pressure  \\d+ hPa"));
        assertTrue(panels.get(1), panels.get(1).matches("Humidity  \\d+%"));
        assertTrue(panels.get(2), panels.get(2).matches("Wind speed  [\\d.]+ m/s"));
        assertTrue(panels.get(3), panels.get(3).matches("Wind degree  \\d+°"));
        // Dew point uses the bare unit letter "C" with no degree sign.
        assertTrue(panels.get(4), panels.get(4).matches("Dew point  -?[\\d.]+ C"));
        assertTrue(panels.get(5), panels.get(5).matches("Visibility  \\d+km"));
        assertTrue(panels.get(6), panels.get(6).matches("Clouds  \\d+%"));
    }

    /**
     * Casts the row's background to GradientDrawable and compares its colour with R.color.teal,
     * resolved through the list's context.
     */
    private static void assertTeal(RecyclerView list, int row) {
        GradientDrawable background = (GradientDrawable) list.getChildAt(row).getBackground();
        assertEquals(ContextCompat.getColor(list.getContext(), R.color.teal), background.getColor().getDefaultColor());
    }

    @Test
    public void searchListsMatchingCitiesAndLoadsTheChosenOne() throws Exception {
        MainActivity main = TestHost.launch();
        SearchView searchView = main.findViewById(R.id.searchView);
        ListView list = main.findViewById(R.id.search_listView);

        // A query that matches no city leaves the list adapter empty.
        searchView.setQuery("zzqqxx", false);
        assertEquals(0, list.getAdapter().getCount());

        // "Al Başrah" matches by its second name, "Al Basrah"; case does not count.
        searchView.setQuery("bASRA", false);
        assertTrue(list.isShown());
        // Counts the expected matches independently, by lowercasing both names of every city and
        // searching for "basra".
        CitiesInfo cities = new CitiesInfo(main.getResources());
        long expected = cities.getAllCities().stream()
                .filter(c -> c.getName().toLowerCase().contains("basra") || c.getSecond_name().toLowerCase().contains("basra"))
                .count();
        assertEquals(expected, list.getAdapter().getCount());
        assertEquals("Al Başrah", list.getAdapter().getItem(0));

        searchView.setQuery("Tokyo", false);
        int position = 0;
        while (!list.getAdapter().getItem(position).equals("Tokyo")) position++;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The click starts a load at once, so the connecting text shows before any answer arrives.
        assertEquals(main.getString(R.string.connecting_string), TestHost.text(main, R.id.description_textView));
        TestHost.awaitAnswer(main);

        City tokyo = cities.getCityByName("Tokyo");
        LastData lastData = new LastData(main);
        // The chosen city's coordinates are stored, so later loads use Tokyo.
        assertEquals(tokyo.getLat(), lastData.getLastLat());
        assertEquals(tokyo.getLon(), lastData.getLastLon());
        assertEquals("Tokyo", main.getTitle());
        assertFalse(list.isShown());
        assertTrue(TestHost.text(main, R.id.temp_textView).endsWith("°"));
    }

    @Test
    public void closingSearchReloads() throws Exception {
        MainActivity main = TestHost.launch();
        SearchView searchView = main.findViewById(R.id.searchView);
        searchView.setIconified(false);
        searchView.setIconified(true);
        assertEquals(main.getString(R.string.connecting_string), TestHost.text(main, R.id.description_textView));
        TestHost.awaitAnswer(main);
        assertNotEquals(main.getString(R.string.connecting_string), TestHost.text(main, R.id.description_textView));
    }

    @Test
    public void pullToRefreshLoadsAgainWithSavedUnitAndStopsSpinner() throws Exception {
        MainActivity main = TestHost.launch();
        int celsius = temperature(main);
        // Changes the unit straight in storage, so the refresh must read the stored unit afresh.
        new LastData(main).setLastUnit("imperial");
        TestHost.pull(main);
        SwipeRefreshLayout spinner = main.findViewById(R.id.main_swipe_refresh_layout);
        assertTrue(spinner.isRefreshing());
        TestHost.awaitAnswer(main);
        assertFalse(spinner.isRefreshing());
        // The tolerance of 2 allows for rounding and for the clock moving between the two answers:
        // 21 °C gives 69.8 °F, which shows as 70.
        assertEquals(celsius * 9 / 5.0 + 32, temperature(main), 2);
        assertTrue(TestHost.rows(TestHost.tab(main, 0)).get(0).endsWith("° F"));
        assertTrue(TestHost.rows(TestHost.tab(main, 1)).get(0).endsWith("° F"));
        // Row 2 is the wind speed panel, with the imperial suffix "m/h".
        assertTrue(TestHost.rows(TestHost.tab(main, 2)).get(2).endsWith(" m/h"));
    }

    private static int temperature(MainActivity main) {
        // Strips the degree sign; a leading minus parses.
        return Integer.parseInt(TestHost.text(main, R.id.temp_textView).replace("°", ""));
    }

    @Test
    public void serviceErrorsShowTheirTextAndStopSpinner() throws Exception {
        MainActivity main = TestHost.launch();
        SwipeRefreshLayout spinner = main.findViewById(R.id.main_swipe_refresh_layout);

        // A latitude of 95 exceeds the service's limit of 90, so it answers with an error status
        // instead of weather.
        new LastData(main).setLastLat("95");
        TestHost.pull(main);
        TestHost.awaitAnswer(main);
        assertEquals(main.getString(R.string.something_went_wrong_string), TestHost.text(main, R.id.description_textView));
        assertEquals("", TestHost.text(main, R.id.temp_textView));
        assertFalse(spinner.isRefreshing());

        // With the server stopped the request cannot connect, and the screen shows the connection
        // error text instead.
        service.server.stop(0);
        TestHost.pull(main);
        TestHost.awaitAnswer(main);
        assertEquals(main.getString(R.string.error_connection_string), TestHost.text(main, R.id.description_textView));
        assertFalse(spinner.isRefreshing());
    }
}
