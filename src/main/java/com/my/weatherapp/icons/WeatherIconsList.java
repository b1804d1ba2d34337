/*
 * Builds a lookup table from icon id strings to WeatherIcon pairs, using drawables taken from the
 * given Resources. The constructor loads all 18 entries at once, and getIconByID then scans them
 * in insertion order. Ids ending in d and n come in pairs; each id has its own foreground icon,
 * and from 03 upward the two ids of a pair share one background drawable.
 */
package com.my.weatherapp.icons;

import android.content.res.Resources;

import com.my.weatherapp.R;

import java.util.ArrayList;

public class WeatherIconsList {

    /**
     * These strings are the keys that getIconByID compares with equals, so a caller's id must
     * match one of them exactly, including case.
     */
    String ICON_01d = "01d";
    String ICON_01n = "01n";
    String ICON_02d = "02d";
    String ICON_02n = "02n";
    String ICON_03d = "03d";
    String ICON_03n = "03n";
    String ICON_04d = "04d";
    String ICON_04n = "04n";
    String ICON_09d = "09d";
    String ICON_09n = "09n";
    String ICON_10d = "10d";
    String ICON_10n = "10n";
    String ICON_11d = "11d";
    String ICON_11n = "11n";
    String ICON_13d = "13d";
    String ICON_13n = "13n";
    String ICON_50d = "50d";
    String ICON_50n = "50n";

    ArrayList<WeatherIcon> weatherIconArrayList;
    Resources resources;

    public WeatherIconsList(Resources resources) {
        // The list and resources must both be set before loadAll runs, because loadAll reads
        // resources and appends to the list.
        weatherIconArrayList = new ArrayList<>();
        this.resources = resources;
        loadAll();
    }

    private void loadAll() {
        // Only for 01 and 02 do the d and n ids get different backgrounds; 03 through 13 reuse one
        // background drawable for both ids of the pair.
        weatherIconArrayList.add(new WeatherIcon(ICON_01d, resources.getDrawable(R.drawable.icon_01d) , resources.getDrawable(R.drawable.weather_sun)));
        weatherIconArrayList.add(new WeatherIcon(ICON_01n, resources.getDrawable(R.drawable.icon_01n) , resources.getDrawable(R.drawable.weather_moon)));
        weatherIconArrayList.add(new WeatherIcon(ICON_02d, resources.getDrawable(R.drawable.icon_02d) , resources.getDrawable(R.drawable.weather_few_clouds_sun)));
        weatherIconArrayList.add(new WeatherIcon(ICON_02n, resources.getDrawable(R.drawable.icon_02n) , resources.getDrawable(R.drawable.weather_few_clouds_moon)));
        weatherIconArrayList.add(new WeatherIcon(ICON_03d, resources.getDrawable(R.drawable.icon_03d) , resources.getDrawable(R.drawable.weather_cloud)));
        weatherIconArrayList.add(new WeatherIcon(ICON_03n, resources.getDrawable(R.drawable.icon_03n) , resources.getDrawable(R.drawable.weather_cloud)));
        weatherIconArrayList.add(new WeatherIcon(ICON_04d, resources.getDrawable(R.drawable.icon_04d) , resources.getDrawable(R.drawable.weather_few_clouds)));
        weatherIconArrayList.add(new WeatherIcon(ICON_04n, resources.getDrawable(R.drawable.icon_04n) , resources.getDrawable(R.drawable.weather_few_clouds)));
        weatherIconArrayList.add(new WeatherIcon(ICON_09d, resources.getDrawable(R.drawable.icon_09d) , resources.getDrawable(R.drawable.weather_rainy_cloud)));
        weatherIconArrayList.add(new WeatherIcon(ICON_09n, resources.getDrawable(R.drawable.icon_09n) , resources.getDrawable(R.drawable.weather_rainy_cloud)));
        weatherIconArrayList.add(new WeatherIcon(ICON_10d, resources.getDrawable(R.drawable.icon_10d) , resources.getDrawable(R.drawable.weather_rainy_cloud)));
        weatherIconArrayList.add(new WeatherIcon(ICON_10n, resources.getDrawable(R.drawable.icon_10n) , resources.getDrawable(R.drawable.weather_rainy_cloud)));
        weatherIconArrayList.add(new WeatherIcon(ICON_11d, resources.getDrawable(R.drawable.icon_11d) , resources.getDrawable(R.drawable.weather_thunderstorm)));
        weatherIconArrayList.add(new WeatherIcon(ICON_11n, resources.getDrawable(R.drawable.icon_11n) , resources.getDrawable(R.drawable.weather_thunderstorm)));
        weatherIconArrayList.add(new WeatherIcon(ICON_13d, resources.getDrawable(R.drawable.icon_13d) , resources.getDrawable(R.drawable.weather_snow)));
        weatherIconArrayList.add(new WeatherIcon(ICON_13n, resources.getDrawable(R.drawable.icon_13n) , resources.getDrawable(R.drawable.weather_snow)));
        // Both 50 ids have a null background, so any caller of getBackgroundIcon must handle null
        // for them.
        weatherIconArrayList.add(new WeatherIcon(ICON_50d, resources.getDrawable(R.drawable.icon_50d) , null));
        weatherIconArrayList.add(new WeatherIcon(ICON_50n, resources.getDrawable(R.drawable.icon_50n) , null));
    }

    public WeatherIcon getIconByID(String id) {
        // This is a linear scan over 18 entries that returns the first match. The ids are unique,
        // so the order of entries does not change the result.
        for (WeatherIcon weatherIcon : weatherIconArrayList) {
            // id is the receiver of equals, so a null id throws NullPointerException rather than
            // returning null.
            if (id.equals(weatherIcon.getId()))
                return weatherIcon;
        }
        // Any id that is not among the 18 loaded ones falls through to null.
        return null;
    }
}
