/*
 * Holds one day of the daily forecast, as used for the values of DataBean's forecast_24h map. The
 * day_ and night_ fields are two parallel sets of seven: weather text with its code and short
 * form, then wind direction and wind power, each paired with a code. max_degree, min_degree and
 * time complete the entry. All seventeen values are Strings that this class stores without
 * parsing.
 */
package com.xc.weather.bean;

public class TwentyFourBean {
    /**
     * Day half: weather, its code and its short text, then direction and power, each followed by
     * its code. The night half below mirrors this order field for field.
     */
    public String day_weather;
    public String day_weather_code;
    public String day_weather_short;
    public String day_wind_direction;
    public String day_wind_direction_code;
    public String day_wind_power;
    public String day_wind_power_code;
    /**
     * Both bounds are text, so compare them as numbers after parsing; compared as Strings, 10
     * sorts before 9.
     */
    public String max_degree;
    public String min_degree;
    public String night_weather;
    public String night_weather_code;
    public String night_weather_short;
    public String night_wind_direction;
    public String night_wind_direction_code;
    public String night_wind_power;
    public String night_wind_power_code;
    /**
     * time is kept exactly as given; this class imposes no date format on it.
     */
    public String time;

    /**
     * Getters hand back the stored String references unchanged and do no null handling, so an
     * absent value reads as null.
     */
    public String getDay_weather() {
        return day_weather;
    }

    public String getDay_weather_code() {
        return day_weather_code;
    }

    public String getDay_weather_short() {
        return day_weather_short;
    }

    public String getDay_wind_direction() {
        return day_wind_direction;
    }

    public String getDay_wind_direction_code() {
        return day_wind_direction_code;
    }

    public String getDay_wind_power() {
        return day_wind_power;
    }

    public String getDay_wind_power_code() {
        return day_wind_power_code;
    }

    public String getMax_degree() {
        return max_degree;
    }

    public String getMin_degree() {
        return min_degree;
    }

    public String getNight_weather() {
        return night_weather;
    }

    public String getNight_weather_code() {
        return night_weather_code;
    }

    public String getNight_weather_short() {
        return night_weather_short;
    }

    public String getNight_wind_direction() {
        return night_wind_direction;
    }

    public String getNight_wind_direction_code() {
        return night_wind_direction_code;
    }

    public String getNight_wind_power() {
        return night_wind_power;
    }

    public String getNight_wind_power_code() {
        return night_wind_power_code;
    }

    public String getTime() {
        return time;
    }

    /**
     * Setters assign without checks, so nothing here keeps max_degree at or above min_degree, or
     * either of them numeric.
     */
    public void setDay_weather(String day_weather) {
        this.day_weather = day_weather;
    }

    public void setDay_weather_code(String day_weather_code) {
        this.day_weather_code = day_weather_code;
    }

    public void setDay_weather_short(String day_weather_short) {
        this.day_weather_short = day_weather_short;
    }

    public void setDay_wind_direction(String day_wind_direction) {
        this.day_wind_direction = day_wind_direction;
    }

    public void setDay_wind_direction_code(String day_wind_direction_code) {
        this.day_wind_direction_code = day_wind_direction_code;
    }

    public void setDay_wind_power(String day_wind_power) {
        this.day_wind_power = day_wind_power;
    }

    public void setDay_wind_power_code(String day_wind_power_code) {
        this.day_wind_power_code = day_wind_power_code;
    }

    public void setMax_degree(String max_degree) {
        this.max_degree = max_degree;
    }

    public void setMin_degree(String min_degree) {
        this.min_degree = min_degree;
    }

    public void setNight_weather(String night_weather) {
        this.night_weather = night_weather;
    }

    public void setNight_weather_code(String night_weather_code) {
        this.night_weather_code = night_weather_code;
    }

    public void setNight_weather_short(String night_weather_short) {
        this.night_weather_short = night_weather_short;
    }

    public void setNight_wind_direction(String night_wind_direction) {
        this.night_wind_direction = night_wind_direction;
    }

    public void setNight_wind_direction_code(String night_wind_direction_code) {
        this.night_wind_direction_code = night_wind_direction_code;
    }

    public void setNight_wind_power(String night_wind_power) {
        this.night_wind_power = night_wind_power;
    }

    public void setNight_wind_power_code(String night_wind_power_code) {
        this.night_wind_power_code = night_wind_power_code;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
