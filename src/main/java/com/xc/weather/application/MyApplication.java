/*
 * Initialises LitePal with the application instance when the app process starts, before any
 * activity runs.
 */
package com.xc.weather.application;

import android.app.Application;

import org.litepal.LitePal;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
