/*
 * Fieldless type used for DataBean's index section; it carries no values.
 */
package com.xc.weather.bean;

public class IndexBean {
}
