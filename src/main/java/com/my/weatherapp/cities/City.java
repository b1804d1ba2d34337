package com.my.weatherapp.cities;

/**
 * Holds one city's two names and its latitude and longitude, kept as the raw strings read from the
 * asset files.
 */
public class City {

    String name, second_name, lat, lon;

    public City(String name, String second_name, String lat, String lon) {
        this.name = name;
        this.second_name = second_name;
        this.lat = lat;
        this.lon = lon;
    }

    public String getName() {
        return name;
    }

    public String getSecond_name() {
        return second_name;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
