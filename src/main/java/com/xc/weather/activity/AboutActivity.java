/*
 * The activity only inflates activity_about and has no logic of its own; the tests find the app
 * name and about text on the page.
 */
package com.xc.weather.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.xc.weather.R;

/**
 * Shows the app's name and what it is.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
