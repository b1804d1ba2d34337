/*
 * Declares the Retrofit GET to data/2.5/onecall, sending coordinates, excluded sections, units,
 * language and key as query parameters and parsing the reply into MainPost.
 */
package com.my.weatherapp;

import com.my.weatherapp.classes.MainPost;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface JsonApi {
    @GET("data/2.5/onecall")
    Call<MainPost> getWeatherData(
            @Query("lat") double lat,
            @Query("lon") double lon,
            @Query("exclude") String exclude,
            @Query("units") String units,
            @Query("lang") String lang,
            @Query("appid") String apiKey
    );
}
