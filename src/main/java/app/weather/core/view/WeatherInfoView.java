/*
 * There is one callback per section of a weather answer: current conditions, hourly and daily
 * forecasts, and sunrise times. The two forecast calls also pass the icons to draw beside each
 * entry.
 */
package app.weather.core.view;

import android.graphics.Bitmap;

import com.xc.weather.bean.ObserveBean;
import com.xc.weather.bean.OneBean;
import com.xc.weather.bean.RiseBean;
import com.xc.weather.bean.TwentyFourBean;

import java.util.List;
import java.util.Map;

/**
 * The weather screen that WeatherPresenter fills. The maps hold the icons by weather code.
 */
public interface WeatherInfoView {

    void showObserve(ObserveBean observe);

    void showOneHour(List<OneBean> data, Map<String, Bitmap> weatherMap);

    void showTwentyFour(List<TwentyFourBean> data, Map<String, Bitmap> weatherMap);

    void showRise(List<RiseBean> data);

}
