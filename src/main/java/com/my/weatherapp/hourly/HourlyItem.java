/*
 * Holds one hourly forecast entry and turns its raw temperature, first weather element and
 * timestamp in seconds into display values.
 */
package com.my.weatherapp.hourly;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.my.weatherapp.classes.Weather;

import java.text.SimpleDateFormat;

public class HourlyItem {

    double temp;
    JsonArray weather;
    long dt;

    public int getTemp() {
        // Math.round rounds halves upward, so 21.5 shows as 22 and -0.5 shows as 0.
        return (int) Math.round(temp);
    }

    public Weather getWeather() {
        return new Gson().fromJson(weather.get(0).getAsJsonObject(), Weather.class);
    }

    @SuppressLint("SimpleDateFormat")
    public String getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("a hh");
        // dt is in seconds, so it is multiplied by 1000 to get milliseconds; the pattern prints
        // the AM/PM marker and then the 12-hour hour in the default time zone.
        return dateFormat.format(dt * 1000);
    }

}
