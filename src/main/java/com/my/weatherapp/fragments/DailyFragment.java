/*
 * Shows the daily forecast as a horizontal list. The view creates an empty list, hands it to
 * DailyRecyclerAdapter, and observes the daily JSON array in the activity-scoped ViewModel. Each
 * new array is stored, and its entries are parsed with Gson into DailyItem objects that replace
 * the list contents before the adapter is told to redraw.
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
import com.my.weatherapp.daily.DailyItem;
import com.my.weatherapp.daily.DailyRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DailyFragment extends Fragment {
    JsonArray daily;
    List<DailyItem> dailyItemList;
    DailyRecyclerAdapter dailyRecyclerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_daily, container, false);
        // The adapter is given this same list object, so later updates refill it in place instead
        // of replacing it.
        dailyItemList = new ArrayList<>();
        RecyclerView dailyRecyclerView = view.findViewById(R.id.panel_daily_recyclerView);
        dailyRecyclerAdapter = new DailyRecyclerAdapter(getContext(), dailyItemList);
        dailyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        dailyRecyclerView.setAdapter(dailyRecyclerAdapter);

        // The ViewModel is obtained for the activity, so fragments of that activity share one
        // instance. Observing with the view lifecycle owner stops updates once this view is
        // destroyed.
        ViewModelProviders.of(getActivity()).get(ViewModel.class).dailyMutableLiveData.observe(getViewLifecycleOwner(), new Observer<JsonArray>() {
            @Override
            public void onChanged(JsonArray daily) {
                DailyFragment.this.daily=daily;
                updateDailyItems();
                System.out.println("OnChanged(); --- daily");
            }
        });

        return view;
    }

    private void updateDailyItems() {
        Gson gson = new Gson();
        dailyItemList.clear();
        // Exactly the first eight entries are read, and get throws if the array holds fewer, so
        // the data must contain at least eight days.
        for (int i = 0; i < 8; i++) {
            DailyItem dailyItem = gson.fromJson(daily.get(i).getAsJsonObject(), DailyItem.class);
            dailyItemList.add(dailyItem);
        }
        dailyRecyclerAdapter.notifyDataSetChanged();
    }
}
