/*
 * The weather screen's custom views are rendered and checked pixel by pixel. Dragging the hourly
 * and daily strips shifts their drawing and stops at the ends, RiseView's sun dot sits on its arc,
 * and repeated draws do not add to WindView's path. layOut gives a view an exact size, draw paints
 * it into a bitmap, and drag sends a down, move and up touch at mid height.
 */
package com.xc.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PathMeasure;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.xc.weather.fragment.WeatherFragment;
import com.xc.weather.ui.ForecastOneHourView;
import com.xc.weather.ui.ForecastTwentyFourHourView;
import com.xc.weather.ui.RiseView;
import com.xc.weather.ui.WindView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native mode makes Canvas actually rasterize, so getPixel reads drawn colours.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForecastStripTest extends AppTest {

    public static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    public static Bitmap draw(View strip) {
        Bitmap bitmap = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void drag(View strip, float dx) {
        long time = SystemClock.uptimeMillis();
        float y = strip.getHeight() / 2f;
        // All three events start at x 300, so a drag of dx ends at 300 + dx.
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 300 + dx, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 300 + dx, y, 0));
    }

    /**
     * After dragging left by 100 pixels, each pixel shows what stood 100 pixels to its right.
     */
    public static void assertDragScrolls(View strip) {
        // The height is kept and the width widened to 600, so a 100-pixel shift leaves 500 columns
        // to compare.
        layOut(strip, 600, strip.getHeight());
        Bitmap before = draw(strip);
        drag(strip, -100);
        Bitmap after = draw(strip);
        int same = 0;
        int changed = 0;
        // Every second pixel in x and y is sampled, which gives 250 columns times height / 2 rows.
        // At height 200 that is 25000 samples, of which more than 24750 must match.
        for (int x = 0; x < 500; x += 2) {
            for (int y = 0; y < strip.getHeight(); y += 2) {
                same += after.getPixel(x, y) == before.getPixel(x + 100, y) ? 1 : 0;
                changed += after.getPixel(x, y) != before.getPixel(x, y) ? 1 : 0;
            }
        }
        // A uniform drawing would match its own shift, so some pixel must also differ from before
        // the drag.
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

        // A drag far past the end clamps the offset at scrollRange. A positive range shows there
        // is more content than fits in 600 pixels.
        drag(hours, -10000);
        assertTrue(hours.scrollRange > 0);
        assertEquals(hours.scrollRange, hours.scrollOffset);
        // Dragging far the other way clamps the offset at 0.
        drag(days, 10000);
        assertEquals(0, days.scrollOffset);
    }

    /**
     * In a 400 x 800 view the dial is 400 wide, so progress 0 puts the dot at the arc's left end,
     * x 0 and y 800 / 10 + 400 / 2.
     */
    @Test
    public void sunDotSitsOnTheArcInATallView() {
        RiseView rise = new RiseView(RuntimeEnvironment.getApplication());
        layOut(rise, 400, 800);

        // The checked pixel lies 12 to the right of and 12 below the point x 0, y 280 named above,
        // where the dot's white is expected.
        assertEquals(Color.WHITE, draw(rise).getPixel(12, 292));
    }

    @Test
    public void windmillPathHoldsOneHookAfterRepeatedDraws() {
        WindView wind = new WindView(RuntimeEnvironment.getApplication());
        layOut(wind, 120, 120);
        // The view is drawn twice, so any path that onDraw added to each time would gain a second
        // contour.
        draw(wind);
        draw(wind);

        PathMeasure hooks = new PathMeasure(wind.windPath, false);
        // PathMeasure starts on the first contour, so counting starts at 1 and each nextContour
        // adds one.
        int count = 1;
        while (hooks.nextContour()) {
            count++;
        }
        assertEquals(1, count);
    }
}
