/*
 * Gson target for one day of the sunrise list. The values stay as strings and are not parsed here.
 */
package com.xc.weather.bean;

/**
 * One day's sunrise and sunset: time is yyyyMMdd, sunrise and sunset are HH:mm.
 */
public class RiseBean {
    public String time;
    public String sunrise;
    public String sunset;

    public String getTime() {
        return time;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }
}
