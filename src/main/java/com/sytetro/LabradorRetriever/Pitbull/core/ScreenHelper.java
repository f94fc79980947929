/*
 * Stores screen geometry in SharedState: the height, the width, the longer side as both longSide
 * and scrollWidth, and the mode. The mode is 1 when the screen is taller than wide and 2
 * otherwise, so a square screen is mode 2.
 */
package com.sytetro.LabradorRetriever.Pitbull.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.sytetro.LabradorRetriever.Pitbull.MathUtils;

/**
 * 屏幕变换类
 * 检测当前界面的横屏竖屏状态
 */
public class ScreenHelper {

    @SuppressLint("NewApi")
    public static void updateScreenSize(int height,int width){
        // A zero or negative size falls back to the default display, read through getSize where
        // the API has it.
        if(height <= 0 || width <= 0){
            //尺寸无效时从系统获取屏幕尺寸
            try {
                Display display = ((WindowManager) SharedState.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    Point p = new Point();
                    display.getSize(p);
                    width = p.x;
                    height = p.y;
                } else {
                    width = display.getWidth();
                    height = display.getHeight();
                }
            } catch (Exception e) {
                //获取失败时使用默认尺寸
                height = 800;
                // The last resort is a 480 by 800 portrait size.
                width = 480;
            }
        }
        //选取屏幕的宽高
        int maxSize = (int)MathUtils.max(height, width);
        //计算横屏竖屏状态
        int mode = height > width ? 1 : 2;
        //初始化静态修改后的数据
        SharedState.setHeight(height);
        SharedState.setWidth(width);
        SharedState.setLongSide(maxSize);
        SharedState.setScrollWidth(maxSize);
        // For example, height 1920 and width 1080 store longSide 1920 and mode 1.
        SharedState.setMode(mode);
    }

}
