/*
 * Eases the parallax view offset toward a target on its own thread. Every 25 ms it re-reads the
 * longer screen side, moves the SensorTracker's offsetX and offsetY one step toward targetX and
 * targetY, and publishes them as SharedState renderX and renderY. SensorTracker retargets it while
 * it runs and replaces it once it has finished. The thread stops itself when both axes reach the
 * target, or when running is cleared.
 */
package com.sytetro.LabradorRetriever.Pitbull.core;

import com.sytetro.LabradorRetriever.Pitbull.MathUtils;

/**
 * 视角偏移动画线程
 * 负责逐步将视角偏移移动到目标值
 */
public class OffsetAnimator extends Thread {

    /**
     * 所属的传感器事件
     */
    final SensorTracker tracker;

    /**
     * 目标偏移
     */
    float targetX, targetY;
    final long delayMs;
    float longSide;
    boolean running;

    final int[] speeds;

    public OffsetAnimator(SensorTracker tracker) {
        super();
        this.targetX = 0.0F;
        this.targetY = 0.0F;
        this.delayMs = 25L;
        this.tracker = tracker;
        this.running = true;
        // 800 is only the first value. run replaces it with SharedState.getLongSide, the
        // longer screen side, before every step.
        this.longSide = 800.0F;
        this.speeds = new int[]{400, 200, 106};
    }

    public void setTarget(float tx, float ty) {
        this.targetX = tx;
        this.targetY = ty;
    }

    /**
     * 计算
     */
    public void step() {
        int compX = 0;
        int compY = 0;
        // For example, a longer side of 1920 gives 19.2.
        float conversion = this.longSide / 100.0F;
        float distanceX = MathUtils.distance(targetX, tracker.offsetX);
        // The step depends on the margin, the remaining gap and conversion, so it is recomputed
        // every step as the gap shrinks.
        float toOffsetX = MathUtils.proportion(SharedState.getParallaxMargin(), distanceX, conversion);
        // Within one step of the target, the axis lands exactly on it instead of stepping past.
        if (distanceX <= toOffsetX) {
            //已经达到目标值可以结束
            tracker.offsetX = targetX;
            compX = 1;
        } else {
            //进行差距计算
            if (targetX > tracker.offsetX) {
                //向目标值增加
                tracker.offsetX += toOffsetX;
            } else {
                //向目标值减少
                tracker.offsetX -= toOffsetX;
            }
        }
        //计算y轴
        float distanceY = MathUtils.distance(targetY, tracker.offsetY);
        float toOffsetY = MathUtils.proportion(SharedState.getParallaxMargin(), distanceY, conversion);
        if (distanceY <= toOffsetY) {
            //已经达到目标值可以结束
            tracker.offsetY = targetY;
            compY = 1;
        } else {
            //进行差距计算
            if (targetY > tracker.offsetY) {
                //向目标值增加
                tracker.offsetY += toOffsetY;
            } else {
                //向目标值减少
                tracker.offsetY -= toOffsetY;
            }
        }
        //设置当前的视角
        SharedState.setRenderX(tracker.offsetX);
        SharedState.setRenderY(tracker.offsetY);
        //两个方向都到达目标时结束定时器
        if (compX + compY >= 2) {
            // Reached only when both axes landed in this same step; the run loop then ends.
            running = false;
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
                // Re-read each step, so a rotation changes the step size mid-animation.
                longSide = SharedState.getLongSide();
                //开始计算实际的坐标点
                this.step();
            } catch (Exception e) {
                // stopAnimator clears running before it interrupts, so its interrupt ends the
                // loop; an interrupt while running is still true is ignored.
                if (running) {
                    continue;
                }
                break;
            }
        }
    }

}
