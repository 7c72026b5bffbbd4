/*
 * Draws one windmill rotor: three curved white blades 120 degrees apart around the view's center,
 * plus a filled center dot whose radius comes from an XML attribute. MyWindView animates the
 * rotation of the whole view, so the drawing itself stays still.
 */
package com.xc.weather.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.xc.weather.R;

/**
 * 风车自定义视图
 * 由三个钩形曲线与一个中心点视图构成
 * 所谓钩形视图就是从某一点逐渐经过另一个控制点到达右边某一点
 */
public class WindView extends View {
    // 绘制视图画笔
    public Paint paint = new Paint();
    // 钩形视图路径
    public Path windPath;

    public int circleRadius;

    public WindView(Context context) {
        this(context, null);
    }

    public WindView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public WindView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);//抗锯齿
        windPath = new Path();
        //从属性 R.styleable.WindView 中读取中心圆点半径，默认 10
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WindView);
        circleRadius = ta.getInteger(R.styleable.WindView_circleRadius, 10);
        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //保存当前的画布状态，不仅包括变换矩阵信息，还包含裁剪区域信息
        canvas.save();
        for (int i = 0; i < 3; i++) {
            //以画布的中心点为风车视图的中心点
            //视图画布每次旋转120°，3条钩形曲线围绕中心点分布，
            //与中心的圆点一起构成风车扇叶
            canvas.rotate(120, getWidth() / 2, getHeight() / 2);

            paint.setColor(Color.WHITE);

            windPath.reset();
            windPath.moveTo(getWidth() / 2, getHeight() / 2);
            // Each blade is a quadratic curve from the center to three-quarters of the width on
            // the center line, bent through a control point at five-eighths width and
            // three-eighths height; integer division applies first, e.g. width 200 gives 200/8*5 =
            // 125. With the paint's default fill style the area between the curve and its chord is
            // filled.
            windPath.quadTo(getWidth() / 8 * 5, getHeight() / 8 * 3, getWidth() / 4 * 3, getHeight() / 2);
            canvas.drawPath(windPath, paint);
        }
        //恢复到最后一次保存画布的状态
        canvas.restore();

        paint.setColor(Color.WHITE);
        // Drawn after restore so the rotations do not apply, covering the point where the three
        // blades meet.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, paint);
    }
}
