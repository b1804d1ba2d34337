/*
 * Shows seven current-weather panels in a two-column grid: pressure, humidity, wind speed, wind
 * degree, dew point, visibility and clouds. The panels are built once with initial text from the
 * getters of a newly constructed Current. They are kept in fields and added to a list shared with
 * PanelMoreInfoRecyclerAdapter. When the activity-scoped ViewModel publishes a Current, the same
 * panel objects get new values with units, and then the adapter is notified.
 */
package com.my.weatherapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.weatherapp.LastData;
import com.my.weatherapp.R;
import com.my.weatherapp.Settings;
import com.my.weatherapp.ViewModel;
import com.my.weatherapp.classes.Current;
import com.my.weatherapp.more_info_panel.MoreInfoPanelItem;
import com.my.weatherapp.more_info_panel.PanelMoreInfoRecyclerAdapter;
import com.my.weatherapp.units.Unit;
import com.my.weatherapp.units.UnitsInfo;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoFragment extends Fragment {
    /**
     * These fields hold the same objects that sit in the list, so updatePanels can change values
     * without searching the list.
     */
    MoreInfoPanelItem PressurePanel,HumidityPanel,WindSpeedPanel,WindDegreePanel,DewPointPanel, VisibilityPanel, CloudsPanel;
    PanelMoreInfoRecyclerAdapter MoreInfoPanelRecyclerAdapter;
    Current current;
    List<MoreInfoPanelItem> MoreInfoPanelList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_more_info, container, false);
        MoreInfoPanelList = new ArrayList<>();
        // Must run before the adapter is created and before any update, because updatePanels
        // dereferences these panel fields and the adapter reads the filled list.
        setPanels();
        RecyclerView recyclerViewPanelMoreInfo = view.findViewById(R.id.panel_more_info_recyclerView);
        MoreInfoPanelRecyclerAdapter = new PanelMoreInfoRecyclerAdapter(this.getContext(), MoreInfoPanelList);
        recyclerViewPanelMoreInfo.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerViewPanelMoreInfo.setAdapter(MoreInfoPanelRecyclerAdapter);



        ViewModelProviders.of(getActivity()).get(ViewModel.class).MoreInfoMutableLiveData.observe(getViewLifecycleOwner(), new Observer<Current>() {
            @Override
            public void onChanged(Current current) {
                MoreInfoFragment.this.current=current;
                updatePanels();
            }
        });
        return view;
    }

    private void setPanels(){
        Current current = new Current();
        PressurePanel = new MoreInfoPanelItem(getString(R.string.pressure_string),""+ current.getPressure(),getResources().getDrawable(R.drawable.pressure));
        HumidityPanel = new MoreInfoPanelItem(getString(R.string.humidity_string),""+ current.getHumidity(),getResources().getDrawable(R.drawable.humidity));
        WindSpeedPanel = new MoreInfoPanelItem(getString(R.string.wind_speed_string),""+current.getWind_speed(),getResources().getDrawable(R.drawable.wind_turbine));
        WindDegreePanel = new MoreInfoPanelItem(getString(R.string.wind_degree_string),""+ current.getWind_deg(),getResources().getDrawable(R.drawable.windsock));
        DewPointPanel = new MoreInfoPanelItem(getString(R.string.dew_point_string),""+ current.getDew_point(),getResources().getDrawable(R.drawable.dew_point));
        VisibilityPanel = new MoreInfoPanelItem(getString(R.string.visibility_string),""+ current.getVisibility()+"m",getResources().getDrawable(R.drawable.binocular));
        CloudsPanel = new MoreInfoPanelItem(getString(R.string.clouds_string),""+ current.getClouds(),getResources().getDrawable(R.drawable.cloud));

        // The order of these adds sets the grid order: pressure and humidity fill the first row,
        // wind speed and wind degree the second, dew point and visibility the third, and clouds
        // sits alone in the fourth.
        MoreInfoPanelList.add(PressurePanel);
        MoreInfoPanelList.add(HumidityPanel);
        MoreInfoPanelList.add(WindSpeedPanel);
        MoreInfoPanelList.add(WindDegreePanel);
        MoreInfoPanelList.add(DewPointPanel);
        MoreInfoPanelList.add(VisibilityPanel);
        MoreInfoPanelList.add(CloudsPanel);
    }

    private void updatePanels(){
        // The unit is read from stored settings on each update, so the wind speed and dew point
        // suffixes follow the last selected unit.
        Unit unit = (new UnitsInfo(new Settings(getContext()))).getUnit(new LastData(getContext()).getLastUnit());
        // The int cast truncates any fraction instead of rounding, so a value of 1013.8 would show
        // as 1013 hPa.
        PressurePanel.setValue((int) current.getPressure() +" hPa");
        HumidityPanel.setValue((int) current.getHumidity() + "%");
        WindSpeedPanel.setValue(current.getWind_speed() + " " + unit.getWindSpeedUnit());
        WindDegreePanel.setValue(current.getWind_deg());
        DewPointPanel.setValue(current.getDew_point()+ " "+unit.getDewPointUnit());
        // The cast applies before the division, so the truncated metres are divided as integers:
        // 9999 m gives 9km and 500 m gives 0km.
        VisibilityPanel.setValue( (int) current.getVisibility()/1000 + "km");
        CloudsPanel.setValue((int) current.getClouds() + "%");

        // The panel objects were changed in place, so the adapter must be notified to rebind them.
        MoreInfoPanelRecyclerAdapter.notifyDataSetChanged();
    }

}
