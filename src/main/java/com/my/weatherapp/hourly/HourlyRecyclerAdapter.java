/*
 * Fills a RecyclerView with hourly forecast rows, each showing the item's time, its rounded
 * temperature with the current unit suffix, and its weather icon. Position 0 gets its own view
 * type so that only that row is given the highlighted background.
 */
package com.my.weatherapp.hourly;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.my.weatherapp.LastData;
import com.my.weatherapp.R;
import com.my.weatherapp.Settings;
import com.my.weatherapp.icons.WeatherIconsList;
import com.my.weatherapp.units.Unit;
import com.my.weatherapp.units.UnitsInfo;

import java.util.List;

public class HourlyRecyclerAdapter extends RecyclerView.Adapter<HourlyRecyclerAdapter.ViewHolder> {

    Context context;
    List<HourlyItem> list;

    public HourlyRecyclerAdapter(Context context, List<HourlyItem> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while still
        // applying the parent's layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_hourly, parent, false);

        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HourlyItem item = list.get(position);
        // The background is set only for view type 1 and is never reset. This holds because
        // RecyclerView pools holders by view type, so a highlighted holder is never rebound to a
        // later position.
        if (holder.getItemViewType() == 1) { // 1 == first item
            holder.linearLayout.setBackground(context.getResources().getDrawable(R.drawable.item_round_teal_background));
        }
        holder.timeTextView.setText(item.getTime());
        // The unit is looked up on every bind from the last stored unit name, so rows bound after
        // that name changes show the new suffix. A name other than the three known ones makes
        // getUnit return null.
        Unit unit = new UnitsInfo(new Settings(context)).getUnit(new LastData(context).getLastUnit());
        holder.tempTextView.setText(item.getTemp() + unit.getTempUnit());
        WeatherIconsList iconsList = new WeatherIconsList(context.getResources());
        // getIconByID returns null when the item's icon id matches none of the loaded ids.
        holder.iconView.setImageDrawable(iconsList.getIconByID(item.getWeather().getIcon()).getIcon());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 1;
        else
            return 2;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;
        TextView timeTextView;
        TextView tempTextView;
        ImageView iconView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.item_hourly_linearLayout);
            timeTextView = itemView.findViewById(R.id.item_hourly_time_txtView);
            tempTextView = itemView.findViewById(R.id.item_hourly_temp_txtView);
            iconView = itemView.findViewById(R.id.item_hourly_iconView);
        }
    }


}
