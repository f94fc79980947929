/*
 * Runs the wallpaper. drawFrame, posted on the service Handler, locks the surface canvas,
 * refreshes screen geometry and loads the background and effects when flagged. It then unpauses
 * idle updates and sensor handling, draws the background followed by the effects, and reposts
 * itself after 16 ms while visible. Surface and visibility callbacks start, pause and stop the
 * LoopThread and the sensor listener. onOffsetsChanged drives a GestureThread for page scrolling,
 * touches go to TouchDispatcher, and preference changes go to Settings.load.
 */
package com.sytetro.LabradorRetriever.Pitbull.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.sytetro.LabradorRetriever.Pitbull.BackgroundLoader;
import com.sytetro.LabradorRetriever.Pitbull.Settings;
import com.sytetro.LabradorRetriever.Pitbull.control.Dispatcher;
import com.sytetro.LabradorRetriever.Pitbull.control.FrameUpdater;
import com.sytetro.LabradorRetriever.Pitbull.control.TouchDispatcher;

/**
 * 壁纸引擎
 * 同壁纸服务通信并管理各个数据的状态，
 * 同时协调各个绘制和状态进行统一初始化
 */
public class WallpaperEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * 壁纸服务
     */
    final CoreWrap wrap;
    private SensorTracker sensors;
    /**
     * Null after onSurfaceDestroyed or onDestroy until onSurfaceCreated starts a new one.
     */
    LoopThread loopThread;
    /**
     * Gates the reposting of drawTask; onVisibilityChanged sets it and onSurfaceDestroyed clears
     * it.
     */
    private boolean visible;
    private SharedPreferences prefs;

    /**
     * 背景绘制器
     */
    private BackgroundRenderer background;

    /**
     * 执行绘画任务
     */
    private final Runnable drawTask = new FrameRunnable(this);
    /**
     * 处理手势
     */
    GestureThread gestureThread = null;

    WallpaperEngine(CoreWrap wp) {
        // Engine is an inner class of WallpaperService, so its superclass constructor must be
        // bound to the enclosing service instance.
        wp.super();
        this.wrap = wp;
        //初始化配置
        this.prefs = this.wrap.getSharedPreferences("WallpaperSeting", Context.MODE_PRIVATE);
        // Registered here and removed in onDestroy; the call that follows passes a null key to
        // load the settings once at construction.
        this.prefs.registerOnSharedPreferenceChangeListener(this);
        //初始化配置内容
        onSharedPreferenceChanged(this.prefs, null);
        //初始化壁纸画笔
        background = new BackgroundRenderer();
        //初始化重力摇晃感应器
        sensors = new SensorTracker(wrap.getApplicationContext());
        //初始化数据
        SharedState.setRenderY(0);
        // Offsets start at 0, so a new engine draws the background unshifted by the sensor.
        SharedState.setRenderX(0);
    }

    /**
     * 绘制一帧壁纸
     */
    public void drawFrame() {
        try {
            //获取壁纸窗口的画布
            SurfaceHolder holder = this.getSurfaceHolder();
            // lockCanvas can return null, for example when the surface is not ready; nothing is
            // then drawn, but the frame is still rescheduled.
            Canvas canvas = holder.lockCanvas();
            // Geometry is taken from the canvas size on every frame, which keeps SharedState in
            // step with the surface being drawn.
            if (canvas != null) {
                //设置当前的画布
                SharedState.setCanvas(canvas);
                //更新界面信息
                ScreenHelper.updateScreenSize(canvas.getHeight(), canvas.getWidth());
                //设置并加载背景
                if (SharedState.isUpdateNeeded()) {
                    // updateNeeded starts true, so the first frame loads the background. It is
                    // cleared before update so the load happens once.
                    SharedState.setUpdateNeeded(false);
                    FrameUpdater.update();
                }
                //刷新动画数据
                if (SharedState.isRefreshNeeded()) {
                    // onSurfaceChanged sets refreshNeeded, so effects are reinitialised once after
                    // each surface change.
                    SharedState.setRefreshNeeded(false);
                    FrameUpdater.refresh();
                }
                //启动传感器动画
                sensors.active = true;
                // Idle updates run only once a frame has drawn; onSurfaceChanged and
                // onVisibilityChanged pause them again.
                loopThread.setPaused(false);
                // The background goes down before dispatchFrame draws the effects.
                background.draw();
                //绘制所有动画帧
                Dispatcher.dispatchFrame();
            }
            //更新画布
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // Removing first keeps at most one draw pending, even when onVisibilityChanged calls
            // drawFrame directly.
            this.wrap.handler.removeCallbacks(this.drawTask);
            if (this.visible) {
                // The 16 ms delay after each frame holds drawing to at most about 60 frames per
                // second.
                wrap.handler.postDelayed(drawTask, 16);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建
     */
    @Override
    public void onCreate(SurfaceHolder holder) {
        try {
            //壁纸服务创建
            super.onCreate(holder);
            //设置触摸事件处理
            this.setTouchEventsEnabled(true);
            //设置上下文
            SharedState.setContext(wrap.getApplicationContext());
            //初始化敏感度
            SharedState.setPageOffset(0.5F);
            //启动处理线程
            loopThread = new LoopThread();
            // LoopThread starts paused, so idle updates wait for the first drawn frame.
            loopThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            //壁纸服务销毁
            super.onDestroy();
            //如果处理线程存在就停止并移除
            if (loopThread != null) {
                // running is cleared before the interrupt so that the woken loop exits.
                loopThread.setRunning(false);
                loopThread.interrupt();
                loopThread = null;
            }
            //同时移除任务信息
            this.prefs.unregisterOnSharedPreferenceChangeListener(this);
            this.sensors.stopAnimator();
            this.wrap.handler.removeCallbacks(this.drawTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置偏移量
     */
    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
        // When all four values are zero, page state is reset through GestureThread.reset; any
        // other combination is treated as a page scroll.
        if (xOffset == 0.0F && yOffset == 0.0F && xStep == 0.0F && yStep == 0.0F) {
            //定位变为0
            try {
                //重置页面坐标
                GestureThread.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //检测当前只要不为0直接重新绘画
            if (SharedState.getMode() != 2) {
                //创建偏移量绘制
                SharedState.setPageOffset(xOffset);
                // Only mode 1 gets here. A GestureThread that has not stopped is left alone, and
                // only pageOffset changes.
                if (this.gestureThread != null && !gestureThread.stopped) {
                } else {
                    // A stopped thread is shut down and replaced, because a Thread can be started
                    // only once.
                    if (gestureThread != null) {
                        //关闭当前页面处理线程
                        this.gestureThread.setRunning(false);
                        this.gestureThread.interrupt();
                        this.gestureThread = null;
                    }
                    //启动手势处理线程
                    this.gestureThread = new GestureThread();
                    gestureThread.stopped = false;
                    this.gestureThread.start();
                }
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // key is null when the constructor calls this directly.
        Settings.load(sharedPreferences, key);
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            super.onSurfaceChanged(holder, format, width, height);
            //暂停处理
            loopThread.setPaused(true);
            // Idle updates stay paused until drawFrame sees this flag, reinitialises the effects
            // and unpauses them.
            SharedState.setRefreshNeeded(true);
            SharedState.setParallax(true);
            //设置横屏竖屏
            ScreenHelper.updateScreenSize(height, width);
            //重新加载背景
            BackgroundLoader.loadBackground((int) SharedState.getLongSide());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        try {
            //初始化平面
            super.onSurfaceCreated(holder);
            // onSurfaceDestroyed ends the loop thread, so a surface created again starts a new one.
            if (loopThread == null) {
                loopThread = new LoopThread();
                loopThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        try {
            //平面销毁
            super.onSurfaceDestroyed(holder);
            //停止传感器动画
            this.sensors.stopAnimator();
            //移除处理线程
            if (loopThread != null) {
                // running is cleared before the interrupt, so the loop ends instead of sleeping
                // on.
                loopThread.setRunning(false);
                loopThread.interrupt();
                loopThread = null;
            }
            // Clearing visible stops drawFrame from reposting itself.
            visible = false;
            //移除定时任务
            this.wrap.handler.removeCallbacks(this.drawTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 触发坐标事件
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        try {
            super.onTouchEvent(event);
            // Every touch is forwarded, and TouchDispatcher acts only on finger-down.
            TouchDispatcher.dispatch(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 可见性
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        try {
            this.visible = visible;
            SharedState.setPaused(visible);
            if (visible) {
                sensors.registerSensor();
                // Drawing a frame directly starts the repost chain, which also reactivates sensor
                // handling and idle updates.
                this.drawFrame();
            } else {
                if (loopThread != null) {
                    this.loopThread.setPaused(true);
                }
                // With a sensor present, this also stops the offset animator and clears active.
                this.sensors.unregisterSensor();
                //移除更新任务的代码
                this.wrap.handler.removeCallbacks(this.drawTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
