/*
 * Stores city, unit and language choices: city and unit go through LastData, while the language is
 * written to the same "settings" file under its own key. setCity also saves the city's coordinates
 * from CitiesInfo, and setLanguage switches the resource locale when it differs.
 */
package com.my.weatherapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.my.weatherapp.cities.CitiesInfo;
import com.my.weatherapp.cities.City;

import java.util.Locale;

public class Settings {

    /**
     * Same file as LastData, so one preferences store holds all saved choices.
     */
    private final String SETTINGS_NAME = "settings";
    private final String LANGUAGE_NAME = "language";

    public final String AUTO_ID = "auto";
    public final String ARABIC_ID = "ar";
    public final String ENGLISH_ID = "en";
    public final String STANDARD_UNIT = "standard";
    public final String METRIC_UNIT = "metric";
    public final String IMPERIAL_UNIT = "imperial";

    Context context;

    LastData lastData;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    String city, units, lat, lon, language;

    public Settings(Context context) {
        this.context = context;

        lastData = new LastData(context);

        sharedPreferences = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    private void setLat(String lat) {
        this.lat = lat;
        lastData.setLastLat(lat);
    }

    private void setLon(String lon) {
        this.lon = lon;
        lastData.setLastLon(lon);
    }

    /**
     * The city name is committed first, then its coordinates from CitiesInfo, which MainActivity's
     * refresh parses as doubles.
     */
    public void setCity(String city) {
        this.city = city;
        lastData.setLastCity(this.city);

        CitiesInfo citiesInfo = new CitiesInfo(context.getResources());

        final City c = citiesInfo.getCityByName(this.city);

        setLat(c.getLat());
        setLon(c.getLon());
    }

    public void setUnits(String units) {
        this.units = units;
        lastData.setLastUnit(units);
    }

    public void setLanguage(String language) {
        this.language = language;
        editor.putString(LANGUAGE_NAME, this.language);
        editor.commit();

        changeUiLanguage(language);
    }

    private void changeUiLanguage(String languageName) {
        // Compares resolved languages, so picking "auto" on a device already in that language
        // changes nothing; otherwise it sets the default Locale and pushes it into this context's
        // resources.
        if (!getCurrentLanguage().equals(getLanguageById(languageName))) {
            Locale myLocale = new Locale(getLanguageById(languageName));
            Locale.setDefault(myLocale);
            Configuration config = context.getResources().getConfiguration();
            config.setLocale(myLocale);
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
    }

    public String getLanguageById(String id) {
        // Only the "auto" id is mapped; "ar" or "en" pass through unchanged.
        if (id.equals(AUTO_ID)) {
            return getDeviceLanguage();
        } else {
            return id;
        }
    }

    public String getSavedLanguage() {
        return sharedPreferences.getString(LANGUAGE_NAME, "");
    }

    public String getCurrentLanguage() {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public String getDeviceLanguage() {
        // Resources.getSystem gives the system-wide configuration rather than this context's, so a
        // locale set by changeUiLanguage does not alter it.
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }
}
