/*
 * Draws the current observation: a large temperature at the bottom-left and, right after it, three
 * smaller lines for weather, humidity and pressure, the last sharing the temperature's baseline.
 * setObserveBean stores the data and requests a redraw, and nothing is drawn while it is null.
 */
package com.xc.weather.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.xc.weather.bean.ObserveBean;

public class ObserveView extends View {
    public Paint paint = new Paint();
    public ObserveBean observation; // 存储实况数据

    public ObserveView(Context context) {
        this(context, null);
    }

    public ObserveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObserveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (observation != null) {
            String degree = observation.getDegree();
            String weather = observation.getWeather();
            String humidity = observation.getHumidity();
            String pressure = observation.getPressure();
            paint.setColor(Color.WHITE);
            // 绘制实时温度
            paint.setTextSize(180);
            paint.setStyle(Paint.Style.FILL);
            // A baseline one descent above the bottom keeps the large digits' descenders inside
            // the view.
            canvas.drawText(degree+"°", 0, getHeight() - paint.descent(), paint);
            // The temperature's measured width becomes the x where the detail lines start, so they
            // follow the degree sign.
            float textWidth = paint.measureText(degree+"°");
            float bottomY = getHeight() - paint.descent();
            // 绘制天气、湿度和气压
            paint.setTextSize(35);
            paint.setStyle(Paint.Style.FILL);
            // Line height of the 35-pixel text, truncated to int: weather goes two lines up,
            // humidity one line up and pressure on the shared baseline.
            int lineHeight = (int) (paint.descent() - paint.ascent());
            canvas.drawText(weather, textWidth, bottomY - lineHeight * 2, paint);
            canvas.drawText("湿度 " + humidity + "%", textWidth, bottomY - lineHeight, paint);
            canvas.drawText("气压 " + pressure + "hPa", textWidth, bottomY, paint);

        }
    }

    public void setObserveBean(ObserveBean observation) {
        this.observation = observation;
        invalidate(); // 触发重绘
    }
}
