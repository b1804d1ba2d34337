package com.my.weatherapp.classes;

/**
 * Gson model of one entry of a weather array: its text and the icon id that WeatherIconsList knows.
 */
public class Weather {
    String description;
    String icon;

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
