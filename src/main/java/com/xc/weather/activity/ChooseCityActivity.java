/*
 * A city search screen: typing in the edit text goes to a SearchInputHandler, and matching names
 * come back through showSearchResults into SearchCityListAdapter, while failures arrive through
 * showError as a toast. CitySuggestPresenter is built with this activity as its view, and
 * onDestroy clears the reference it holds. Tapping a result row puts that name under "city" in the
 * launching intent and finishes with result code 1, the code CityActivity.onActivityResult checks
 * before adding the city.
 */
package com.xc.weather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.callback.ItemClickCallback;
import app.ui.listener.SearchInputHandler;
import app.presenter.CitySuggestPresenter;
import app.weather.core.view.CityListView;

import com.xc.weather.R;
import com.xc.weather.adapter.SearchCityListAdapter;
import com.xc.weather.bean.CityData;

import java.util.List;

public class ChooseCityActivity extends AppCompatActivity implements CityListView, ItemClickCallback {

    public EditText searchEditText;

    public RecyclerView cityRecyclerView;

    public SearchCityListAdapter searchAdapter;

    public CitySuggestPresenter cityPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);

        // The presenter is created before the views and adapter are wired, so its reference to
        // this view exists from the start.
        cityPresenter = new CitySuggestPresenter(this);

        cityRecyclerView = findViewById(R.id.city_recycler_view);
        searchEditText = findViewById(R.id.edit_text);

        searchAdapter = new SearchCityListAdapter();
        searchAdapter.setClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        cityRecyclerView.setLayoutManager(layoutManager);
        cityRecyclerView.setAdapter(searchAdapter);

        // 获取光标焦点
        searchEditText.requestFocus();

        // SearchInputHandler is the TextWatcher on the field, so each edit to the text reaches it.
        searchEditText.addTextChangedListener(new SearchInputHandler(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the presenter's reference to this view after destruction.
        cityPresenter.reference.clear();
    }

    @Override
    public void onItemClick(View view, int position, CityData cityData) {
        // SearchCityListAdapter always passes null for cityData, so the name is read from the
        // adapter's list at the clicked position. The placeholder row shown for an empty list has
        // no click listener, so position always indexes a real entry.
        String city = searchAdapter.getCities().get(position);

        Intent intent = getIntent();

        intent.putExtra("city", city);

        // Result code 1 is what CityActivity.onActivityResult requires before it reads "city".
        setResult(1, intent);
        finish();
    }

    @Override
    public void showError(Throwable throwable) {
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSearchResults(List<String> cities) {
        searchAdapter.setCities(cities);
    }

    /**
     * Abstract because onTextChanged is not implemented here; the two callbacks it does implement
     * do nothing, and the constructor does nothing with its argument.
     */
    public abstract class SearchTextWatcher implements TextWatcher {

        public SearchTextWatcher(SearchInputHandler handler) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
