/*
 * The presenter hands the saved-city list to the screen through this one callback.
 */
package app.weather.core.view;

import com.xc.weather.bean.CityData;

import java.util.List;

/**
 * The saved-city screen that CityEditPresenter drives.
 */
public interface CityEditView {

    void showCities(List<CityData> cities);

}
