package app.ui.callback;

import com.xc.weather.bean.CityData;

/**
 * Receives a loaded city and separate notifications of a new width and height.
 */
public interface CityDataCallback {

    void onCityLoaded(CityData city);

    void onSizeChanged(int w, int h);

}
