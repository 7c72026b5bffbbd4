/*
 * These tests check the place search screen against WeatherServer. Typing lists the matches in the
 * server's order, an unknown name leaves a single row with the none tip, an answer arriving after
 * destroy leaves the adapter untouched, and an unreachable server brings a toast.
 */
package com.xc.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.xc.weather.activity.ChooseCityActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ChooseCityActivityTest extends AppTest {

    @Test
    public void typingListsMatchingPlacesOrTheNoneTip() throws Exception {
        ChooseCityActivity activity = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();

        activity.searchEditText.setText("上海");
        // getCities stays null until the first answer is shown, so a non-null value marks the
        // arrival.
        runUntil(() -> activity.searchAdapter.getCities() != null);
        assertEquals(Arrays.asList("上海, 上海", "上海, 上海, 浦东新区"), activity.searchAdapter.getCities());

        activity.searchEditText.setText("火星");
        runUntil(() -> activity.searchAdapter.getCities().isEmpty());
        // runUntil stops as soon as the list is empty. This extra idle lets the RecyclerView lay
        // out the tip row before the test reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With no matches, position 0 holds the tip row rather than a city.
        TextView tip = activity.cityRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tip_tv);
        assertEquals(activity.getString(R.string.city_none), tip.getText().toString());
    }

    @Test
    public void answerAfterTheScreenClosedIsDropped() throws Exception {
        ActivityController<ChooseCityActivity> controller = Robolectric.buildActivity(ChooseCityActivity.class).setup();
        // Because the server is held, the reply to the search comes only after destroy has run.
        answerAfter(() -> {
            controller.get().searchEditText.setText("上海");
            controller.destroy();
        });

        // Still null means the late answer was never shown.
        assertNull(controller.get().searchAdapter.getCities());
    }

    @Test
    public void failedSearchShowsToast() throws Exception {
        pointAtNothing();
        ChooseCityActivity activity = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();

        activity.searchEditText.setText("上海");
        // Only some toast is checked, not its text.
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
