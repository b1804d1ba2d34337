/*
 * Pairs an icon id string with a foreground drawable and a background drawable; the background may
 * be null, as it is for two entries that WeatherIconsList builds.
 */
package com.my.weatherapp.icons;

import android.graphics.drawable.Drawable;

public class WeatherIcon {

    String id;
    Drawable icon;
    Drawable backgroundIcon;

    public WeatherIcon(String id, Drawable icon , Drawable backgroundIcon) {
        this.id = id;
        this.icon = icon;
        this.backgroundIcon = backgroundIcon;
    }

    public String getId() {
        return id;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Drawable getBackgroundIcon() {
        return backgroundIcon;
    }
}
