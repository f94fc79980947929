/*
 * Turns a finger-down touch into pending effects by handing its x and y to both the particle
 * effect and the ripple effect. Moves, lifts and any other action are ignored.
 * WallpaperEngine.onTouchEvent calls it for every touch.
 */
package com.sytetro.LabradorRetriever.Pitbull.control;

import android.view.MotionEvent;

import com.sytetro.LabradorRetriever.Pitbull.widgets.input.Particle;
import com.sytetro.LabradorRetriever.Pitbull.widgets.visual.Ripple;

/**
 * 壁纸触摸事件调度器类
 * 负责统一调度主屏幕点击时候动画效果的初始化
 */
public class TouchDispatcher {

    /**
     * 新增一个交互事件
     * @param event 触摸事件
     */
    public static void dispatch(MotionEvent event){
        //获取点击位置的坐标
        float dx = event.getX();
        float dy = event.getY();
        //监听是否手指按下
        boolean isDown = event.getAction() == MotionEvent.ACTION_DOWN;
        //设置点击的位置
        if (isDown) {
            //设置交互动画
            Particle.setPending(isDown, dx, dy);
        }
        if (isDown) {
            Ripple.setPending(isDown, dx, dy);
        }
    }

}
