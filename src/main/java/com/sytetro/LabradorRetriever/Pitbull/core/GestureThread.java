package com.sytetro.LabradorRetriever.Pitbull.core;

import com.sytetro.LabradorRetriever.Pitbull.MathUtils;
import com.sytetro.LabradorRetriever.Pitbull.Settings;

/**
 * 页面滑动动画线程
 * 负责逐步将背景的页面偏移移动到桌面的页面位置
 */
public class GestureThread extends Thread {

    /**
     * This is the sleep between steps, as in OffsetAnimator.
     */
    final long delayMs = 25L;
    boolean running = true;
    /**
     * Set once the slide offset reaches its target. The engine starts a new thread only when this
     * is true.
     */
    boolean stopped = false;

    public void setRunning(boolean flag){ running = flag; }

    /**
     * 重置页面偏移
     */
    public static void reset() {
        SharedState.setSlideOffset(0.0F);
    }

    /**
     * 计算
     */
    public void step() {
        // The target is read again at each step, since the engine keeps storing the page offset
        // while this thread runs. The scroll room is the scroll width less the width.
        float target = SharedState.getPageOffset() * (SharedState.getScrollWidth() - SharedState.getWidth());
        float offset = SharedState.getSlideOffset();
        float distance = MathUtils.distance(target, offset);
        // Each step closes slideSpeed tenths of the distance, and at least one pixel. When the
        // remaining distance is no more than one step, the offset snaps to the target and never
        // overshoots.
        float toOffset = MathUtils.max(MathUtils.proportion(10.0F, distance, Settings.slideSpeed), 1.0F);
        if (distance <= toOffset) {
            //已经达到目标值可以结束
            SharedState.setSlideOffset(target);
            stopped = true;
            running = false;
        } else if (target > offset) {
            SharedState.setSlideOffset(offset + toOffset);
        } else {
            SharedState.setSlideOffset(offset - toOffset);
        }
    }

    /**
     * 运行
     */
    @Override
    public void run() {
        while (running) {
            try {
                //等待下一帧
                sleep(delayMs);
                this.step();
            } catch (Exception e) {
                // An interrupt while still running just keeps looping. Once running is cleared,
                // the loop exits.
                if (running) {
                    continue;
                }
                break;
            }
        }
    }

}
