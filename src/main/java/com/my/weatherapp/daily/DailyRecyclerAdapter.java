/*
 * Binds DailyItem objects to row views for a RecyclerView. The adapter keeps the list reference it
 * is given, so its owner edits that same list and then calls notifyDataSetChanged. Each bind reads
 * the current unit from stored settings, then fills in the day name, the rounded max and min
 * temperatures with the unit suffix, and the icon. Only position 0 gets a highlighted background.
 */
package com.my.weatherapp.daily;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.weatherapp.LastData;
import com.my.weatherapp.R;
import com.my.weatherapp.Settings;
import com.my.weatherapp.icons.WeatherIconsList;
import com.my.weatherapp.units.Unit;
import com.my.weatherapp.units.UnitsInfo;

import java.util.List;

public class DailyRecyclerAdapter extends RecyclerView.Adapter<DailyRecyclerAdapter.ViewHolder> {

    Context  context;
    List<DailyItem> list;

    public DailyRecyclerAdapter(Context context, List<DailyItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public DailyRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_daily, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DailyRecyclerAdapter.ViewHolder holder, int position) {
        DailyItem item = list.get(position);
        // The last selected unit is read again on every bind, so rows pick up a changed unit as
        // soon as they are rebound.
        Unit unit = (new UnitsInfo(new Settings(context))).getUnit(new LastData(context).getLastUnit());
        if(position==0){
            holder.linearLayout.setBackground(context.getResources().getDrawable(R.drawable.item_round_teal_background));
        } else {
            // Row views are recycled, so the background must be cleared here; otherwise a view
            // first bound at position 0 would keep the teal highlight at other positions.
            holder.linearLayout.setBackground(null);
        }

        holder.dayNameTextView.setText(item.getDayName());
        holder.maxTempTextView.setText(item.getMaxTemp() + unit.getTempUnit());
        holder.minTempTextView.setText(item.getMinTemp() + unit.getTempUnit());
        WeatherIconsList iconsList = new WeatherIconsList(context.getResources());
        holder.iconView.setImageDrawable(iconsList.getIconByID(item.getIconStr()).getIcon());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends  RecyclerView.ViewHolder{
        LinearLayout linearLayout;
        TextView dayNameTextView, maxTempTextView, minTempTextView;
        ImageView iconView;
        /**
         * Looks up the child views once per holder, so each bind only sets their content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.item_daily_linearLayout);
            dayNameTextView = itemView.findViewById(R.id.item_daily_dayName_txtView);
            maxTempTextView = itemView.findViewById(R.id.item_daily_max_temp_txtView);
            minTempTextView = itemView.findViewById(R.id.item_daily_min_temp_txtView);
            iconView = itemView.findViewById(R.id.item_daily_iconView);
        }
    }
}
