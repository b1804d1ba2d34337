/*
 * Gson target for a weather response: coordinates and timezone are parsed into typed fields, while
 * current, hourly and daily are kept as raw Gson JSON trees.
 */
package com.my.weatherapp.classes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class MainPost {

    @SerializedName("lat")
    double lat;
    @SerializedName("lon")
    double lon;
    @SerializedName("timezone")
    String timezone;
    @SerializedName("timezone_offset")
    double timezone_offset;
    @SerializedName("current")
    public JsonObject current;
    @SerializedName("hourly")
    public JsonArray hourly;
    @SerializedName("daily")
    public JsonArray daily;

}
