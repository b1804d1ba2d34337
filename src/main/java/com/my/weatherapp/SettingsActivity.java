/*
 * Builds the settings screen: two spinners let the user pick a unit system and a language, and
 * each pick is written straight to Settings as a code string. The spinners open on the values
 * already stored. The screen also loads a banner ad and a native ad into the layout, and pressing
 * back reopens MainActivity rather than returning to the previous screen.
 */
package com.my.weatherapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerView;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Receives every spinner choice and supplies the saved language that sets the language
     * spinner's starting item.
     */
    Settings settings;
    /**
     * Supplies the last unit used, which sets the units spinner's starting item.
     */
    LastData lastData;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.activity_settings_toolBar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // setNavigationBarColor needs API 21, which is why onCreate carries the LOLLIPOP
        // requirement.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.dark_blue));
        setTitle(getString(R.string.settings_string));
        lastData = new LastData(this);
        settings = new Settings(this);

        PowerSpinnerView units_spinner = findViewById(R.id.settings_units_spinner);
        units_spinner.setItems(R.array.units_array);
        units_spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(int oldIndex, Object oldItem, int newIndex, Object newItem) {
                // Index order must match the entries of units_array: 0 stores metric, 1 standard
                // and 2 imperial, and any other index stores nothing.
                switch (newIndex) {
                    case 0 -> settings.setUnits("metric");
                    case 1 -> settings.setUnits("standard");
                    case 2 -> settings.setUnits("imperial");
                }
            }
        });
        // Shows the stored unit when the screen opens; an unrecognised stored value leaves the
        // spinner with no selection.
        setSelectedUnit(units_spinner);

        PowerSpinnerView language_spinner = findViewById(R.id.settings_language_spinner);
        language_spinner.setItems(R.array.language_array);
        language_spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(int oldIndex, Object oldItem, int newIndex, Object newItem) {
                // Index 0 stores auto, 1 en and 2 ar, following the order of language_array.
                switch (newIndex) {
                    case 0 -> settings.setLanguage("auto");
                    case 1 -> settings.setLanguage("en");
                    case 2 -> settings.setLanguage("ar");
                }
            }
        });
        setSelectedLanguage(language_spinner);

        // onCreate runs on the UI thread, so runOnUiThread executes this block at once rather than
        // queuing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdView settings_banner_adView = findViewById(R.id.settings_banner_adView);
                settings_banner_adView.loadAd(new AdRequest.Builder().build());
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ads SDK is initialised before the native ad request is built and sent.
                MobileAds.initialize(getApplicationContext());
                AdLoader adLoader = new AdLoader.Builder(
                        getApplicationContext(), getResources().getString(R.string.adsId_native_settings))
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                // The loaded ad is bound to the template view with default
                                // styling.
                                TemplateView template = findViewById(R.id.settings_nativeAdView);
                                template.setStyles(styles);
                                template.setNativeAd(nativeAd);

                            }
                        }).build();

                adLoader.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private void setSelectedUnit(PowerSpinnerView spinner) {
        String unit_in_array = lastData.getLastUnit();
        // Maps a stored unit code back to its spinner index, mirroring the listener; an unmatched
        // code selects nothing.
        switch (unit_in_array) {
            case "metric":
                spinner.selectItemByIndex(0);
                break;
            case "standard":
                spinner.selectItemByIndex(1);
                break;
            case "imperial":
                spinner.selectItemByIndex(2);
                break;
        }
    }

    private void setSelectedLanguage(PowerSpinnerView spinner) {
        // Reads the language from Settings, while the unit's starting value comes from LastData.
        String language_in_array = settings.getSavedLanguage();
        switch (language_in_array) {
            case "auto":
                spinner.selectItemByIndex(0);
                break;
            case "en":
                spinner.selectItemByIndex(1);
                break;
            case "ar":
                spinner.selectItemByIndex(2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Starts a fresh MainActivity and finishes this one, so back never leaves this screen on
        // the stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
