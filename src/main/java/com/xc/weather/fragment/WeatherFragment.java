/*
 * Fills one weather screen and tints its header by time of day. onCreateView looks up every view
 * and takes the gradient's top colour from getTimePeriod applied to the current clock time. Only
 * then does it create WeatherPresenter with this fragment as its WeatherInfoView. The show*
 * overrides pass data straight into custom views. showObserve and showWeather also use the
 * presenter, so they must run after onCreateView.
 */
package com.xc.weather.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.callback.ResultCallback;
import app.presenter.WeatherPresenter;
import app.weather.core.view.WeatherInfoView;

import com.xc.weather.R;
import com.xc.weather.bean.ObserveBean;
import com.xc.weather.bean.OneBean;
import com.xc.weather.bean.RiseBean;
import com.xc.weather.bean.TwentyFourBean;
import com.xc.weather.ui.ForecastOneHourView;
import com.xc.weather.ui.ForecastTwentyFourHourView;
import com.xc.weather.ui.MyWindView;
import com.xc.weather.ui.ObserveView;
import com.xc.weather.ui.RiseView;
import com.xc.weather.ui.WeatherView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Screen for one location's weather. showWeather(json) hands the server's answer to
 * WeatherPresenter, and the show* methods fill the views.
 */
public class WeatherFragment extends Fragment implements WeatherInfoView, ResultCallback {
    /**
     * Each view field is assigned in onCreateView from fragment_weather and stays null until that
     * method has run.
     */
    public ObserveView observeView;
    public ForecastOneHourView forecastOneHourView;
    public ForecastTwentyFourHourView forecastTwentyFourHourView;
    public RiseView riseView;
    public MyWindView windView;
    public TextView windText;
    public ImageView backgroundImage;
    public WeatherPresenter presenter;
    public WeatherView weatherView;
    public LinearLayout weatherLayout;
    public TextView errorTipsText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_weather, container, false);
        observeView = view.findViewById(R.id.observe_view);
        forecastOneHourView = view.findViewById(R.id.forecast_one_hour_view);
        forecastTwentyFourHourView = view.findViewById(R.id.forecast_tf_hour_view);
        riseView = view.findViewById(R.id.rise_view);
        windView = view.findViewById(R.id.my_wind_view);
        windText = view.findViewById(R.id.wind_text);
        backgroundImage = view.findViewById(R.id.h_bg);
        weatherView = view.findViewById(R.id.w_view);
        weatherLayout = view.findViewById(R.id.weather_layout);
        errorTipsText = view.findViewById(R.id.error_tips_text_view);
        // With BOTTOM_TOP orientation, colors[0] sits at the bottom of the gradient and colors[1]
        // at the top.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        // Formatting the current time as HH:mm and parsing it back drops the date. That leaves the
        // clock time on the same base day that getTimePeriod's boundary strings parse to, so its
        // comparisons see only hours and minutes. Example: at 15:42 the parsed value falls in
        // 14:00 to 18:00, which gives period 3.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        // If parsing fails, period 1 stays and both gradient stops are equal, so the header gets a
        // flat fill.
        int timePeriod = 1;
        try {
            Date date = format.parse(
                    format.format(System.currentTimeMillis()));
            timePeriod = getTimePeriod(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int[] colors = new int[2];
        colors[0] = 0xff8c92aa;
        // getTimePeriod only returns 1 to 5, so colors[1] is always filled even without a default.
        // Period 3 from the 15:42 example picks 0xff71788d.
        switch (timePeriod) {
            case 1:
                colors[1] = 0xff8c92aa;
                break;
            case 2:
                colors[1] = 0xffabb2d1;
                break;
            case 3:
                colors[1] = 0xff71788d;
                break;
            case 4:
                colors[1] = 0xff575c6b;
                break;
            case 5:
                colors[1] = 0xff393e46;
                break;
        }
        drawable.setColors(colors);
        backgroundImage.setImageDrawable(drawable);
        presenter = new WeatherPresenter(this, getContext());
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.reference.clear();
    }

    @Override
    public void showRise(List<RiseBean> data) {
        riseView.setRiseList(data);
    }

    @Override
    public void showTwentyFour(final List<TwentyFourBean> data, Map<String, Bitmap> weatherMap) {
        forecastTwentyFourHourView.setTwentyFourList(data);
        forecastTwentyFourHourView.setWeatherMap(weatherMap);
    }

    @Override
    public void showOneHour(final List<OneBean> data, Map<String, Bitmap> weatherMap) {
        forecastOneHourView.setOneList(data);
        forecastOneHourView.setWeatherMap(weatherMap);
    }

    /**
     * Visibility is switched right after the answer is handed to the presenter, and showError
     * flips the same two views back.
     */
    public void showWeather(String json) {
        presenter.showWeather(json);
        weatherLayout.setVisibility(View.VISIBLE);
        errorTipsText.setVisibility(View.GONE);
    }

    @Override
    public void showObserve(ObserveBean observe) {
        weatherView.setWeather(observe.getWeather());
        observeView.setObserveBean(observe);
        String wind_power = observe.getWind_power();
        String wind_direction = observe.getWind_direction();
        // A plain integer string such as "3" gives that speed. Anything else, such as "" or a
        // range "3-4", gives speed 0, the slowest turn, and the text still shows it.
        int speed = 0;
        try {
            speed = Integer.parseInt(wind_power);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        windView.setSpeed(speed);
        windView.startWinds();
        // presenter.windMap turns the direction string into the first format argument of
        // R.string.wind_info.
        windText.setText(getString(R.string.wind_info, presenter.windMap.get(wind_direction), wind_power));
    }

    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    /**
     * Classifies a time of day: 06:00–09:59 gives 1, 10:00–13:59 gives 2, 14:00–17:59 gives 3,
     * 18:00–23:59 gives 4, and 00:00–05:59 gives 5. The argument must come from parsing an HH:mm
     * string, as onCreateView does, because Calendar.before compares whole instants. The
     * ParseException can only come from the fixed boundary strings.
     */
    public final int getTimePeriod(Date date) throws ParseException {
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);

        Date t1 = new SimpleDateFormat("HH:mm", Locale.CHINESE).parse("06:00");
        Date t2 = new SimpleDateFormat("HH:mm", Locale.CHINESE).parse("10:00");
        Date t3 = new SimpleDateFormat("HH:mm", Locale.CHINESE).parse("14:00");
        Date t4 = new SimpleDateFormat("HH:mm", Locale.CHINESE).parse("18:00");
        // SimpleDateFormat is lenient by default, so 24:00 rolls over to 00:00 of the next day.
        // That places end4 after every time on the base day, so 23:59 still counts as period 4.
        Date t5 = new SimpleDateFormat("HH:mm", Locale.CHINESE).parse("24:00");

        Calendar start1 = Calendar.getInstance();//获取开始时间Calendar实例
        start1.setTime(t1);
        Calendar end1 = Calendar.getInstance();//获取结束时间Calendar实例
        end1.setTime(t2);
        Calendar start2 = Calendar.getInstance();//获取开始时间Calendar实例
        start2.setTime(t2);
        Calendar end2 = Calendar.getInstance();//获取结束时间Calendar实例
        end2.setTime(t3);
        Calendar start3 = Calendar.getInstance();//获取开始时间Calendar实例
        start3.setTime(t3);
        Calendar end3 = Calendar.getInstance();//获取结束时间Calendar实例
        end3.setTime(t4);
        Calendar start4 = Calendar.getInstance();//获取开始时间Calendar实例
        start4.setTime(t4);
        Calendar end4 = Calendar.getInstance();//获取结束时间Calendar实例
        end4.setTime(t5);
        // Each range includes its start and excludes its end, so a time exactly on a boundary, such
        // as 10:00, starts the next period.
        if (!dateCalendar.before(start1) && dateCalendar.before(end1)) {
            return 1;
        }
        if (!dateCalendar.before(start2) && dateCalendar.before(end2)) {
            return 2;
        }
        if (!dateCalendar.before(start3) && dateCalendar.before(end3)) {
            return 3;
        }
        if (!dateCalendar.before(start4) && dateCalendar.before(end4)) {
            return 4;
        }
        // Only times before 06:00 reach this line; for example, 03:15 gives 5.
        return 5;
    }

    public void showError() {
        errorTipsText.setVisibility(View.VISIBLE);
        weatherLayout.setVisibility(View.GONE);
    }

    /**
     * The remaining lifecycle overrides only call super and add no behaviour.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
