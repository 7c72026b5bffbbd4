/*
 * Forwards every click to CityActivity.disableSnackbar for the held activity. The clicked view is
 * ignored.
 */
package app.ui.listener;

import android.view.View;

import com.xc.weather.activity.CityActivity;

/**
 * 动作点击监听器
 *
 */
public class ActionClickListener implements View.OnClickListener {

    public final CityActivity activity;

    public ActionClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CityActivity.disableSnackbar(activity);
    }

}
