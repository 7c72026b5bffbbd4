/*
 * One shared instance wraps a single Gson, so callers parse server JSON into a given bean class.
 */
package app.weather.core.network;

import com.google.gson.Gson;

/**
 * Parses the weather server's JSON into beans.
 */
public class JsonUtils {

    public static final JsonUtils instance = new JsonUtils();

    public Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

}
