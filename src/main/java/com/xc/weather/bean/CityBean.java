/*
 * Gson target for a place-search answer. Gson fills the public fields by their JSON names, and the
 * getters only read them back.
 */
package com.xc.weather.bean;

import java.util.LinkedHashMap;

/**
 * The answer to a place search. data maps each key to a name such as "province, city" or
 * "province, city, county", in the server's order.
 */
public class CityBean {
    public int status;
    public LinkedHashMap<String, String> data;

    public int getStatus() {
        return status;
    }

    public LinkedHashMap<String, String> getData() {
        return data;
    }
}
