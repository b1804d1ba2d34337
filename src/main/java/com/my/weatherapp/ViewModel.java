/*
 * Holds the latest hourly and daily forecast arrays and the current conditions, and passes them to
 * observers through LiveData. Each update method calls setValue, so it must be called on the main
 * thread.
 */
package com.my.weatherapp;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonArray;
import com.my.weatherapp.classes.Current;

public class ViewModel extends androidx.lifecycle.ViewModel {
    public MutableLiveData<JsonArray> hourlyMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<JsonArray> dailyMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<Current> MoreInfoMutableLiveData = new MutableLiveData<>();


    public void updateHourlyData(JsonArray data) {
        hourlyMutableLiveData.setValue(data);
    }

    public void updateDailyData(JsonArray data) {
        dailyMutableLiveData.setValue(data);
    }

    public void updateMoreInfoData(Current data) {
        MoreInfoMutableLiveData.setValue(data);
    }

}
