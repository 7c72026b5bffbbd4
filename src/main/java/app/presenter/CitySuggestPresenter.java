package app.presenter;

import android.content.Context;
import android.net.Uri;

import app.ui.callback.ResultCallback;
import app.weather.core.network.JsonUtils;
import app.data.source.HttpClient;
import app.weather.core.view.CityListView;

import com.xc.weather.bean.CityBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 城市建议控制器
 *
 */
public class CitySuggestPresenter extends BasePresenter<CityListView> {

    public HttpClient httpClient;

    public CitySuggestPresenter(CityListView view) {
        setReference(view);

        httpClient = new HttpClient();
    }

    /**
     * 搜索城市列表
     *
     * @param context  上下文
     * @param constraint 关键字
     */
    public void searchCities(Context context, CharSequence constraint) {
        // The keyword is percent-encoded, so characters such as '&', '#' or ' ' stay in it.
        httpClient.get(context,
                "https://wis.qq.com/city/like?source=pc&city=" + Uri.encode(String.valueOf(constraint)),
                new ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        CityBean cityBean = JsonUtils.instance.fromJson(result, CityBean.class);
                        // Any other status, or an answer after the view is gone, is dropped
                        // without calling the view.
                        if (cityBean.getStatus() == 200 && getReference() != null) {
                            // values() keeps the map's insertion order, so the list follows the
                            // order of the parsed data.
                            LinkedHashMap<String, String> cityNames = cityBean.getData();
                            // 赋值给数据集
                            ArrayList<String> cities = new ArrayList<>(cityNames.values());
                            getReference().showSearchResults(cities);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Runs on the main thread, like onSuccess, because HttpClient posts both
                        // there.
                        if (getReference() != null) {
                            getReference().showError(error);
                        }
                    }
                });
    }

}
