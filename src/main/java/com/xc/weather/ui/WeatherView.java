/*
 * Draws a rain effect: while the weather text contains the rain character, each frame draws 20
 * random white diagonal strokes and schedules another redraw 20 ms later, so the strokes flicker.
 * Any other text, including the sunny default set in the constructor, draws nothing and ends the
 * redraw loop.
 */
package com.xc.weather.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Random;

public class WeatherView extends View {
    // 画笔对象
    public Paint paint = new Paint();
    // 随机对象
    public Random random = new Random();
    // 天气字符串
    public String weather;

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        // A non-null default lets onDraw's contains check run before setWeather is called.
        weather = "晴";
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        //如果天气包含雨
        if (weather.contains("雨")) {
            for (int i = 0; i < 20; i++) {
                // 下雨时绘制20条线
                int x = random.nextInt(getWidth());
                int y = random.nextInt(getHeight());
                int length = random.nextInt(100);
                canvas.drawLine(x, y, x + length, y + length, paint);
            }
            postInvalidateDelayed(20);
        }
    }

    /**
     * A null value makes the next draw throw, because onDraw calls contains on it.
     */
    public void setWeather(String weather) {
        this.weather = weather;
        invalidate();
    }
}
