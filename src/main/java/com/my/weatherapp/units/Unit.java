/*
 * Holds the three display suffixes for one measurement system: temperature, wind speed and dew
 * point. They are set once in the constructor and read through getters.
 */
package com.my.weatherapp.units;

public class Unit {

    String tempUnit;
    String windSpeedUnit;
    String dewPointUnit;

    public Unit(String tempUnit, String windSpeedUnit, String dewPointUnit) {
        this.tempUnit = tempUnit;
        this.windSpeedUnit = windSpeedUnit;
        this.dewPointUnit = dewPointUnit;
    }

    public String getTempUnit() {
        return tempUnit;
    }

    public String getWindSpeedUnit() {
        return windSpeedUnit;
    }

    public String getDewPointUnit() {
        return dewPointUnit;
    }
}
