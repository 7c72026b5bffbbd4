/*
 * Top-level Gson target of a weather answer. The status is held apart from data's sections.
 */
package com.xc.weather.bean;

/**
 * The answer to a weather request; data holds its sections.
 */
public class WeatherBean {
    public int status;
    public DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }
}
