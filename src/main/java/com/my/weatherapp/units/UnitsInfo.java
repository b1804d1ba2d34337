/*
 * Maps a unit-system name to a Unit of display suffixes, building a new Unit on each call.
 */
package com.my.weatherapp.units;

import com.my.weatherapp.Settings;

public class UnitsInfo {

    Settings settings;

    public UnitsInfo(Settings settings) {
        this.settings = settings;
    }

    public Unit getUnit(String unit) {
        // Matching is case-sensitive, a null name throws NullPointerException, and any unmatched
        // name returns null. For example, "imperial" yields a degree sign with F, then "m/h", then
        // "F".
        if (unit.equals("metric"))
            return METRIC_UNIT();
        else if (unit.equals("standard"))
            return STANDARD_UNIT();
        else if (unit.equals("imperial"))
            return IMPERIAL_UNIT();
        else
            return null;
    }

    private Unit METRIC_UNIT() {
        return new Unit("\u00b0 C", "m/s" , "C");
    }

    private Unit STANDARD_UNIT() {
        return new Unit("\u00b0 K", "m/s" , "K");
    }

    private Unit IMPERIAL_UNIT() {
        return new Unit("\u00b0 F", "m/h" , "F");
    }
}
