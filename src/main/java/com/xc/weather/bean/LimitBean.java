/*
 * Fieldless type used for DataBean's limit section; it carries no values.
 */
package com.xc.weather.bean;

public class LimitBean {
}
