/*
 * Shows the current weather for the saved city and lets the user pick another city by search.
 * onCreate wires views and listeners, then refresh reads the location, unit and language from
 * LastData and Settings, builds a onecall request and enqueues it. The callback parses the reply,
 * and updateUiStatus fills the header views and pushes hourly, daily and current data into the
 * activity-scoped ViewModel for the tab pages. Picking a city writes it through Settings before
 * refresh runs, so the next request uses the new coordinates; pull-to-refresh and closing the
 * search also call refresh.
 */
package com.my.weatherapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.my.weatherapp.cities.CitiesInfo;
import com.my.weatherapp.cities.City;
import com.my.weatherapp.classes.Current;
import com.my.weatherapp.classes.MainPost;
import com.my.weatherapp.classes.Weather;
import com.my.weatherapp.icons.WeatherIconsList;
import com.my.weatherapp.units.Unit;
import com.my.weatherapp.units.UnitsInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends AppCompatActivity {

    TextView timeTextView, tempTextView, descriptionTextView;
    ImageView backgroundIconImageView;
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;

    Current current;
    Weather weather;

    WeatherIconsList iconsList;

    LastData lastData;
    Settings settings;

    JsonArray hourly, daily;

    String apiKey, exclude, unit, lang;
    double lat, lon;


    /**
     * Retrofit on Android delivers these callbacks on the main thread, so views are touched
     * directly; every path stops the swipe indicator.
     */
    Callback<MainPost> callback = new Callback<MainPost>() {

        @Override
        public void onResponse(Call<MainPost> call, Response<MainPost> response) {
            // A non-2xx status such as 401 or 404 leaves the body null, so the error text is shown
            // and parsing is skipped.
            if (!response.isSuccessful()) {
                tempTextView.setText(null);
                timeTextView.setText(null);
                descriptionTextView.setText(getString(R.string.something_went_wrong_string));
                swipeRefreshLayout.setRefreshing(false);
                return;
            }

            // current and the weather array arrive as raw JSON in MainPost; only the first weather
            // entry is converted and displayed.
            current = new Gson().fromJson(response.body().current, Current.class);
            weather = new Gson().fromJson(current.getWeather().get(0).getAsJsonObject(), Weather.class);

            hourly = response.body().hourly;
            daily = response.body().daily;

            updateUiStatus(current, weather, hourly, daily);

            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onFailure(Call<MainPost> call, Throwable e) {
            descriptionTextView.setText(getString(R.string.error_connection_string));
            swipeRefreshLayout.setRefreshing(false);
            e.printStackTrace();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final Toolbar toolbar = findViewById(R.id.mainToolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.dark_blue));

        timeTextView = findViewById(R.id.time_textView);
        tempTextView = findViewById(R.id.temp_textView);
        descriptionTextView = findViewById(R.id.description_textView);
        backgroundIconImageView = findViewById(R.id.backgroundIconImageView);

        lastData = new LastData(MainActivity.this);
        settings = new Settings(MainActivity.this);

        apiKey = lastData.getApiKey();
        // A location must already be saved: the getters fall back to an empty string, which
        // Double.parseDouble rejects with NumberFormatException.
        lat = Double.parseDouble(lastData.getLastLat());
        lon = Double.parseDouble(lastData.getLastLon());
        exclude = "minutely";
        unit = lastData.getLastUnit();
        // A saved "auto" resolves to the device language; an unsaved language is sent as an empty
        // string.
        lang = settings.getLanguageById(settings.getSavedLanguage());
        String city = lastData.getLastCity();
        setTitle(city);

        Retrofit retrofit = new Retrofit.Builder()
                // The system property points runs and tests at a replacement of the service.
                .baseUrl(System.getProperty("weather.service.url", "https://api.openweathermap.org/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        final CitiesInfo citiesInfo = new CitiesInfo(getResources());
        iconsList = new WeatherIconsList(getResources());


        JsonApi jsonApi = retrofit.create(JsonApi.class);
        final Call call = jsonApi.getWeatherData(lat, lon, exclude, unit, lang, apiKey);

        swipeRefreshLayout = findViewById(R.id.main_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refresh rereads the preferences, so a pull after a city or unit change fetches
                // for the new values.
                refresh(call, jsonApi);
            }
        });


        final Settings settings = new Settings(MainActivity.this);

        listView = findViewById(R.id.search_listView);
        final SearchView searchView = findViewById(R.id.searchView);

        // The suggestion list stays hidden until text is typed in the search view.
        listView.setVisibility(View.INVISIBLE);

        // searchList backs the adapter and is changed in place with the adapter notified, so click
        // positions index the same entries shown.
        final List<String> searchList = new ArrayList<>();
        final ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, R.layout.item_search, R.id.search_item_txtView, searchList);
        listView.setAdapter(stringArrayAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked text is a primary city name, so lookup by name finds the city;
                // setCity must commit its coordinates before refresh reads them back.
                City city = citiesInfo.getCityByName(searchList.get(position));
                settings.setCity(city.getName());

                // Restores the transparent toolbar that the search click turned dark blue, then
                // collapses the search field.
                toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                toolbar.collapseActionView();
                searchView.onActionViewCollapsed();

                hideKeyboard(MainActivity.this);

                refresh(call, jsonApi);
            }
        });


        ((ImageView) searchView.findViewById(androidx.appcompat.R.id.search_button)).setColorFilter(Color.WHITE);
        ((ImageView) searchView.findViewById(androidx.appcompat.R.id.search_close_btn)).setColorFilter(Color.WHITE);
        ((TextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text)).setTextColor(Color.WHITE);

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolbar.setBackgroundColor(getResources().getColor(R.color.dark_blue));
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                listView.setVisibility(View.INVISIBLE);

                hideKeyboard(MainActivity.this);

                // Closing without a pick still refetches for the stored city.
                refresh(call, jsonApi);
                // Returning false keeps SearchView's default close handling of clearing and
                // collapsing the field.
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                listView.setVisibility(View.VISIBLE);

                searchList.clear();
                for (City city : citiesInfo.getAllCities()) {
                    // Case-insensitive substring match on the primary or second name, listing only
                    // the primary name; typing "lon" would list a city named "London".
                    if (city.getName().toLowerCase().contains(newText.toLowerCase())
                            || city.getSecond_name().toLowerCase().contains(newText.toLowerCase())) // also match the city's second name
                        searchList.add(city.getName());
                    stringArrayAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });

        setViewPagerWithTabLayout();

        // Starts the first fetch; the screen shows the connecting text until the callback replaces
        // it.
        refresh(call, jsonApi);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings_item) {
            Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
            startActivity(intent);
            // finish() removes this activity, so any later MainActivity is a fresh instance whose
            // onCreate reads the current preferences.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the header, rereads key, coordinates, unit and language from fresh LastData and
     * Settings instances, hides the suggestions, then builds a new request and enqueues a clone of
     * it with callback.
     */
    private void refresh(Call call, JsonApi jsonApi) {
        clearAllUiStatus();

        lastData = new LastData(MainActivity.this);
        settings = new Settings(MainActivity.this);

        apiKey = lastData.getApiKey();
        lat = Double.parseDouble(lastData.getLastLat());
        lon = Double.parseDouble(lastData.getLastLon());
        exclude = "minutely";
        unit = lastData.getLastUnit();
        lang = settings.getLanguageById(settings.getSavedLanguage());

        listView.setVisibility(View.INVISIBLE);

        Call newCall = jsonApi.getWeatherData(lat, lon, exclude, unit, lang, apiKey);
        // enqueue runs the request on Retrofit's background executor and returns at once; the
        // callback later stops the spinner.
        newCall.clone().enqueue(callback);
    }

    /**
     * Reads unit and city from preferences again, so the header matches the latest saved values
     * even if they changed while the request ran.
     */
    private void updateUiStatus(Current c, Weather w, JsonArray hourly, JsonArray daily) {
        final UnitsInfo unitsInfo = new UnitsInfo(new Settings(MainActivity.this));
        Unit u = unitsInfo.getUnit(new LastData(MainActivity.this).getLastUnit());

        setTitle(new LastData(MainActivity.this).getLastCity());
        timeTextView.setText(c.getTime());
        // Appends only the first character of the unit's temperature text; for a text "°C" the
        // label becomes the number followed by "°".
        tempTextView.setText(c.getTemp() + u.getTempUnit().subSequence(0, 1).toString());
        descriptionTextView.setText(w.getDescription());
        // The reply's icon code looks up an entry in iconsList whose background drawable is shown.
        backgroundIconImageView.setImageDrawable(iconsList.getIconByID(w.getIcon()).getBackgroundIcon());

        // ViewModelProviders.of scopes the instance to this activity, so every caller using the
        // same activity gets this same object with its updated data.
        ViewModel viewModel = ViewModelProviders.of(MainActivity.this).get(ViewModel.class);
        viewModel.updateHourlyData(hourly);
        viewModel.updateDailyData(daily);
        viewModel.updateMoreInfoData(c);
    }

    /**
     * Blanks the header and shows the connecting text while a request is pending.
     */
    private void clearAllUiStatus() {
        timeTextView.setText(null);
        tempTextView.setText(null);
        descriptionTextView.setText(getString(R.string.connecting_string));
        backgroundIconImageView.setImageDrawable(null);
    }

    /**
     * The adapter gets the tab count, three here, so pages and tabs stay in step; the two
     * listeners sync swipes to tabs and tab taps to pages.
     */
    private void setViewPagerWithTabLayout() {
        final TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.hourly_string)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.next7_days_string)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.more_info_string)));

        final ViewPager viewPager = findViewById(R.id.viewPager);
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Hides the soft keyboard by posting to the main looper with zero delay, so it runs after the
     * current event, such as a list click or search close, has been handled.
     */
    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    // no focused view: use a fresh one to obtain a window token
                    View emptyView = new View(activity);
                    imm.hideSoftInputFromWindow(emptyView.getWindowToken(), 0);
                } else {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }, 0);
    }
}
