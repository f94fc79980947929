package com.sytetro.LabradorRetriever.Pitbull.control;

import com.sytetro.LabradorRetriever.Pitbull.BackgroundLoader;
import com.sytetro.LabradorRetriever.Pitbull.core.SharedState;
import com.sytetro.LabradorRetriever.Pitbull.widgets.input.ParticleBitmaps;
import com.sytetro.LabradorRetriever.Pitbull.widgets.input.ParticleInitializer;
import com.sytetro.LabradorRetriever.Pitbull.widgets.visual.RippleInitializer;

/**
 * 帧控制器
 * 负责每帧绘制时或者动画刷新时的统一控制和调度
 */
public class FrameUpdater {

    /**
     * 完整流程，应用数据并刷新相应的资源
     */
    public static void update(){
        //获取当前帧的数据
        int longSide = (int)SharedState.getLongSide();
        //应用默认数据
        applyValues(longSide);
        //刷新背景
        BackgroundLoader.loadBackground(longSide);
        //刷新粒子动画
        ParticleBitmaps.loadSprites(longSide);
    }

    /**
     * 应用默认数据
     */
    static void applyValues(int n){
        // Puts the parallax offset back to zero before the new background loads, so the background
        // starts unshifted.
        try {
            //初始化删格坐标为0
            SharedState.setRenderX(0);
            SharedState.setRenderY(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新动画
     */
    public static void refresh(){
        // This runs once after each surface change, because onSurfaceChanged sets refreshNeeded.
        // Both effects share one try, so a ripple failure skips the particle step.
        try {
            RippleInitializer.initialize();
            ParticleInitializer.initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
