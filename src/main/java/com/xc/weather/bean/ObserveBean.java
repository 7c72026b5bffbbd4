/*
 * Gson target for the current-conditions section. Gson fills the public fields by their JSON
 * names, which is why the wind fields keep snake_case.
 */
package com.xc.weather.bean;

/**
 * The current conditions. Every value is a String; wind_direction is a code "0" to "9" and
 * wind_power an integer string.
 */
public class ObserveBean {
    public String degree;
    public String weather;
    public String humidity;
    public String pressure;
    public String wind_direction;
    /**
     * The screen puts this text before 级 unchanged, so a range such as "3-4" shows as 北风 3-4级.
     */
    public String wind_power;

    public String getDegree() {
        return degree;
    }

    public String getWeather() {
        return weather;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getPressure() {
        return pressure;
    }

    public String getWind_direction() {
        return wind_direction;
    }

    public String getWind_power() {
        return wind_power;
    }
}
