/*
 * Reports a tapped list row with its view, position and CityData.
 */
package app.ui.callback;

import android.view.View;

import com.xc.weather.bean.CityData;

/**
 * Item项点击事件回调
 *
 */
public interface ItemClickCallback {

    void onItemClick(View view, int position, CityData cityData);

}
