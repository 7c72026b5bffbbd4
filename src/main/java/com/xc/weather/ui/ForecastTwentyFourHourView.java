/*
 * Draws a horizontally scrollable daily forecast in columns 250 pixels apart: date and day weather
 * at the top with the day icon below, night weather and wind at the bottom with the night icon
 * above, and a chart of daily highs and lows between the two icons. setTwentyFourList stores the
 * list and derives avg and maxDegreeRange, which onDraw uses to place each temperature point
 * relative to the vertical middle. Scrolling works as a GestureDetector clamping scrollOffset to
 * scrollRange, which is recomputed from the measured date label width while drawing. Temperatures
 * must be integer strings because both setTwentyFourList and onDraw read them with
 * Integer.parseInt.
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

import com.xc.weather.bean.TwentyFourBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ForecastTwentyFourHourView extends View {
    public Paint paint = new Paint();
    public GestureDetector gestureDetector;
    public List<TwentyFourBean> forecasts; // 存储逐日预报列表数据
    public int scrollOffset; // 滚动偏移量
    public int scrollRange; // 滚动范围
    public SimpleDateFormat dayFormat;
    public SimpleDateFormat dateFormat;
    public Map<String, Bitmap> weatherIcons; // 存储天气图标
    /**
     * Largest single-day gap between maximum and minimum; it is never reset, so it holds the
     * largest gap across every list passed in.
     */
    public int maxDegreeRange;
    /**
     * Temperature level placed at the vertical middle of the view; points above it rise and points
     * below it fall.
     */
    public int avg;

    public ForecastTwentyFourHourView(Context context) {
        this(context, null);
    }

    public ForecastTwentyFourHourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForecastTwentyFourHourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        // 初始化时创建手势检测器
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // 限制滚动范围
                scrollOffset += distanceX;
                scrollOffset = Math.max(0, Math.min(scrollOffset, scrollRange));
                invalidate(); // 触发重绘
                return true;
            }
        });
        // 初始化日期格式化对象
        dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        dateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINESE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 按滚动偏移量平移绘制内容
        canvas.translate(-scrollOffset, 0);
        if (forecasts != null) {
            // Chart bounds taken from the bottom of the latest day icon and the top of the latest
            // night icon; they stay 0 until an icon is drawn and otherwise carry over from earlier
            // columns.
            int iconBottomY = 0;
            int iconTopY = 0;
            for (int i = 0; i < forecasts.size(); i++) {
                int leftMargin = 20;
                TwentyFourBean forecast = forecasts.get(i);
                String dateText = forecast.getTime();
                // 白天部分
                String dayWeatherText = forecast.getDay_weather();
                String dayWeatherCode = forecast.getDay_weather_code();
                // 夜晚部分
                String nightWindDirectionText = forecast.getNight_wind_direction() ;
                String nightWindPowerText = forecast.getNight_wind_power() ;
                String nightWeatherText = forecast.getNight_weather();
                String nightWeatherCode = forecast.getNight_weather_code();
                String maxDegreeText = forecast.getMax_degree() ;
                String minDegreeText = forecast.getMin_degree() ;
                paint.setTextSize(40);
                paint.setColor(Color.WHITE);
                float textWidth = 0;
                try {
                    // If the date fails to parse, textWidth stays 0 and every element of this
                    // column centers on its left margin.
                    Date date = dayFormat.parse(dateText);
                    String dateWeatherText ;
                    if (date != null) {
                        dateWeatherText = dateFormat.format(date);
                        canvas.drawText(dateWeatherText, i * 250 + leftMargin, paint.descent() - paint.ascent(), paint);
                        textWidth = paint.measureText(dateWeatherText);
                        // Same scroll extent as the hourly strip but with 250-pixel columns; e.g.
                        // 7 days, a 150-pixel label and a 1080-pixel view give 150-1080+40+6*250 =
                        // 610.
                        scrollRange = (int) (textWidth - getWidth() +leftMargin*2 + (forecasts.size()-1)*250);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                paint.setTextSize(40);
                paint.setColor(Color.WHITE);
                float dayWeatherWidth = paint.measureText(dayWeatherText);
                // Center line of the column; all later text, icons and temperature points of this
                // column are placed on it.
                float centerX = leftMargin + textWidth / 2f + i * 250;
                // Day weather text sits on the second text row, with its baseline at twice the
                // line height.
                canvas.drawText(dayWeatherText, centerX - dayWeatherWidth / 2, (paint.descent() - paint.ascent())*2, paint);
                if (weatherIcons != null) {
                    Bitmap bitmap = weatherIcons.get(dayWeatherCode);
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, centerX - (bitmap.getWidth() / 2f), (paint.descent() - paint.ascent())*2, null);
                        // Bottom of the day icon, whose top is placed at the second text baseline;
                        // this becomes the chart's upper bound.
                        iconBottomY = (int) (bitmap.getHeight()+(paint.descent() - paint.ascent())*2);
                    }
                }

                paint.setTextSize(40);
                paint.setColor(Color.WHITE);
                String nightWind = nightWindDirectionText +" "+ nightWindPowerText+"级";
                float nightWindWidth = paint.measureText(nightWind);
                // Wind direction and grade form the bottom row, one descent above the view's
                // bottom edge.
                canvas.drawText(nightWind, centerX - nightWindWidth / 2, getHeight() - paint.descent(), paint);

                // 夜晚天气
                float weatherPartWidth = paint.measureText(nightWeatherText);
                // Night weather text sits one line height above the wind row.
                canvas.drawText(nightWeatherText, centerX - weatherPartWidth / 2, getHeight() - paint.descent() - (paint.descent() - paint.ascent()), paint);
                // 只绘制存在的天气图标
                if (weatherIcons != null ) {
                    Bitmap nightWeatherBitmap = weatherIcons.get(nightWeatherCode);
                    if (nightWeatherBitmap != null ) {
                       canvas.drawBitmap(nightWeatherBitmap, centerX - (nightWeatherBitmap.getWidth() / 2f), getHeight() - paint.descent() - (paint.descent() - paint.ascent())*3, null);
                        // The night icon's top is three line heights above the bottom baseline,
                        // and that edge becomes the chart's lower bound.
                        iconTopY = (int) (getHeight() - paint.descent() - (paint.descent() - paint.ascent())*3  );
                    }
                }
                // 按两个图标之间的高度计算温度点的纵向比例并画圆
                int heightDifference = iconTopY - iconBottomY; // 两个图标相对高度
                // Pixels per degree in integer arithmetic: the space between the icons divided by
                // the widest daily gap plus 15; e.g. 400 pixels and a widest gap of 10 give 400/25
                // = 16, while a space under maxDegreeRange+15 pixels gives 0 and puts every point
                // on the middle line.
                int scale = heightDifference / (maxDegreeRange + 15);
                // Maximum point: each degree above avg lifts it scale pixels above the middle;
                // e.g. max 28, avg 20 and scale 16 put it 128 pixels up.
                int circleY = getHeight() / 2 - (Integer.parseInt(maxDegreeText) - avg) * scale;
                int radius = 5; // 圆圈半径
                canvas.drawCircle(centerX, circleY, radius, paint);
                // The minimum point mirrors this: each degree below avg drops it scale pixels
                // below the middle.
                circleY = getHeight() / 2 + (avg - Integer.parseInt(minDegreeText)) * scale;
                canvas.drawCircle(centerX, circleY, radius, paint);
                // Both labels start at the dot's x; the high label ends one descent above its dot
                // and the low label's baseline is one line height below its dot.
                canvas.drawText(maxDegreeText + "°", centerX, getHeight() / 2f - (Integer.parseInt(maxDegreeText) - avg) * scale - paint.descent(), paint);
                canvas.drawText(minDegreeText + "°", centerX, paint.descent() - paint.ascent() + getHeight() / 2f + (avg - Integer.parseInt(minDegreeText)) * scale, paint);
                // Stroke width matters only for the connecting lines, since text and circles use
                // the paint's default fill style.
                paint.setStrokeWidth(5);

                if (i > 0) {
                    TwentyFourBean previousBean = forecasts.get(i - 1);
                    String previousMaxDegree = previousBean.getMax_degree();
                    // Each column links its dots back to the previous column's dots, with the
                    // previous center rebuilt from (i-1)*250 and this column's label width, so the
                    // first column draws only dots.
                    canvas.drawLines(new float[]{centerX, getHeight() / 2 - (Integer.parseInt(maxDegreeText) - avg) * scale, (i - 1) * 250 + leftMargin + textWidth / 2f, getHeight() / 2 - (Integer.parseInt(previousMaxDegree) - avg) * scale}, paint);
                    String previousMinDegree = previousBean.getMin_degree();
                    canvas.drawLines(new float[]{centerX, getHeight() / 2 + (avg - Integer.parseInt(minDegreeText)) * scale, (i - 1) * 250 + leftMargin + textWidth / 2f, getHeight() / 2 + (avg - Integer.parseInt(previousMinDegree)) * scale}, paint);
                }

            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of each touch sequence coming to this view for the
        // detector.
        return true;
    }

    /**
     * Needs a non-null list whose max_degree and min_degree strings all parse as integers; an
     * empty list throws ArithmeticException at the division by size.
     */
    public void setTwentyFourList(List<TwentyFourBean> forecasts) {
        this.forecasts = forecasts;
        // 计算平均温度，方便后续绘图时的比例缩放
        int sumMax = 0;
        int sumMin = 0;
        for (int i = 0; i < forecasts.size(); i++) {
            TwentyFourBean forecast = forecasts.get(i);
            String dayMaxDegree = forecast.getMax_degree();
            String dayMinDegree = forecast.getMin_degree();

            int dayMaxDegreeNum = Integer.parseInt(dayMaxDegree);
            int dayMinDegreeNum = Integer.parseInt(dayMinDegree);
            // Each value is halved with integer division before summing, so a day adds roughly the
            // midpoint of its range; e.g. max 29 and min 18 add 14 + 9 = 23.
            sumMax += dayMaxDegreeNum / 2;
            sumMin += dayMinDegreeNum / 2;
            if (maxDegreeRange < (dayMaxDegreeNum - dayMinDegreeNum)) {
                maxDegreeRange = dayMaxDegreeNum - dayMinDegreeNum;
            }
        }
        // Integer mean over the days, truncated toward zero; e.g. days contributing 23 and 20 give
        // 43/2 = 21.
        avg = (sumMax + sumMin) / forecasts.size();
        invalidate(); // 触发重绘
    }

    /**
     * Replaces the icon map keyed by weather code; codes missing from it draw no icon.
     */
    public void setWeatherMap(Map<String, Bitmap> map) {
        weatherIcons = map;
        invalidate(); // 触发重绘
    }
}
