/*
 * The main weather screen: it chooses a current city, starts WeatherLoader for it and shows the
 * result in WeatherFragment. The city comes from the saved "city_id"; failing that, from the row
 * with the lowest defaultindex; failing that, from a new Beijing record that is saved. This
 * activity is passed as the ResultCallback, so onSuccess and onError stop the refresh spinner and
 * update the fragment. The menu opens AboutActivity or CityActivity, and a "cityData" returned
 * with result code 1 replaces currentCity and reloads. Scrolling fades the top bar out.
 */
package com.xc.weather.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.callback.ResultCallback;
import app.ui.listener.RefreshListener;
import app.presenter.WeatherLoader;

import com.xc.weather.R;
import com.xc.weather.bean.CityData;
import com.xc.weather.fragment.WeatherFragment;

import org.litepal.LitePal;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, NestedScrollView.OnScrollChangeListener, ResultCallback {

    public PopupMenu popupMenu;

    public ImageView menuButton;

    public RelativeLayout barLayout;

    public CityData currentCity;

    public WeatherFragment weatherFragment = new WeatherFragment();

    public TextView titleView;

    public WeatherLoader weatherLoader = new WeatherLoader();

    public SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        menuButton = findViewById(R.id.open_menu);
        barLayout = findViewById(R.id.bar_layout);
        NestedScrollView nestedScrollView = findViewById(R.id.nested_scroll_view);
        titleView = findViewById(R.id.bar_title);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);

        // 设置按钮的点击事件
        menuButton.setOnClickListener(this);

        // 设置nestedScrollView的滚动事件
        nestedScrollView.setOnScrollChangeListener(this);

        popupMenu = new PopupMenu(this, menuButton);
        popupMenu.inflate(R.menu.menu);

        popupMenu.setOnMenuItemClickListener(this);

        // Reads the theme's action bar height in pixels, falling back to 0 if the attribute is
        // missing; recycle must follow the read.
        final TypedArray barAttr = this.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});

        int barHeight = barAttr.getDimensionPixelSize(0, 0);

        barAttr.recycle();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Pushes the bar down by the status bar height, so it sits just below the status bar at
        // action bar height.
        layoutParams.topMargin = getStatusBarHeight();
        layoutParams.height = barHeight;

        barLayout.setLayoutParams(layoutParams);

        // The spinner starts on for the first load; onSuccess or onError turns it off.
        swipeRefresh.setRefreshing(true);

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        SharedPreferences sharedPreferences = getSharedPreferences("app_settings", MODE_PRIVATE);

        // 0 is the default when no city id has been saved; a lookup that finds no row returns null
        // and falls through to the fallbacks below.
        int cityId = sharedPreferences.getInt("city_id", 0);

        currentCity = LitePal.find(CityData.class, cityId);
        if (currentCity == null) {
            // 防止删除id对应的城市后，无法获取城市信息
            currentCity = LitePal.order("defaultindex").findFirst(CityData.class);

            if (currentCity == null) {
                // Used only when the database holds no city at all; the empty county makes
                // loadWeather show the city name as the title.
                currentCity = new CityData();
                currentCity.setProvince("北京");
                currentCity.setCity("北京");
                currentCity.setCounty("");
                currentCity.setDefaultIndex(0);

                currentCity.save();
            }
        }

        // Runs only after currentCity is non-null and titleView is bound, because both are read in
        // loadWeather.
        loadWeather();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.container_layout, weatherFragment).commit();
    }

    /**
     * Only reloads; it does not turn the refresh spinner on.
     */
    public static void refreshCity(MainActivity mainActivity) {
        mainActivity.loadWeather();
    }

    public int getStatusBarHeight() {
        Resources resources = this.getResources();

        // Looks up the platform's "status_bar_height" dimension by name.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    @Override
    public void onSuccess(String jsonStr) {
        swipeRefresh.setRefreshing(false);

        // Hands the raw JSON string to the fragment.
        weatherFragment.showWeather(jsonStr);
    }

    @Override
    public void onError(Throwable throwable) {
        swipeRefresh.setRefreshing(false);

        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();

        weatherFragment.showError();
    }

    public final void loadWeather() {
        // The title is set right after the load starts, without waiting for its result.
        weatherLoader.load(this, currentCity, this);

        // Shows the county when it is non-empty, otherwise the city; for example county "" with
        // city "北京" gives "北京".
        String cityText = currentCity.getCounty().isEmpty() ? currentCity.getCity() : currentCity.getCounty();

        titleView.setText(cityText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1 && data != null) {
            // Replaces the current city with the one CityActivity returned, then shows the spinner
            // and reloads.
            currentCity = data.getParcelableExtra("cityData");

            swipeRefresh.setRefreshing(true);

            loadWeather();
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void onClick(View v) {
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_about:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);

                break;

            case R.id.menu_city:
                Intent intentCity = new Intent(this, CityActivity.class);
                startActivityForResult(intentCity, 1);
                break;

            default:
                break;
        }

        // Returns true for every item, so each click counts as handled.
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        final float startColorChange = 10f;
        final float endColorChange = 400f;

        // The fade is linear from scrollY 10 to 410: scrollY 210 gives (210 - 10) / 400 = 0.5,
        // which becomes 0.5 after the inversion below.
        float alpha = (scrollY - startColorChange);
        alpha /= endColorChange;

        // Clamps the value: above 410 it is 1, so the bar becomes fully transparent; below 10 it
        // is 0, so the bar stays fully opaque.
        if (scrollY > startColorChange + endColorChange) {
            alpha = 1f;
        } else if (scrollY < startColorChange) {
            alpha = 0f;
        }

        alpha = 1 - alpha;

        // Hides the bar entirely once it is fully transparent, for example at scrollY 410 or
        // beyond, and shows it again once alpha rises above 0.
        if (alpha == 0) {
            barLayout.setVisibility(RelativeLayout.GONE);
        } else {
            barLayout.setVisibility(RelativeLayout.VISIBLE);
        }

        barLayout.setAlpha(alpha);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
