/*
 * Inflates a layout holding two WindView instances and spins each with its own endless linear
 * rotation animator. Callers pick the pace with setSpeed and start the motion with startWinds, and
 * both methods apply the same setting to the two animators, so the pair turns at one rate.
 */
package com.xc.weather.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.xc.weather.R;

/**
 * 风车自定义视图，由两个风车视图共同构成
 */
public class MyWindView extends FrameLayout {
    // 两个风车视图的属性动画
    public ObjectAnimator firstWindAnimator;
    public ObjectAnimator secondWindAnimator;

    public MyWindView(Context context) {
        this(context, null);
    }

    public MyWindView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWindView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 将风车布局文件加载到风车自定义视图中，内部包含两个风车动画视图
        View view = LayoutInflater.from(context).inflate(R.layout.wind, this, true);
        // 获取两个风车视图
        WindView windView1 = view.findViewById(R.id.wind_view_1);
        WindView windView2 = view.findViewById(R.id.wind_view_2);

        // 自定义旋转动画，0-360度，匀速插值器，即线性动画，循环播放
        // 为两个风车视图设置旋转属性动画
        firstWindAnimator = ObjectAnimator.ofFloat(windView1, "rotation", 0f, 360f);
        firstWindAnimator.setInterpolator(new LinearInterpolator());
        // Each cycle restarts at 0 after reaching 360 degrees, which look the same, so the blades
        // turn without a visible jump.
        firstWindAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        secondWindAnimator = ObjectAnimator.ofFloat(windView2, "rotation", 0f, 360f);
        secondWindAnimator.setInterpolator(new LinearInterpolator());
        secondWindAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    // 外部开始播放风车动画，即开始风车里两个风车动画视图的属性动画
    public void startWinds() {
        // Runs with whatever duration was last set; without a setSpeed call the animators use
        // ObjectAnimator's default.
        firstWindAnimator.start();
        secondWindAnimator.start();
    }

    // 根据外部传递的风力等级设置风车动画的时长
    public void setSpeed(int speed) {
        // Duration is the time for one full turn; thresholds are checked in rising order so the
        // highest one reached wins, e.g. grade 6 passes 3 and 5 and ends at 1000 ms.
        long duration = 2000;
        if (speed >= 3) {
            duration = 1500;
        }
        if (speed >= 5) {
            duration = 1000;
        }
        if (speed >= 8) {
            duration = 500;
        }

        firstWindAnimator.setDuration(duration);
        secondWindAnimator.setDuration(duration);
    }

}
