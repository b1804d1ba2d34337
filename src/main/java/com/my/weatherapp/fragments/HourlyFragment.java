/*
 * Shows hourly forecast entries in a horizontal RecyclerView. An empty list is created and given
 * to HourlyRecyclerAdapter, and then the fragment observes the hourly JSON array in the
 * activity-scoped ViewModel. On each change the array is stored in a field and each element is
 * parsed with Gson into an HourlyItem. The list is then rebuilt from those items and the adapter
 * is notified.
 */
package com.my.weatherapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.my.weatherapp.R;
import com.my.weatherapp.ViewModel;
import com.my.weatherapp.hourly.HourlyItem;
import com.my.weatherapp.hourly.HourlyRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HourlyFragment extends Fragment{
    JsonArray hourly;
    RecyclerView recyclerViewHourly;
    HourlyRecyclerAdapter hourlyRecyclerAdapter;
    List<HourlyItem> hourlyItemList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hourly, container, false);
        // Created before the adapter and kept as the same object, because the adapter reads from
        // this list and updates only clear and refill it.
        hourlyItemList = new ArrayList<>();
        recyclerViewHourly = view.findViewById(R.id.panel_hourly_recyclerView);
        hourlyRecyclerAdapter = new HourlyRecyclerAdapter(getContext(), hourlyItemList);
        recyclerViewHourly.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerViewHourly.setAdapter(hourlyRecyclerAdapter);

        ViewModelProviders.of(getActivity()).get(ViewModel.class).hourlyMutableLiveData.observe(getViewLifecycleOwner(), new Observer<JsonArray>() {
            @Override
            public void onChanged(JsonArray hourly) {
                HourlyFragment.this.hourly=hourly;
                updateHourlyItems();
                System.out.println("OnChanged(); --- hourly");
            }
        });
        return view;
    }

    private void updateHourlyItems() {
        Gson gson = new Gson();
        hourlyItemList.clear();
        // The loop covers the whole array, so an empty array leaves the list empty and the adapter
        // shows no items.
        for (int i=0; i<hourly.size(); i++){
            HourlyItem hourlyItem = gson.fromJson(hourly.get(i).getAsJsonObject(), HourlyItem.class);
            hourlyItemList.add(hourlyItem);
        }
        hourlyRecyclerAdapter.notifyDataSetChanged();
    }



}
