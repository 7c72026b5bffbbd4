/*
 * Draws a horizontally scrollable strip of hourly forecasts in columns 150 pixels apart, each with
 * its time at the top, its weather icon at the vertical middle and its temperature at the bottom.
 * setOneList and setWeatherMap store their argument and request a redraw. Touch events feed a
 * GestureDetector whose scroll callback moves scrollOffset within 0..scrollRange, and onDraw
 * shifts the canvas left by that offset. scrollRange is itself recomputed inside onDraw from the
 * measured time label width, so until the first draw it is 0 and scrolling is pinned.
 */
package com.xc.weather.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.xc.weather.bean.OneBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ForecastOneHourView extends View {
    public Paint paint = new Paint();
    public GestureDetector gestureDetector;
    public List<OneBean> beans; // 存储逐小时预报列表数据
    /**
     * Horizontal shift in pixels applied to the canvas; the scroll callback keeps it between 0 and
     * scrollRange.
     */
    public int scrollOffset; // 滚动偏移量
    /**
     * Largest allowed scrollOffset, rewritten during each draw; while it is 0 or negative the
     * clamp holds the offset at 0.
     */
    public int scrollRange; // 滚动范围
    /**
     * Parses update_time strings in the compact yyyyMMddHHmmss form, and timeFormat then renders
     * the same instant as hours and minutes.
     */
    public SimpleDateFormat inputDateFormat;
    public SimpleDateFormat timeFormat;
    public Map<String, Bitmap> weatherIcons; // 存储天气图标

    public ForecastOneHourView(Context context) {
        this(context, null);
    }

    public ForecastOneHourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForecastOneHourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        // 初始化时创建手势检测器
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to deliver scroll events for the
                // same gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // 限制滚动范围
                scrollOffset += distanceX;
                // distanceX is positive when the finger moves left, so dragging left reveals later
                // columns; e.g. offset 100, range 500 and a drag giving -150 yields -50, which
                // clamps to 0.
                scrollOffset = Math.max(0, Math.min(scrollOffset, scrollRange));
                invalidate(); // 触发重绘
                return true;
            }

        });
        // 初始化日期格式化对象
        inputDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINESE);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 按滚动偏移量平移绘制内容
        canvas.translate(-scrollOffset, 0);
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                // Columns start 20 pixels from the left and are 150 pixels apart, so entry 3 has
                // its time drawn at x = 3*150+20 = 470.
                int leftMargin = 20;
                OneBean bean = beans.get(i);
                String update_time = bean.getUpdate_time();
                String degree = bean.getDegree();
                String weatherCode = bean.getWeather_code();

                float textWidth = 0;
                try {
                    // 设置文本
                    paint.setTextSize(40);
                    paint.setColor(Color.WHITE);
                    // A string that does not fit the pattern throws ParseException, which skips
                    // the label and leaves textWidth at 0, so this column's icon and temperature
                    // center on the column's left margin.
                    Date date = inputDateFormat.parse(update_time);
                    String timeWeatherText = null;
                    if (date != null) {
                        timeWeatherText = timeFormat.format(date);
                        // A baseline at descent minus ascent puts one full line height above it,
                        // placing the label in the first text row.
                        canvas.drawText(timeWeatherText, i * 150 + leftMargin, paint.descent() - paint.ascent(), paint);
                    }
                    textWidth = paint.measureText(timeWeatherText);
                    // Extent of the content past the view's right edge: the last column's start,
                    // its label width and both margins, minus the visible width; e.g. 24 entries,
                    // a 100-pixel label and a 1080-pixel view give 100-1080+40+23*150 = 2510.
                    scrollRange = (int) (textWidth - getWidth() + leftMargin * 2 + (beans.size() - 1) * 150);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String text = degree + "°";
                // 绘制温度
                float weatherWidth = paint.measureText(degree);
                // Horizontal center of the time label, used to center both the temperature and the
                // icon of this column.
                float centerX = leftMargin + textWidth / 2f + i * 150;
                // The baseline sits one descent above the bottom edge so descenders stay inside
                // the view.
                canvas.drawText(text, centerX - weatherWidth / 2, getHeight() - paint.descent(), paint);
                // 绘制天气图标
                if (weatherIcons != null) {
                    Bitmap weatherBitmap = weatherIcons.get(weatherCode);
                    if (weatherBitmap != null) {
                        // Icons are looked up by weather code and centered on the vertical middle;
                        // codes with no bitmap draw nothing.
                        canvas.drawBitmap(weatherBitmap, centerX - weatherBitmap.getWidth() / 2f, getHeight() / 2 - weatherBitmap.getHeight() / 2, null);
                    }
                }

            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true regardless of the detector's result keeps this view receiving the rest of
        // each touch sequence.
        return true;
    }

    /**
     * Keeps a reference to the caller's list and requests a redraw; null makes onDraw draw
     * nothing.
     */
    public void setOneList(List<OneBean> beans) {
        this.beans = beans;
        invalidate(); // 触发重绘
    }

    public void setWeatherMap(Map<String, Bitmap> map) {
        weatherIcons = map;
        invalidate(); // 触发重绘
    }
}
