/*
 * These tests drive MainActivity against WeatherServer. They cover the default city on first
 * start, which saved city opens, the loaded sections, failed and other-status answers, answers
 * after destroy, pull to refresh, the title bar fading on scroll, the menu, and picking a city.
 * start only sets up the activity; startAndLoad also runs the looper until the refresh spinner
 * stops, which marks the load as done or failed.
 */
package com.xc.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.CityEditPresenter;

import com.xc.weather.activity.AboutActivity;
import com.xc.weather.activity.CityActivity;
import com.xc.weather.activity.MainActivity;
import com.xc.weather.bean.CityData;
import com.xc.weather.fragment.WeatherFragment;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static MainActivity startAndLoad() throws InterruptedException {
        MainActivity activity = start();
        // The spinner stops whether the request succeeded or failed.
        runUntil(() -> !activity.swipeRefresh.isRefreshing());
        return activity;
    }

    @Test
    public void firstStartSavesAndOpensDefaultCity() throws Exception {
        // With no city saved, start saves 北京 with an empty county and puts it in the title.
        MainActivity activity = start();

        List<CityData> cities = LitePal.order("defaultindex").find(CityData.class);
        assertEquals(1, cities.size());
        assertEquals("北京", cities.get(0).getProvince());
        assertEquals("北京", cities.get(0).getCity());
        assertEquals("", cities.get(0).getCounty());
        assertEquals("北京", activity.titleView.getText().toString());
    }

    @Test
    public void startOpensSavedCityElseFirstByIndex() throws Exception {
        CityData county = saveCity("上海", "上海", "浦东新区", 2);
        saveCity("广东", "广州", "", 1);
        // saveSelectedCity stores this city's id, so start opens it even though its index 2 is not
        // the lowest. The title shows the county when there is one.
        new CityEditPresenter(cities -> { }).saveSelectedCity(RuntimeEnvironment.getApplication(), county);
        assertEquals("浦东新区", start().titleView.getText().toString());

        // Once the remembered id is deleted, start falls back to the lowest index, 广州 at 1.
        LitePal.delete(CityData.class, county.getId());
        assertEquals("广州", start().titleView.getText().toString());
    }

    @Test
    public void loadShowsCurrentHourlyDailyAndSunrise() throws Exception {
        WeatherFragment screen = startAndLoad().weatherFragment;

        // These values come from the server's answer for the default city.
        assertEquals("28", screen.observeView.observation.getHumidity());
        assertEquals("1026", screen.observeView.observation.getPressure());
        assertEquals(screen.observeView.observation.getWeather(), screen.weatherView.weather);
        // The wind code and power become direction text, the power, and 级.
        assertEquals("北风 3级", screen.windText.getText().toString());
        // Loading also sets up the windmill's first animator, here with a 1500 ms duration.
        assertEquals(1500, screen.windView.firstWindAnimator.getDuration());
        screen.observeView.observation.wind_power = "3-4";
        // showObserve is called again directly to show that a range power is copied unchanged.
        screen.showObserve(screen.observeView.observation);
        assertEquals("北风 3-4级", screen.windText.getText().toString());
        assertEquals(23, screen.forecastOneHourView.beans.size());
        // Icons are keyed by weather code, and the first hour's icon must be present.
        assertNotNull(screen.forecastOneHourView.weatherIcons.get(screen.forecastOneHourView.beans.get(0).getWeather_code()));
        assertEquals(8, screen.forecastTwentyFourHourView.forecasts.size());
        assertEquals(7, screen.riseView.riseSetList.size());
        assertTrue(screen.backgroundImage.getDrawable() instanceof GradientDrawable);
        assertEquals(View.VISIBLE, screen.weatherLayout.getVisibility());
        assertEquals(View.GONE, screen.errorTipsText.getVisibility());
    }

    @Test
    public void failedLoadShowsToastAndErrorTip() throws Exception {
        // Pointing at nothing before start makes the first load fail. The result is a toast, a
        // visible error tip and a hidden weather layout.
        pointAtNothing();
        WeatherFragment screen = startAndLoad().weatherFragment;

        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.errorTipsText.getVisibility());
        assertEquals(View.GONE, screen.weatherLayout.getVisibility());
    }

    @Test
    public void answerWithOtherStatusLeavesScreenUnchanged() throws Exception {
        CityData unknown = saveCity("火星", "火星", "", 0);
        // 火星 is saved and selected, so the load asks for it. The server answers with another
        // status, and nothing is shown and no toast appears.
        new CityEditPresenter(cities -> { }).saveSelectedCity(RuntimeEnvironment.getApplication(), unknown);
        WeatherFragment screen = startAndLoad().weatherFragment;

        assertNull(screen.observeView.observation);
        assertNull(screen.forecastOneHourView.beans);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerAfterTheScreenClosedIsDropped() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // setup starts the request and destroy runs before the held server answers, so the
        // observation must stay null.
        answerAfter(() -> controller.setup().destroy());

        assertNull(controller.get().weatherFragment.observeView.observation);
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        MainActivity activity = startAndLoad();
        // The observation is cleared so that a non-null value afterwards proves a new load.
        activity.weatherFragment.observeView.observation = null;
        activity.swipeRefresh.setRefreshing(true);

        // The listener is private in SwipeRefreshLayout, so reflection reads mListener and fires
        // it as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh)).onRefresh();

        runUntil(() -> !activity.swipeRefresh.isRefreshing());
        assertNotNull(activity.weatherFragment.observeView.observation);
    }

    @Test
    public void scrollingFadesTitleBarOut() throws Exception {
        MainActivity activity = startAndLoad();
        NestedScrollView scrollView = activity.findViewById(R.id.nested_scroll_view);
        // A 480 x 300 layout gives the scroll view a viewport, so scrollTo can move it.
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        scrollView.layout(0, 0, 480, 300);

        scrollView.scrollTo(0, 210);
        // At 210 the bar is half faded but still visible. Further down at 500 it is gone, and back
        // at 0 it is fully opaque.
        assertEquals(0.5f, activity.barLayout.getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, activity.barLayout.getVisibility());
        scrollView.scrollTo(0, 500);
        assertEquals(View.GONE, activity.barLayout.getVisibility());
        scrollView.scrollTo(0, 0);
        assertEquals(1f, activity.barLayout.getAlpha(), 0.001f);
    }

    @Test
    public void menuOpensCitiesAndAbout() throws Exception {
        MainActivity activity = start();
        // Clicking the menu button first opens the popup whose items are then fired.
        activity.menuButton.performClick();

        activity.popupMenu.getMenu().performIdentifierAction(R.id.menu_city, 0);
        assertEquals(CityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.popupMenu.getMenu().performIdentifierAction(R.id.menu_about, 0);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // AboutActivity is started from the recorded intent, and its page must show app_name and
        // about_info.
        View page = Robolectric.buildActivity(AboutActivity.class, about).setup().get().getWindow().getDecorView();
        assertNotNull(CityActivityTest.find(page, activity.getString(R.string.app_name)));
        assertNotNull(CityActivityTest.find(page, activity.getString(R.string.about_info)));
    }

    @Test
    public void pickedCityLoadsAndIsRemembered() throws Exception {
        saveCity("广东", "广州", "", 1);
        saveCity("上海", "上海", "", 5);
        MainActivity activity = startAndLoad();
        activity.popupMenu.getMenu().performIdentifierAction(R.id.menu_city, 0);
        Intent request = shadowOf(activity).getNextStartedActivity();
        CityActivity cities = Robolectric.buildActivity(CityActivity.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = cities.findViewById(R.id.recycler_view);
        // Tapping row 1, 上海 with index 5, finishes the city screen. Its result is then handed to
        // MainActivity.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(cities.isFinishing());
        shadowOf(activity).receiveResult(request, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        // The title changes at once. The new load brings 上海's humidity 72, and a fresh start opens
        // 上海 again, so the pick was remembered.
        assertEquals("上海", activity.titleView.getText().toString());
        runUntil(() -> !activity.swipeRefresh.isRefreshing());
        assertEquals("72", activity.weatherFragment.observeView.observation.getHumidity());
        assertEquals("上海", start().titleView.getText().toString());
    }
}
