/*
 * Loads a fixed list of cities from four asset text files when constructed, then searches that
 * list by name. Line i of each file describes the same city, giving its primary name, second name,
 * latitude and longitude in turn. The lines are combined by index into City objects.
 */
package com.my.weatherapp.cities;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class CitiesInfo {

    /**
     * Asset file names for the four files, which are matched to one another by line index.
     */
    String CITY_NAMES_STRING = "city_names.txt";
    String CITY_SECOND_NAMES_STRING = "city_names_second.txt";
    String CITY_LAT_STRING = "city_lat.txt";
    String CITY_LON_STRING = "city_lon.txt";
    ArrayList<City> cityArrayList;
    Resources resources;


    /**
     * to load all information from [City] to use it later
     */
    public CitiesInfo(Resources resources) {
        // All loading happens in the constructor, so any lookup made after creation sees the full
        // list.
        cityArrayList = new ArrayList<>();
        this.resources = resources;
        loadAll();
    }

    private void loadAll() {
        try {
            BufferedReader names_BufferedReader = new BufferedReader(
                    new InputStreamReader(
                            resources.getAssets().open(CITY_NAMES_STRING), StandardCharsets.UTF_8));
            ArrayList<String> names_arrayList = new ArrayList<>();
            // The same variable is reused across all four read loops.
            String line = "";
            while ((line = names_BufferedReader.readLine()) != null) {
                names_arrayList.add(line);
            }
            names_BufferedReader.close();

            BufferedReader second_names_BufferedReader = new BufferedReader(
                    new InputStreamReader(
                            resources.getAssets().open(CITY_SECOND_NAMES_STRING), StandardCharsets.UTF_8));
            ArrayList<String> second_names_arrayList = new ArrayList<>();
            while ((line = second_names_BufferedReader.readLine()) != null) {
                second_names_arrayList.add(line);
            }
            second_names_BufferedReader.close();

            BufferedReader lat_BufferedReader = new BufferedReader(
                    new InputStreamReader(
                            resources.getAssets().open(CITY_LAT_STRING), StandardCharsets.UTF_8));
            ArrayList<String> lat_arrayList = new ArrayList<>();
            while ((line = lat_BufferedReader.readLine()) != null) {
                lat_arrayList.add(line);
            }
            lat_BufferedReader.close();

            BufferedReader lon_BufferedReader = new BufferedReader(
                    new InputStreamReader(
                            resources.getAssets().open(CITY_LON_STRING), StandardCharsets.UTF_8));
            ArrayList<String> lon_arrayList = new ArrayList<>();
            while ((line = lon_BufferedReader.readLine()) != null) {
                lon_arrayList.add(line);
            }
            lon_BufferedReader.close();

            // Exactly 41001 cities are built, so every file needs at least that many lines. Fewer
            // lines throw IndexOutOfBoundsException, which the IOException handler does not catch,
            // and any extra lines are ignored.
            for (int i = 0; i < 41001; i++) {
                cityArrayList.add(new City(names_arrayList.get(i), second_names_arrayList.get(i), lat_arrayList.get(i), lon_arrayList.get(i)));
            }

        } catch (IOException e) {
            // Cities are added only after all four files are read, so a read failure leaves the
            // list empty and every later lookup returns null.
            e.printStackTrace();
        }
    }

    public ArrayList<City> getAllCities() {
        return cityArrayList;
    }

    public City getCityByName(String name) {
        // Linear scan in file order: the first city whose primary or second name exactly equals
        // the argument is returned, and null is returned when none match.
        for (City city : getAllCities()) {
            if (city.getName().equals(name) || city.getSecond_name().equals(name)) {
                return city;
            }
        }
        return null;
    }

}
