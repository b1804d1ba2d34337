/*
 * Holds one forecast day that Gson fills by field name and turns into display text: rounded
 * temperatures, a short day name, and the first weather entry's details.
 */
package com.my.weatherapp.daily;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.my.weatherapp.classes.Weather;

import java.text.SimpleDateFormat;

public class DailyItem {
    long dt;
    JsonObject temp;
    JsonArray weather;

    public int getMaxTemp(){
        return (int) Math.round(temp.get("max").getAsDouble());
    }

    public int getMinTemp(){
        return (int) Math.round(temp.get("min").getAsDouble());
    }

    public String getDayName(){
        // dt is in seconds since the epoch, so multiplying by 1000 gives milliseconds, and pattern
        // E formats that as a short day name in the default locale.
        return new SimpleDateFormat("E").format(dt*1000);
    }

    public String getDescription(){
        return new Gson().fromJson(weather.get(0), Weather.class).getDescription();
    }

    public String getIconStr(){
        return new Gson().fromJson(weather.get(0), Weather.class).getIcon();
    }
}
