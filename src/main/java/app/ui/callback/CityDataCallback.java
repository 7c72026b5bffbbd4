package app.ui.callback;

import com.xc.weather.bean.CityData;

/**
 * Receives a city removed from the list, and the two positions whose cities were swapped.
 */
public interface CityDataCallback {

    void onCityRemoved(CityData city);

    void onCitiesSwapped(int start, int end);

}
