/*
 * A RecyclerView adapter for saved cities, showing each as "province-city" or
 * "province-city-county". It implements CityItemTouchHelperCallback.ItemActionListener: remove and
 * move change the list, notify the RecyclerView and then report to changeListener, which is
 * CityActivity. Row taps go to clickListener with the row's current position and its CityData.
 * setCities keeps the caller's list object instead of a copy, so its changes show in that list.
 */
package com.xc.weather.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.callback.CityDataCallback;
import app.ui.callback.ItemClickCallback;

import com.xc.weather.R;
import com.xc.weather.bean.CityData;
import com.xc.weather.callback.CityItemTouchHelperCallback;

import java.util.Collections;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CityItemTouchHelperCallback.ItemActionListener {

    public List<CityData> cities;
    public ItemClickCallback clickListener;
    public CityDataCallback changeListener;

    public CityAdapter() {
    }

    public void setChangeListener(CityDataCallback listener) {
        this.changeListener = listener;
    }

    public void setClickListener(ItemClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setCities(List<CityData> cities) {
        this.cities = cities;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no row is bound before setCities.
        return cities == null ? 0 : cities.size();
    }

    public class CityItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public CityItemViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.city_name_tv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates CityItemViewHolder, so this check always passes.
        if (holder instanceof CityItemViewHolder) {
            CityItemViewHolder cityItemViewHolder = (CityItemViewHolder) holder;
            CityData cityData = cities.get(position);

            String cityString;
            if (cityData.getCounty().isEmpty()) {
                // Province "A" and city "B" give "A-B"; with county "C" the text is "A-B-C".
                cityString = String.format("%s-%s", cityData.getProvince(), cityData.getCity());
            } else {
                cityString = String.format("%s-%s-%s", cityData.getProvince(), cityData.getCity(), cityData.getCounty());
            }

            cityItemViewHolder.nameView.setText(cityString);

            cityItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The position is read when the tap happens, so a row moved after binding
                        // reports where it is now.
                        clickListener.onItemClick(v, cityItemViewHolder.getAdapterPosition(), cityData);
                    }
                }
            });
        }
    }

    @Override
    public void remove(int position) {
        // The list entry is removed before the notification, and the removed object is passed on
        // so the listener can delete the stored record.
        CityData cityData = cities.remove(position);
        notifyItemRemoved(position);
        if (changeListener != null) {
            changeListener.onCityRemoved(cityData);
        }
    }

    @Override
    public void move(int fromPosition, int toPosition) {
        // Swaps only the two entries, and the ones between keep their places: with [A, B, C],
        // move(0, 2) gives [C, B, A].
        Collections.swap(cities, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        if (changeListener != null) {
            changeListener.onCitiesSwapped(fromPosition, toPosition);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new CityItemViewHolder(view);
    }
}
