/*
 * Draws a sunrise-to-sunset dial: a dashed half circle over the top of a square dial, a solid arc
 * and a dot tracking today's daylight progress from 0 to 100, and sunrise and sunset labels under
 * its two ends. onMeasure sizes the dial to the shorter side and setRiseList supplies the data.
 * onDraw finds the entry dated today, derives targetProgress from the current time, then raises
 * currentProgress by one per frame with a 20 ms delayed redraw until it reaches the target. With
 * no list it shows fixed 06:00 and 18:00 labels and the progress stays where it is.
 */
package com.xc.weather.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.xc.weather.bean.RiseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RiseView extends View {

    public Paint paint = new Paint();
    /**
     * Dashes of 15 pixels with 10-pixel gaps, used for the full half-circle track.
     */
    public DashPathEffect dashPathEffect = new DashPathEffect(new float[]{15, 10}, 0);
    /**
     * Dial diameter in pixels, set in onMeasure from the shorter measured side.
     */
    public int dialSize;
    /**
     * Progress shown in this frame, 0 to 100, where 100 maps to 180 degrees of arc.
     */
    public int currentProgress;
    /**
     * Value currentProgress climbs toward; it only ever increments, so a smaller target leaves it
     * where it is.
     */
    public int targetProgress;
    public List<RiseBean> riseSetList; // 存储日出日落列表数据

    public RiseView(Context context) {
        this(context, null);
    }

    public RiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        // The same paint carries the dash from the previous frame, so the effect is cleared before
        // the solid arc.
        paint.setPathEffect(null);
        // The solid arc starts at 180 degrees, the left end, and sweeps clockwise 1.8 degrees per
        // point over the top; at 50 it covers 90 degrees and ends at the top.
        canvas.drawArc(getWidth() / 2f - dialSize / 2f, getHeight() / 10f,
                getWidth() / 2f + dialSize - dialSize / 2f, getHeight() / 10 + dialSize,
                180, 1.8f * currentProgress, false, paint);
        paint.setPathEffect(dashPathEffect);
        canvas.drawArc(getWidth() / 2f - dialSize / 2f, getHeight() / 10f,
                getWidth() / 2f + dialSize - dialSize / 2f, getHeight() / 10 + dialSize,
                180, 180, false, paint);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // The dot sits on the circle at the arc's end angle, turned into radians with 3.14 for pi;
        // e.g. progress 50 gives 270 degrees, cos about 0 and sin about -1, putting the dot at the
        // top of the dial.
        int dotCenterX = (int) (getWidth() / 2f + dialSize / 2f * Math.cos((currentProgress * 1.8 + 180.0) * 3.14 / 180.0));
        int dotCenterY = (int) (dialSize / 2f + getHeight() / 10f + dialSize / 2f * Math.sin((currentProgress * 1.8 + 180.0) * 3.14 / 180.0));
        canvas.drawCircle(dotCenterX, dotCenterY, 25, paint);

        paint.setTextSize(50);
        // 日出日落文字统一按固定文本宽度居中
        float riseTextWidth = paint.measureText("日出 06:00");
        // Labels sit one text line plus 25 pixels below the dial's horizontal diameter.
        float riseItemHeight = 25 + (paint.descent() - paint.ascent());

        if (riseSetList != null) {
            for (int i = 0; i < riseSetList.size(); i++) {
                RiseBean sunriseSet = riseSetList.get(i);
                String sunrise = sunriseSet.getSunrise();
                String sunset = sunriseSet.getSunset();
                String riseTime = sunriseSet.getTime();
                long currentTime = System.currentTimeMillis();
                // Today as yyyyMMdd; an entry is used only when its time string equals it exactly,
                // and if several match the last one sets the target.
                String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE).format(currentTime);
                if (riseTime.equals(today)) {
                    // 绘制日出文字
                    String riseText = "日出 " + sunrise;
                    canvas.drawText(riseText, getWidth() / 2f - dialSize / 2f - riseTextWidth / 2, getHeight() / 10f + dialSize / 2f + riseItemHeight, paint);
                    // 绘制日落文字
                    String setText = "日落 " + sunset;
                    canvas.drawText(setText, getWidth() / 2f + dialSize / 2f - riseTextWidth / 2, getHeight() / 10f + dialSize / 2f + riseItemHeight, paint);
                    // 计算目标进度
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHH:mm:ss", Locale.CHINESE);
                    // If parsing fails the target stays 100, a fully drawn arc.
                    int progress = 100;
                    try {
                        Date riseDate = simpleDateFormat.parse(riseTime + sunrise + ":00");
                        Date setDate = simpleDateFormat.parse(riseTime + sunset + ":00");
                        if (riseDate != null && setDate != null) {
                            long sunriseTimestamp = riseDate.getTime();
                            long sunsetTimestamp = setDate.getTime();
                            long currentTimestamp = System.currentTimeMillis();
                            if (currentTimestamp < sunriseTimestamp) {
                                progress = 0;
                            } else if (currentTimestamp > sunsetTimestamp) {
                                progress = 100;
                            } else {
                                // Share of daylight passed, truncated to int; e.g. 3 hours after a
                                // 06:00 sunrise with an 18:00 sunset gives 3/12*100 = 25.
                                progress = (int) (((float) (currentTimestamp - sunriseTimestamp) / (sunsetTimestamp - sunriseTimestamp)) * 100);
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    targetProgress = progress;
                }
            }
        } else {
            // 绘制固定的日出文字
            String riseText = "日出 06:00";
            canvas.drawText(riseText, getWidth() / 2f - dialSize / 2f - riseTextWidth / 2, getHeight() / 10f + dialSize / 2f + riseItemHeight, paint);
            // 绘制固定的日落文字
            String setText = "日落 18:00";
            canvas.drawText(setText, getWidth() / 2f + dialSize / 2f - riseTextWidth / 2, getHeight() / 10f + dialSize / 2f + riseItemHeight, paint);
        }

        // Each frame moves one point and schedules the next after 20 ms, so 0 to 100 takes about 2
        // seconds of redraws.
        if (currentProgress < targetProgress) {
            currentProgress++;
            postInvalidateDelayed(20);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The dial is a square on the shorter side of the size the parent offers; the view's own
        // measured size is left to the default.
        int shorterSide = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        dialSize = shorterSide;
    }


    /**
     * Stores the list and redraws; the new target is only computed inside onDraw.
     */
    public void setRiseList(List<RiseBean> riseSetList) {
        this.riseSetList = riseSetList;
        invalidate(); // 触发重绘
    }
}
