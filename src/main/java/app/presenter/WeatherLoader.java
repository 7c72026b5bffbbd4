/*
 * Requests weather for one CityData and returns the raw JSON on the main thread. The URL is built
 * from the city's province, city and county. The response text, or the IOException, is posted
 * through a main-looper Handler to the ResultCallback, the same way HttpClient does it.
 */
package app.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ui.callback.ResultCallback;
import app.weather.core.network.HttpService;

import com.xc.weather.bean.CityData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WeatherLoader {

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public void load(Context context, CityData data, final ResultCallback callback) {
        // The three fields are appended as they are, so a null field becomes the text "null" in
        // the query. weather_type asks for several sections at once, separated by '|'.
        String url = new StringBuilder("https://wis.qq.com/weather/common?source=pc&weather_type=observe|forecast_1h|forecast_24h|index|alarm|limit|tips|rise&province=")
                .append(data.getProvince()).append("&city=").append(data.getCity()).append("&county=").append(data.getCounty())
                .toString();

        new HttpService(context).request(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read off the main thread before posting. The HTTP status is not checked, so
                // every arrived response reaches onSuccess.
                final String result = response.body().string();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

}
