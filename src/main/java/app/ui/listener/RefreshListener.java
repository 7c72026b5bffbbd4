/*
 * Passes each swipe-to-refresh gesture to MainActivity.refreshCity for the activity given at
 * construction. The activity is held by a strong final reference.
 */
package app.ui.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xc.weather.activity.MainActivity;

/**
 * 下拉刷新监听器
 *
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final MainActivity activity;

    public RefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        MainActivity.refreshCity(activity);
    }

}
