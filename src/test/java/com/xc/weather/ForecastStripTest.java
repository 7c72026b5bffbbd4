package com.xc.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.xc.weather.fragment.WeatherFragment;
import com.xc.weather.ui.ForecastOneHourView;
import com.xc.weather.ui.ForecastTwentyFourHourView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForecastStripTest extends AppTest {

    public static Bitmap draw(View strip) {
        Bitmap bitmap = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void drag(View strip, float dx) {
        long time = SystemClock.uptimeMillis();
        float y = strip.getHeight() / 2f;
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 300 + dx, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 300 + dx, y, 0));
    }

    /**
     * After dragging left by 100 pixels, each pixel shows what stood 100 pixels to its right.
     */
    public static void assertDragScrolls(View strip) {
        strip.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(strip.getHeight(), View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 600, strip.getHeight());
        Bitmap before = draw(strip);
        drag(strip, -100);
        Bitmap after = draw(strip);
        int same = 0;
        int changed = 0;
        for (int x = 0; x < 500; x += 2) {
            for (int y = 0; y < strip.getHeight(); y += 2) {
                same += after.getPixel(x, y) == before.getPixel(x + 100, y) ? 1 : 0;
                changed += after.getPixel(x, y) != before.getPixel(x, y) ? 1 : 0;
            }
        }
        assertTrue(changed > 0);
        assertTrue(same > 0.99 * 250 * (strip.getHeight() / 2));
    }

    @Test
    public void dragScrollsStripsWithinTheirRange() throws Exception {
        WeatherFragment screen = MainActivityTest.startAndLoad().weatherFragment;
        ForecastOneHourView hours = screen.forecastOneHourView;
        ForecastTwentyFourHourView days = screen.forecastTwentyFourHourView;

        assertDragScrolls(hours);
        assertDragScrolls(days);

        drag(hours, -10000);
        assertTrue(hours.scrollRange > 0);
        assertEquals(hours.scrollRange, hours.scrollOffset);
        drag(days, 10000);
        assertEquals(0, days.scrollOffset);
    }
}
