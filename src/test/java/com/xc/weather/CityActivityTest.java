/*
 * These tests drive the saved-city screen with rows stored through LitePal. They cover order by
 * defaultIndex, the one-time swipe hint, adding a search result, swipe to delete, drag to swap,
 * tap to select, and addCity's parsing. shown reads the names the list displays, stored reads the
 * database as city plus index, and find searches a view tree for a text.
 */
package com.xc.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.CityEditPresenter;

import com.xc.weather.activity.ChooseCityActivity;
import com.xc.weather.activity.CityActivity;
import com.xc.weather.bean.CityData;
import com.xc.weather.callback.CityItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;

public class CityActivityTest extends AppTest {

    public static CityActivity start() {
        CityActivity activity = Robolectric.buildActivity(CityActivity.class).setup().get();
        // Idling runs the work the activity posted during setup before any row is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static List<String> shown(CityActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.cityAdapter.getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // this helper needs every row to fit on screen.
            names.add(((TextView) activity.cityRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.city_name_tv)).getText().toString());
        }
        return names;
    }

    public static List<String> stored() {
        List<String> names = new ArrayList<>();
        for (CityData city : LitePal.order("defaultindex").find(CityData.class)) {
            // City and index are joined, for example 广州4, so one string checks both.
            names.add(city.getCity() + city.getDefaultIndex());
        }
        return names;
    }

    /**
     * The search is depth-first and returns the first TextView whose whole text equals the given
     * one, or null.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listShowsCitiesByIndexAndHintUntilTurnedOff() throws Exception {
        saveCity("上海", "上海", "浦东新区", 2);
        saveCity("广东", "广州", "", 1);
        CityActivity activity = start();

        // Index 1 comes first even though it was saved second. A row joins province, city and
        // county with dashes and drops an empty county.
        assertEquals(Arrays.asList("广东-广州", "上海-上海-浦东新区"), shown(activity));
        View root = activity.getWindow().getDecorView();
        assertTrue(find(root, "左滑删除，长按交换位置") != null);
        // Pressing OK turns the hint off for good: a fresh start afterwards shows no hint, so the
        // choice was stored.
        find(root, activity.getString(R.string.ok)).performClick();

        assertNull(find(start().getWindow().getDecorView(), "左滑删除，长按交换位置"));
    }

    @Test
    public void searchResultIsSavedOnceWithNextIndex() throws Exception {
        saveCity("广东", "广州", "", 4);
        CityActivity activity = start();
        activity.addCityButton.performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseCityActivity.class.getName(), request.getComponent().getClassName());

        // The same result is picked twice; the second pick is a duplicate and must not be saved
        // again.
        for (int i = 0; i < 2; i++) {
            ChooseCityActivity search = Robolectric.buildActivity(ChooseCityActivity.class, request).setup().get();
            // Results are given directly, so no server call is involved.
            search.showSearchResults(Arrays.asList("上海, 上海", "上海, 上海, 浦东新区"));
            shadowOf(Looper.getMainLooper()).idle();
            // Position 1 is 上海, 上海, 浦东新区.
            search.cityRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
            // This hands the search screen's result back as if it had finished.
            shadowOf(activity).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("广东-广州", "上海-上海-浦东新区"), shown(activity));
        // The largest stored index is 4, so the new city gets 4 + 1 = 5.
        assertEquals(Arrays.asList("广州4", "上海5"), stored());
    }

    @Test
    public void swipeLeftDeletesCity() throws Exception {
        saveCity("广东", "广州", "", 1);
        saveCity("上海", "上海", "", 2);
        CityActivity activity = start();

        RecyclerView.ViewHolder first = activity.cityRecyclerView.findViewHolderForAdapterPosition(0);
        // The callback is called directly instead of through a gesture. Swiping row 0 removes 广州
        // from both the list and the store.
        new CityItemTouchHelperCallback(activity.cityAdapter).onSwiped(first, ItemTouchHelper.LEFT);

        assertEquals(1, activity.cityAdapter.getItemCount());
        assertEquals(Arrays.asList("上海2"), stored());
    }

    @Test
    public void dragSwapsNeighboursInListAndStore() throws Exception {
        saveCity("广东", "广州", "", 1);
        saveCity("上海", "上海", "", 4);
        saveCity("四川", "成都", "", 7);
        CityActivity activity = start();

        // Moving row 0 onto row 1 swaps them.
        new CityItemTouchHelperCallback(activity.cityAdapter).onMove(activity.cityRecyclerView,
                activity.cityRecyclerView.findViewHolderForAdapterPosition(0),
                activity.cityRecyclerView.findViewHolderForAdapterPosition(1));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("上海-上海", "广东-广州", "四川-成都"), shown(activity));
        // The two cities trade indexes 1 and 4 while 成都 keeps 7, so the store's order follows the
        // swap.
        assertEquals(Arrays.asList("上海1", "广州4", "成都7"), stored());
        // The presenter's in-memory list holds the swapped index too.
        assertEquals(1, activity.cityPresenter.cities.get(0).getDefaultIndex());
        int[] clicked = {-1};
        // After the swap, a tap reports the row's new position, 1.
        activity.cityAdapter.setClickListener((view, position, city) -> clicked[0] = position);
        activity.cityRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void tapSelectsCityAndReturnsIt() throws Exception {
        saveCity("广东", "广州", "", 1);
        CityData picked = saveCity("上海", "上海", "", 2);
        CityActivity activity = start();

        activity.cityRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        SharedPreferences settings = activity.getSharedPreferences("app_settings", 0);
        // A tap stores the city's id under city_id in app_settings, returns result code 1 with the
        // CityData under cityData, and finishes.
        assertEquals(picked.getId(), settings.getInt("city_id", 0));
        assertEquals(1, shadowOf(activity).getResultCode());
        CityData returned = shadowOf(activity).getResultIntent().getParcelableExtra("cityData");
        assertEquals("上海", returned.getCity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addCitySplitsNamesSkipsDuplicatesAndTakesLargestIndexPlusOne() {
        // The view ignores updates and the list starts empty, so addCity is checked alone against
        // the store.
        CityEditPresenter presenter = new CityEditPresenter(cities -> { });
        presenter.cities = new ArrayList<>();

        presenter.addCity("上海, 上海");
        presenter.addCity("浙江, 杭州, 西湖");
        // A name with no comma is still saved, but with all three parts empty.
        presenter.addCity("北京");
        // Repeating 浙江, 杭州, 西湖 adds nothing, so three rows remain.
        presenter.addCity("浙江, 杭州, 西湖");

        List<CityData> saved = LitePal.order("defaultindex").find(CityData.class);
        assertEquals(3, saved.size());
        assertEquals(Arrays.asList("上海", "上海", ""), Arrays.asList(saved.get(0).getProvince(), saved.get(0).getCity(), saved.get(0).getCounty()));
        assertEquals(Arrays.asList("浙江", "杭州", "西湖"), Arrays.asList(saved.get(1).getProvince(), saved.get(1).getCity(), saved.get(1).getCounty()));
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(saved.get(2).getProvince(), saved.get(2).getCity(), saved.get(2).getCounty()));
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(saved.get(0).getDefaultIndex(), saved.get(1).getDefaultIndex(), saved.get(2).getDefaultIndex()));

        presenter.cities = new ArrayList<>(Arrays.asList(saved.get(0), saved.get(2), saved.get(1)));
        // This index is raised to 9 only in memory, in an object that sits second in the reordered
        // list. The next city gets 10, so addCity takes the largest index in its list, not the
        // last one or the store's.
        saved.get(2).setDefaultIndex(9);
        presenter.addCity("四川, 成都");
        assertEquals(10, presenter.cities.get(3).getDefaultIndex());
    }
}
