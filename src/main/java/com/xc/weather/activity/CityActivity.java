/*
 * Edits the saved city list: the presenter's repository loads the cities into presenter.cities,
 * which are shown through CityAdapter and reordered or deleted by an ItemTouchHelper. The adapter
 * changes its list first and then calls onCityRemoved or onCitiesSwapped here, which delete
 * through the presenter or swap the two cities' defaultindex values in both the database and
 * memory. The add button opens ChooseCityActivity, and a returned name goes to presenter.addCity.
 * Tapping a city saves it as selected and returns it under "cityData" with result code 1. A hint
 * snackbar shows until the "show_snackbar" preference is set to false.
 */
package com.xc.weather.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.callback.CityDataCallback;
import app.ui.callback.ItemClickCallback;
import app.ui.listener.ActionClickListener;
import app.presenter.CityEditPresenter;
import app.weather.core.view.CityEditView;

import com.google.android.material.snackbar.Snackbar;
import com.xc.weather.R;
import com.xc.weather.adapter.CityAdapter;
import com.xc.weather.bean.CityData;
import com.xc.weather.callback.CityItemTouchHelperCallback;

import java.util.List;

import org.litepal.LitePal;

public class CityActivity extends AppCompatActivity implements View.OnClickListener, CityEditView, ItemClickCallback, CityDataCallback {

    public RecyclerView cityRecyclerView;

    public CityAdapter cityAdapter;

    public ImageView addCityButton;

    public CityEditPresenter cityPresenter;

    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        addCityButton = findViewById(R.id.add_city);
        cityRecyclerView = findViewById(R.id.recycler_view);
        titleView = findViewById(R.id.bar_title);

        addCityButton.setOnClickListener(this);
        cityAdapter = new CityAdapter();
        cityAdapter.setClickListener(this);
        cityAdapter.setChangeListener(this);
        // The callback drives CityAdapter.remove and move. The adapter reports those back here
        // through onCityRemoved and onCitiesSwapped.
        CityItemTouchHelperCallback callback = new CityItemTouchHelperCallback(cityAdapter);
        new ItemTouchHelper(callback).attachToRecyclerView(cityRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        cityRecyclerView.setLayoutManager(layoutManager);
        cityRecyclerView.setAdapter(cityAdapter);

        titleView.setText(getString(R.string.city));

        cityPresenter = new CityEditPresenter(this);
        // presenter.cities must be filled before onCitiesSwapped reads positions from it.
        cityPresenter.cities = cityPresenter.repository.loadCities();
        // Displays the loaded list through the presenter's view reference.
        cityPresenter.getReference().showCities(cityPresenter.cities);

        // 显示提示信息
        SharedPreferences sharedPreferences = getSharedPreferences("app_settings", MODE_PRIVATE);

        if (sharedPreferences.getBoolean("show_snackbar", true)) {
            // LENGTH_INDEFINITE keeps the hint on screen until its action is tapped or it is
            // dismissed.
            Snackbar.make(addCityButton, "左滑删除，长按交换位置", Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new ActionClickListener(this))
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's reference to this view after destruction.
        cityPresenter.reference.clear();
    }

    @Override
    public void onCitiesSwapped(int start, int end) {
        // start and end are the two positions CityAdapter.move has just swapped in its list.
        CityData startCity = cityPresenter.cities.get(start);
        CityData endCity = cityPresenter.cities.get(end);

        // 在数据库中交换两个城市的排序
        LitePal.getDatabase()
                .execSQL(new StringBuilder("update citydata set defaultindex = case when defaultindex = ")
                .append(startCity.getDefaultIndex()).append(" then ").append(endCity.getDefaultIndex())
                .append(" when defaultindex = ").append(endCity.getDefaultIndex()).append(" then ")
                .append(startCity.getDefaultIndex()).append(" end where defaultindex in (").append(startCity.getDefaultIndex())
                .append(", ").append(endCity.getDefaultIndex()).append(")").toString());

        // Mirrors the database swap on the in-memory objects so later swaps read current indexes;
        // without this a second swap would use stale values.
        int defaultIndex = startCity.getDefaultIndex();
        startCity.setDefaultIndex(endCity.getDefaultIndex());
        endCity.setDefaultIndex(defaultIndex);
        cityPresenter.cities.set(start, startCity);
        cityPresenter.cities.set(end, endCity);
    }

    @Override
    public void onItemClick(View view, int position, CityData cityData) {
        // Persists the choice through the presenter before handing it back.
        cityPresenter.saveSelectedCity(this, cityData);

        Intent intent = getIntent();

        // MainActivity.onActivityResult reads this extra with getParcelableExtra.
        intent.putExtra("cityData", cityData);

        // Result code 1 is the value MainActivity checks.
        setResult(1, intent);

        finish();
    }

    @Override
    public void onCityRemoved(CityData cityData) {
        // Called after the adapter has already removed the row, so only the stored record is
        // deleted here.
        cityPresenter.deleteCity(cityData);
    }

    @Override
    public void showCities(List<CityData> cities) {
        cityAdapter.setCities(cities);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, not the request code; 1 is what ChooseCityActivity sets
        // on a pick.
        if (resultCode == 1 && data != null) {
            String cityName = data.getStringExtra("city");

            cityPresenter.addCity(cityName);
            // Redraws all rows, since the adapter is not told which position addCity changed.
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, ChooseCityActivity.class);

        // Request code 1; the result is handled in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * Writes show_snackbar as false, so onCreate skips the hint on later launches.
     */
    public static void disableSnackbar(CityActivity cityActivity) {
        SharedPreferences sharedPreferences = cityActivity.getSharedPreferences("app_settings", MODE_PRIVATE);

        sharedPreferences
                .edit()
                .putBoolean("show_snackbar", false).apply();
    }
}
