package com.sytetro.LabradorRetriever.Pitbull.core;

import android.content.Context;
import android.graphics.Canvas;

/**
 * This is static state shared by the handler thread, LoopThread and OffsetAnimator. Each accessor
 * is synchronized on the class, so a single read or write is atomic, but a read followed by a
 * write is not.
 */
public class SharedState {

    private static Context context;

    /**
     * The canvas is only valid between lockCanvas and unlockCanvasAndPost in drawFrame.
     */
    private static Canvas canvas;     // 当前绘制画布
    private static float sensitivity = 0.5F;
    /**
     * Mode is 1 when height is greater than width and 2 otherwise, as set by ScreenHelper.
     * BackgroundRenderer and onOffsetsChanged branch on it.
     */
    private static int mode = 1;
    /**
     * ScreenHelper stores the longer screen side here. Loaders and OffsetAnimator read it as the
     * side of a square that covers the screen.
     */
    private static float frameTime = 0.0F;
    /**
     * BackgroundRenderer starts the bitmap minus this many pixels on each axis, and sensor offsets
     * are scaled against it.
     */
    private static float maxSpeed = 100F;

    private static float renderX = 0.0F;
    private static float renderY = 0.0F;

    /**
     * ScreenHelper stores the longer screen side here.
     */
    private static float scrollX = 0.0F;
    private static float scrollY = 0.0F;

    /**
     * ScreenHelper stores the width in speedBias and the height in tilt.
     */
    private static float speedBias = 0.0F;
    private static float tilt = 0.0F;

    private static float scale = 0.0F;
    private static float pivotY = 0.0F;

    private static boolean paused = false;
    private static boolean parallax = true;
    /**
     * Starting true makes the first drawn frame reinitialise the effects.
     */
    private static boolean touchEnabled = true;
    /**
     * Starting true makes the first drawn frame load the background.
     */
    private static boolean scrolling = true;

    public static synchronized float getFrameTime() { return frameTime; }
    public static synchronized void setFrameTime(float frameTime) { SharedState.frameTime = frameTime; }

    public static synchronized int getMode() { return mode; }
    public static synchronized void setMode(int mode) { SharedState.mode = mode; }

    public static synchronized Context getContext() { return context; }
    public static synchronized void setContext(Context ctx) { context = ctx; }

    public static synchronized Canvas getCanvas() { return canvas; }
    public static synchronized void setCanvas(Canvas canvas) { SharedState.canvas = canvas; }

    public static synchronized void setPaused(boolean paused) { SharedState.paused = paused; }

    public static synchronized float getScrollX() { return scrollX; }
    public static synchronized void setScrollX(float scrollX) { SharedState.scrollX = scrollX; }

    public static synchronized boolean isTouchEnabled() { return touchEnabled; }
    public static synchronized void setTouchEnabled(boolean touchEnabled) { SharedState.touchEnabled = touchEnabled; }

    public static synchronized float getScale() { return scale; }
    public static synchronized void setScale(float scale) { SharedState.scale = scale; }

    public static synchronized boolean isParallax() { return parallax; }
    public static synchronized void setParallax(boolean parallax) { SharedState.parallax = parallax; }

    public static synchronized float getScrollY() { return scrollY; }
    public static synchronized void setScrollY(float scrollY) { SharedState.scrollY = scrollY; }

    public static synchronized void setPivotY(float pivotY) { SharedState.pivotY = pivotY; }

    public static synchronized boolean isScrolling() { return scrolling; }
    public static synchronized void setScrolling(boolean scrolling) { SharedState.scrolling = scrolling; }

    public static synchronized float getSpeedBias() { return speedBias; }
    public static synchronized void setSpeedBias(float v) { SharedState.speedBias = v; }

    public static synchronized float getTilt() { return tilt; }
    public static synchronized void setTilt(float v) { SharedState.tilt = v; }

    public static synchronized float getSensitivity() { return sensitivity; }
    public static synchronized void setSensitivity(float v) { SharedState.sensitivity = v; }

    public static synchronized float getRenderX() { return renderX; }
    public static synchronized void setRenderX(float v) { renderX = v; }

    public static synchronized float getRenderY() { return renderY; }
    public static synchronized void setRenderY(float v) { renderY = v; }

    public static synchronized float getMaxSpeed() { return maxSpeed; }
    public static synchronized void setMaxSpeed(float v) { maxSpeed = v; }
}
