/*
 * Fieldless type used for DataBean's alarm section; it carries no values.
 */
package com.xc.weather.bean;

public class AlarmBean {
}
