/*
 * The search screen gets either the matching place names or the failure.
 */
package app.weather.core.view;

import java.util.List;

/**
 * The city search screen that CitySuggestPresenter drives.
 */
public interface CityListView {

    void showSearchResults(List<String> cities);

    void showError(Throwable throwable);

}
