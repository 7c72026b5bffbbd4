/*
 * A RecyclerView adapter for search results, shown as plain city names. When the list is null or
 * empty it shows a single placeholder row (view type 0, item_none with the city_none text) instead
 * of result rows (view type 1, item_city). A row tap reports only its position with null CityData,
 * so the receiver must read the name through getCities. The Context saved in onCreateViewHolder is
 * the one used to look up the placeholder text while binding.
 */
package com.xc.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.callback.ItemClickCallback;

import com.xc.weather.R;

import java.util.List;

public class SearchCityListAdapter extends RecyclerView.Adapter {

    public List<String> cities;
    public ItemClickCallback clickListener;
    public Context context;

    public SearchCityListAdapter() {
    }

    public List<String> getCities() {
        return cities;
    }

    public void setClickListener(ItemClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setCities(List<String> cities) {
        this.cities = cities;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports one row for a null or empty list so the placeholder appears; three names give 3.
        return cities == null || cities.size() == 0 ? 1 : cities.size();
    }

    public class SearchCityViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public SearchCityViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.city_name_tv);
        }
    }

    public class NoneViewHolder extends RecyclerView.ViewHolder {

        public TextView tipView;

        public NoneViewHolder(@NonNull View itemView) {
            super(itemView);

            tipView = itemView.findViewById(R.id.tip_tv);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: type 0 exactly when the count was forced to 1.
        if (cities == null || cities.size() == 0) {
            return 0;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchCityViewHolder) {
            SearchCityViewHolder searchCityViewHolder = (SearchCityViewHolder) holder;
            String city = cities.get(position);

            searchCityViewHolder.nameView.setText(city);

            searchCityViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Passes the position captured at bind time; setCities calls
                        // notifyDataSetChanged, so rows rebind with new positions after each new
                        // list.
                        clickListener.onItemClick(v, position, null);
                    }
                }
            });
        }

        if (holder instanceof NoneViewHolder) {
            NoneViewHolder noneViewHolder = (NoneViewHolder) holder;
            // context is set in onCreateViewHolder, which always runs before this holder is bound.
            noneViewHolder.tipView.setText(context.getString(R.string.city_none));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which has no view parent to get a Context from.
        context = parent.getContext();

        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_none, parent, false);

            return new NoneViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);

            return new SearchCityViewHolder(view);
        }
    }
}
