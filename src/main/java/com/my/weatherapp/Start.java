/*
 * Splash screen. On the first launch it stores a default location, unit and language; on later
 * launches it reapplies the saved language. In both cases it then opens MainActivity after half a
 * second and closes itself.
 */
package com.my.weatherapp;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.my.weatherapp.cities.CitiesInfo;
import com.my.weatherapp.cities.City;

public class Start extends AppCompatActivity {


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.dark_blue));
        // Runs before the delayed start, so the defaults are saved before MainActivity opens.
        checkFirstTime();
        startApplication();
    }

    private void startApplication() {
        // The handler posts to the main thread's looper with a 500 ms delay; finish removes the
        // splash so back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent main = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(main);
                finish();
            }
        }, 500);
    }

    private void checkFirstTime() {
        LastData lastData = new LastData(this);
        Settings settings = new Settings(this);
        // isSecondTime stays false only until the flag is set on the next line, so this branch
        // runs once.
        if (!lastData.isSecondTime()) {
            lastData.setSecondTime(true);

            CitiesInfo citiesInfo = new CitiesInfo(getResources());
            // Finds the city by either of its names and assumes this name is present in the city
            // files.
            City basrah = citiesInfo.getCityByName("Al Basrah");
            lastData.setLastUnit("metric");
            lastData.setLastCity(basrah.getName());
            lastData.setLastLat(basrah.getLat());
            lastData.setLastLon(basrah.getLon());
            settings.setLanguage("auto");
        } else {
            settings.setLanguage(settings.getSavedLanguage());
        }
    }
}
