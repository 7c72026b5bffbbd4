/*
 * Turns the weather JSON into calls on WeatherInfoView. The constructor decodes every icon asset
 * into iconMap once and fills windMap. showWeather then parses the result and, when the status is
 * 200 and the view is still alive, passes it on in a fixed order: current observation, hourly
 * list, daily list, then sunrise data. The same iconMap is handed to both forecast lists so the
 * views look up bitmaps by code string.
 */
package app.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import app.weather.core.network.JsonUtils;
import app.weather.core.view.WeatherInfoView;

import com.xc.weather.bean.DataBean;
import com.xc.weather.bean.ObserveBean;
import com.xc.weather.bean.OneBean;
import com.xc.weather.bean.RiseBean;
import com.xc.weather.bean.TwentyFourBean;
import com.xc.weather.bean.WeatherBean;

import common.base.graphics.asset.util.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 天气信息加载器
 *
 */
public class WeatherPresenter extends BasePresenter<WeatherInfoView> {

    /**
     * Keys are two-digit strings matching the asset file names under w/. The bitmaps are decoded
     * on the constructor's thread and kept for the presenter's lifetime.
     */
    public Map<String, Bitmap> iconMap = new HashMap<>();

    public Map<String, String> windMap = new HashMap<>();

    public WeatherPresenter(WeatherInfoView view, Context context) {
        setReference(view);

        // 预先加载小图标到map
        iconMap.put("00", BitmapUtils.decodeAsset(context, "w/00.png"));
        // Keys run 00–32, then 49, 53–58 and 99. A lookup for any other code returns null.
        iconMap.put("01", BitmapUtils.decodeAsset(context, "w/01.png"));
        iconMap.put("02", BitmapUtils.decodeAsset(context, "w/02.png"));
        iconMap.put("03", BitmapUtils.decodeAsset(context, "w/03.png"));
        iconMap.put("04", BitmapUtils.decodeAsset(context, "w/04.png"));
        iconMap.put("05", BitmapUtils.decodeAsset(context, "w/05.png"));
        iconMap.put("06", BitmapUtils.decodeAsset(context, "w/06.png"));
        iconMap.put("07", BitmapUtils.decodeAsset(context, "w/07.png"));
        iconMap.put("08", BitmapUtils.decodeAsset(context, "w/08.png"));
        iconMap.put("09", BitmapUtils.decodeAsset(context, "w/09.png"));
        iconMap.put("10", BitmapUtils.decodeAsset(context, "w/10.png"));
        iconMap.put("11", BitmapUtils.decodeAsset(context, "w/11.png"));
        iconMap.put("12", BitmapUtils.decodeAsset(context, "w/12.png"));
        iconMap.put("13", BitmapUtils.decodeAsset(context, "w/13.png"));
        iconMap.put("14", BitmapUtils.decodeAsset(context, "w/14.png"));
        iconMap.put("15", BitmapUtils.decodeAsset(context, "w/15.png"));
        iconMap.put("16", BitmapUtils.decodeAsset(context, "w/16.png"));
        iconMap.put("17", BitmapUtils.decodeAsset(context, "w/17.png"));
        iconMap.put("18", BitmapUtils.decodeAsset(context, "w/18.png"));
        iconMap.put("19", BitmapUtils.decodeAsset(context, "w/19.png"));
        iconMap.put("20", BitmapUtils.decodeAsset(context, "w/20.png"));
        iconMap.put("21", BitmapUtils.decodeAsset(context, "w/21.png"));
        iconMap.put("22", BitmapUtils.decodeAsset(context, "w/22.png"));
        iconMap.put("23", BitmapUtils.decodeAsset(context, "w/23.png"));
        iconMap.put("24", BitmapUtils.decodeAsset(context, "w/24.png"));
        iconMap.put("25", BitmapUtils.decodeAsset(context, "w/25.png"));
        iconMap.put("26", BitmapUtils.decodeAsset(context, "w/26.png"));
        iconMap.put("27", BitmapUtils.decodeAsset(context, "w/27.png"));
        iconMap.put("28", BitmapUtils.decodeAsset(context, "w/28.png"));
        iconMap.put("29", BitmapUtils.decodeAsset(context, "w/29.png"));
        iconMap.put("30", BitmapUtils.decodeAsset(context, "w/30.png"));
        iconMap.put("31", BitmapUtils.decodeAsset(context, "w/31.png"));
        iconMap.put("32", BitmapUtils.decodeAsset(context, "w/32.png"));
        iconMap.put("49", BitmapUtils.decodeAsset(context, "w/49.png"));
        iconMap.put("53", BitmapUtils.decodeAsset(context, "w/53.png"));
        iconMap.put("54", BitmapUtils.decodeAsset(context, "w/54.png"));
        iconMap.put("55", BitmapUtils.decodeAsset(context, "w/55.png"));
        iconMap.put("56", BitmapUtils.decodeAsset(context, "w/56.png"));
        iconMap.put("57", BitmapUtils.decodeAsset(context, "w/57.png"));
        iconMap.put("58", BitmapUtils.decodeAsset(context, "w/58.png"));
        iconMap.put("99", BitmapUtils.decodeAsset(context, "w/99.png"));

        // Maps single-digit code strings "0" to "9" to direction text.
        windMap.put("0", "无持续风向");
        windMap.put("1", "东北风");
        windMap.put("2", "东风");
        windMap.put("3", "东南风");
        windMap.put("4", "南风");
        windMap.put("5", "西南风");
        windMap.put("6", "西风");
        windMap.put("7", "西北风");
        windMap.put("8", "北风");
        windMap.put("9", "旋转风");
    }

    /**
     * 展示天气数据
     *
     * @param result 加载结果json
     */
    public void showWeather(String result) {
        // The whole JSON is parsed before the status check, so a parse failure happens even when
        // the view is already gone.
        WeatherBean weatherBean = JsonUtils.instance.fromJson(result, WeatherBean.class);
        // Any other status, or an answer after the view is gone, leaves the view unchanged.
        if (weatherBean.getStatus() == 200 && getReference() != null) {
            DataBean data = weatherBean.getData();
            ObserveBean observeBean = data.getObserve();
            // Map values come out in the LinkedHashMap's insertion order. The hourly list is then
            // cut to the first min(23, size) entries: 30 entries keep 23, 10 keep all 10. subList
            // returns a view of the copied list.
            LinkedHashMap<String, OneBean> hourBean = data.getForecast_1h();
            LinkedHashMap<String, TwentyFourBean> dayBean = data.getForecast_24h();
            LinkedHashMap<String, RiseBean> riseBean = data.getRise();

            // 赋值给数据集
            List<OneBean> hours = new ArrayList<>(hourBean.values()).subList(0, Math.min(23, hourBean.size()));
            // Daily and rise entries are kept in full, in map order.
            List<TwentyFourBean> days = new ArrayList<>(dayBean.values());
            List<RiseBean> rises = new ArrayList<>(riseBean.values());

            // 实时天气展示
            getReference().showObserve(observeBean);

            // 小时预报列表展示
            getReference().showOneHour(hours, iconMap);

            // 每日预报列表展示
            getReference().showTwentyFour(days, iconMap);

            // 日出日落信息展示
            getReference().showRise(rises);
        }
    }

}
