/*
 * Every edit of the city search box is handed to the activity's cityPresenter, which searches
 * places for the full new text. The other two TextWatcher callbacks do nothing. Because the field
 * is final and set only here, the watcher always reports to the activity it was built with.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.xc.weather.activity.ChooseCityActivity;

/**
 * 搜索输入监听器
 *
 */
public class SearchInputHandler implements TextWatcher {

    /**
     * Held strongly for as long as the search box keeps this watcher.
     */
    public final ChooseCityActivity activity;

    public SearchInputHandler(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change of the text asks for the places matching the whole new text.
        activity.cityPresenter.searchCities(activity, s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
