/*
 * Draws one white filled bar centered horizontally, running from the vertical middle of the view
 * down to its bottom edge, with a half-width read once from an XML attribute in the constructor.
 */
package com.xc.weather.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.xc.weather.R;

/**
 * 自定义柱状视图
 * 从视图中部到底部绘制一根居中的白色柱子
 */
public class PillarView extends View {

    public Paint paint = new Paint();

    public int barHalfWidth;

    public PillarView(Context context) {
        this(context, null);
    }

    public PillarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PillarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);

        // When the view is built from code attrs is null and the default below applies.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PillarView);
        // The default half-width of 5 makes the bar 10 pixels wide.
        barHalfWidth = ta.getInteger(R.styleable.PillarView_barHalfWidth, 5);
        // The TypedArray must be recycled after reading so the shared instance can be reused.
        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        // Integer division centers the bar; with width 101 and half-width 5 it spans x 45 to 55.
        canvas.drawRect(getWidth() / 2 - barHalfWidth, getHeight() / 2,
                getWidth() / 2 + barHalfWidth, getHeight(), paint);
    }

}
