/*
 * Fans frame work out to the effects: each drawn frame renders ripples and then particles, while
 * the idle tick that LoopThread runs off the draw thread only advances particles.
 */
package com.sytetro.LabradorRetriever.Pitbull.control;

import com.sytetro.LabradorRetriever.Pitbull.widgets.input.ParticleManager;
import com.sytetro.LabradorRetriever.Pitbull.widgets.visual.RippleController;

/**
 * 壁纸调度器控制器
 * 负责统一协调和调度绘制壁纸时各个动画的帧绘制和更新
 */
public class Dispatcher {

    /**
     * 调度并绘制所有动画帧
     */
    public static void dispatchFrame(){
        //绘制新的帧
        RippleController.drawRipples();
        ParticleManager.drawParticles();
    }

    /**
     * 在后台线程中更新动画
     */
    public static void dispatchIdle(){
        //更新动画
        ParticleManager.updateParticles();
    }

}
