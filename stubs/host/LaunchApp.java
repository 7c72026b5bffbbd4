/*
 * The host's part of starting the app here: Robolectric stands in for an Android device. It
 * launches the launcher activity MainActivity, runs the main looper until the weather has loaded
 * (or failed) and prints what the screen shows. Point the app at the weather server stand-in with
 * -Dweather.server=http://127.0.0.1:PORT (see README.md).
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.xc.weather.activity.MainActivity;
import com.xc.weather.bean.ObserveBean;
import com.xc.weather.fragment.WeatherFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 500 && activity.swipeRefresh.isRefreshing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        WeatherFragment screen = activity.weatherFragment;
        System.out.println("Title: " + activity.titleView.getText());
        ObserveBean observe = screen.observeView.observation;
        if (screen.errorTipsText.getVisibility() == View.VISIBLE) {
            System.out.println("Error tip: " + screen.errorTipsText.getText());
        } else if (observe != null) {
            System.out.println("Now: " + observe.getDegree() + "° " + observe.getWeather() + ", humidity "
                    + observe.getHumidity() + "%, pressure " + observe.getPressure() + "hPa, " + screen.windText.getText());
            System.out.println("Hourly entries: " + screen.forecastOneHourView.beans.size()
                    + ", daily entries: " + screen.forecastTwentyFourHourView.forecasts.size());
        } else {
            System.out.println("No answer yet");
        }
    }

}
