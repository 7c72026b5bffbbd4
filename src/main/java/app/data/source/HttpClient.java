/*
 * Issues a GET through HttpService and hands the result back on the main thread. The OkHttp
 * callbacks read the body to text first, then post either that text or the IOException to the
 * ResultCallback via a Handler bound to the main looper.
 */
package app.data.source;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ui.callback.ResultCallback;
import app.weather.core.network.HttpService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 网络请求类
 *
 */
public class HttpClient {

    /**
     * The main looper is taken when the object is created, so posted callbacks run on the UI
     * thread wherever the request finishes.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public void get(Context context, String url, final ResultCallback callback) {
        new HttpService(context).request(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, before posting, so the main thread receives only a
                // String. Any response that arrives, whatever its HTTP status, goes to onSuccess.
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
