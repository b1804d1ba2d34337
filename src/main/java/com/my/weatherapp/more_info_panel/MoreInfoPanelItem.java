package com.my.weatherapp.more_info_panel;

import android.graphics.drawable.Drawable;

/**
 * One panel of the more-info grid; only its value changes after it is made.
 */
public class MoreInfoPanelItem {

    String title;
    String value;
    Drawable icon;

    public MoreInfoPanelItem(String title, String value, Drawable icon) {
        this.title = title;
        this.value = value;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Drawable getIcon() {
        return icon;
    }
}
