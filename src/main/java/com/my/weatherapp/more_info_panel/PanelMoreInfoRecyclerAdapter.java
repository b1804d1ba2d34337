/*
 * Binds a list of MoreInfoPanelItem values into rows of the more-info panel, each row showing a
 * title, a value and an icon taken straight from the item. All rows share one view type and one
 * layout. The list is held by reference, so changes to it show up only after the owner notifies
 * the adapter.
 */
package com.my.weatherapp.more_info_panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.my.weatherapp.R;

import java.util.List;

public class PanelMoreInfoRecyclerAdapter extends RecyclerView.Adapter<PanelMoreInfoRecyclerAdapter.ViewHolder> {

    Context context;
    List<MoreInfoPanelItem> list;

    public PanelMoreInfoRecyclerAdapter(Context context, List<MoreInfoPanelItem> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_panel_more_info_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every bound field is overwritten on each bind, so a recycled holder never keeps an
        // earlier row's title, value or icon.
        MoreInfoPanelItem item = list.get(position);
        holder.titleTextView.setText(item.getTitle());
        holder.valueTextView.setText(item.getValue());
        holder.iconView.setImageDrawable(item.getIcon());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;
        TextView valueTextView;
        ImageView iconView;

        public ViewHolder (@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.item_panel_more_info_item_title_txtView);
            valueTextView = itemView.findViewById(R.id.item_panel_more_info_item_value_txtView);
            iconView = itemView.findViewById(R.id.item_panel_more_info_item_iconView);
        }
    }
}
