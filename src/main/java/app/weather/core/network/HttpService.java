/*
 * Every GET goes through one static OkHttpClient and is enqueued, so the caller never blocks.
 * Tests watch that client's dispatcher to learn when all calls have finished.
 */
package app.weather.core.network;

import android.content.Context;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends GET requests off the main thread. The callback runs on OkHttp's thread. When the system
 * property weather.server is set (for example http://127.0.0.1:8080), requests go to that origin
 * with their path and query kept.
 */
public class HttpService {

    public static final OkHttpClient client = new OkHttpClient();

    public Context context;

    public HttpService(Context context) {
        this.context = context;
    }

    public void request(String url, Callback callback) {
        String server = System.getProperty("weather.server");
        if (server != null) {
            // This keeps everything from the first slash after the scheme's "//". So a URL whose
            // path and query are /a?x=1 becomes the property's value followed by /a?x=1.
            url = server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

}
