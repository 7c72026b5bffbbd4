/*
 * Holds one entry of the hourly forecast, as used for the values of DataBean's forecast_1h map.
 * Every field is a String, and nothing here parses or checks it.
 */
package com.xc.weather.bean;

public class OneBean {
    /**
     * degree is text, so callers need to parse it before doing arithmetic; compared as Strings, 10
     * would sort before 9.
     */
    public String degree;
    public String update_time;
    public String weather;
    public String weather_code;
    public String weather_short;
    public String wind_direction;
    public String wind_power;

    /**
     * Accessors only read and write the fields, so a null stays null.
     */
    public String getDegree() {
        return degree;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getWeather() {
        return weather;
    }

    public String getWeather_code() {
        return weather_code;
    }

    public String getWeather_short() {
        return weather_short;
    }

    public String getWind_direction() {
        return wind_direction;
    }

    public String getWind_power() {
        return wind_power;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWeather_code(String weather_code) {
        this.weather_code = weather_code;
    }

    public void setWeather_short(String weather_short) {
        this.weather_short = weather_short;
    }

    public void setWind_direction(String wind_direction) {
        this.wind_direction = wind_direction;
    }

    public void setWind_power(String wind_power) {
        this.wind_power = wind_power;
    }
}
