/*
 * Root object for one weather answer. It has eight sections, three of which map String keys to
 * per-entry beans. LinkedHashMap keeps keys in insertion order, so iterating forecast_1h,
 * forecast_24h or rise follows the order in which the entries were added.
 */
package com.xc.weather.bean;

import java.util.LinkedHashMap;

public class DataBean {
    /**
     * AlarmBean, IndexBean, LimitBean and TipsBean declare no fields, so those four sections carry
     * no values even when set.
     */
    public AlarmBean alarm;
    public LinkedHashMap<String, OneBean> forecast_1h;
    public LinkedHashMap<String, TwentyFourBean> forecast_24h;
    public IndexBean index;
    public LimitBean limit;
    public ObserveBean observe;
    public LinkedHashMap<String, RiseBean> rise;
    public TipsBean tips;

    /**
     * Getters return the stored references and setters keep the passed ones, so changing a
     * returned map changes this bean.
     */
    public AlarmBean getAlarm() {
        return alarm;
    }

    public LinkedHashMap<String, OneBean> getForecast_1h() {
        return forecast_1h;
    }

    public LinkedHashMap<String, TwentyFourBean> getForecast_24h() {
        return forecast_24h;
    }

    public IndexBean getIndex() {
        return index;
    }

    public LimitBean getLimit() {
        return limit;
    }

    public ObserveBean getObserve() {
        return observe;
    }

    public LinkedHashMap<String, RiseBean> getRise() {
        return rise;
    }

    public TipsBean getTips() {
        return tips;
    }

    public void setAlarm(AlarmBean alarm) {
        this.alarm = alarm;
    }

    public void setForecast_1h(LinkedHashMap<String, OneBean> forecast_1h) {
        this.forecast_1h = forecast_1h;
    }

    public void setForecast_24h(LinkedHashMap<String, TwentyFourBean> forecast_24h) {
        this.forecast_24h = forecast_24h;
    }

    public void setIndex(IndexBean index) {
        this.index = index;
    }

    public void setLimit(LimitBean limit) {
        this.limit = limit;
    }

    public void setObserve(ObserveBean observe) {
        this.observe = observe;
    }

    public void setRise(LinkedHashMap<String, RiseBean> rise) {
        this.rise = rise;
    }

    public void setTips(TipsBean tips) {
        this.tips = tips;
    }
}
