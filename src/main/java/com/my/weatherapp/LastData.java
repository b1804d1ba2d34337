/*
 * Persists the last chosen city, coordinates, unit and a second-time flag in the private
 * "settings" preferences file that Settings also uses. Setters keep a field copy and commit
 * synchronously; getters query the preferences each time, so values committed through any other
 * instance are visible at once.
 */
package com.my.weatherapp;

import android.content.Context;
import android.content.SharedPreferences;

public class LastData {
    // saving last city, on/off second time, ...
    private final String SECOND_TIME_NAME = "second_time";
    /**
     * Must match the file name in Settings, since both classes share one preferences store.
     */
    private final String SETTINGS_NAME = "settings";
    private final String LAST_CITY_NAME = "last_city";
    private final String LAST_UNIT_NAME = "last_unit";
    private final String LAST_LAT_NAME = "last_lat";
    private final String LAST_LON_NAME = "last_lon";
    
    private final SharedPreferences sharedPreferences;
    private final SharedPreferences.Editor editor;

    /**
     * These fields only mirror what the setters wrote; every getter ignores them and reads the
     * preferences.
     */
    String lastCity, lastUnit, lastLat, lastLon;
    boolean secondTime;

    public LastData(Context context) {
        sharedPreferences = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setLastCity(String lastCity) {
        this.lastCity = lastCity;
        editor.putString(LAST_CITY_NAME, lastCity);
        // commit writes synchronously before returning, so a getter or refresh that follows sees
        // the new value.
        editor.commit();
    }

    public void setLastUnit(String lastUnit) {
        this.lastUnit = lastUnit;
        editor.putString(LAST_UNIT_NAME, lastUnit);
        editor.commit();
    }

    public void setLastLat(String lastLat) {
        this.lastLat = lastLat;
        editor.putString(LAST_LAT_NAME, lastLat);
        editor.commit();
    }

    public void setLastLon(String lastLon) {
        this.lastLon = lastLon;
        editor.putString(LAST_LON_NAME, lastLon);
        editor.commit();
    }

    public String getLastCity() {
        // Empty string until a city has been saved.
        return sharedPreferences.getString(LAST_CITY_NAME, "");
    }

    public String getLastUnit() {
        return sharedPreferences.getString(LAST_UNIT_NAME, "");
    }

    public String getLastLat() {
        return sharedPreferences.getString(LAST_LAT_NAME, "");
    }

    public String getLastLon() {
        return sharedPreferences.getString(LAST_LON_NAME, "");
    }


    public boolean isSecondTime() {
        return sharedPreferences.getBoolean(SECOND_TIME_NAME, false);
    }

    public void setSecondTime(boolean secondTime) {
        this.secondTime = secondTime;
        editor.putBoolean(SECOND_TIME_NAME, secondTime);
        editor.commit();
    }

    /**
     * A constant string sent as the appid query value on every request.
     */
    public String getApiKey() {
        return "YOUR_API_KEY";
    }
}
