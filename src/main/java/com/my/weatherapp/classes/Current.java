package com.my.weatherapp.classes;

import com.google.gson.JsonArray;

import java.text.SimpleDateFormat;

/**
 * Gson model of the response's current weather. weather stays a raw JSON array; its first entry
 * is read as a Weather.
 */
public class Current {
    long dt;
    double temp;
    double pressure;
    double humidity;
    double dew_point;
    double clouds;
    double visibility;
    double wind_speed;
    int wind_deg;
    JsonArray weather;

    public String getTime() {
        // dt is in seconds; shown as the hour and minute in the default zone and locale.
        return new SimpleDateFormat("hh:mm a").format(dt * 1000);
    }

    public int getTemp() {
        return (int) Math.round(temp);
    }

    public JsonArray getWeather() {
        return weather;
    }

    public double getPressure() {
        return pressure;
    }

    public double getHumidity() {
        return humidity;
    }

    public double getWind_speed() {
        return wind_speed;
    }

    public String getWind_deg() {
        return wind_deg + "\u00b0";
    }

    public double getDew_point() {
        return dew_point;
    }

    public double getVisibility() {
        return visibility;
    }

    public double getClouds() {
        return clouds;
    }
}
