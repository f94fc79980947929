/*
 * Static state shared by the engine, the loop and animator threads, and the renderers. Every
 * accessor is synchronized on the class, so each single get or set is atomic. A get followed by a
 * set, though, is two separately locked steps that other threads can interleave.
 */
package com.sytetro.LabradorRetriever.Pitbull.core;

import android.content.Context;
import android.graphics.Canvas;

public class SharedState {

    /**
     * Set from the engine's onCreate; ScreenHelper uses it to reach the window service.
     */
    private static Context context;

    /**
     * Replaced by the locked canvas at the start of each drawn frame and never cleared, so it is
     * valid only while that frame is being drawn.
     */
    private static Canvas canvas;     // 当前绘制画布
    /**
     * Holds the xOffset from onOffsetsChanged in mode 1, and the engine's onCreate sets it to 0.5.
     */
    private static float pageOffset = 0.5F;
    /**
     * ScreenHelper sets this to 1 when the screen is taller than wide and to 2 otherwise;
     * rendering and page-offset handling branch on it.
     */
    private static int mode = 1;
    /**
     * ScreenHelper stores the longer screen side here. Loaders and OffsetAnimator read it as the
     * side of a square that covers the screen.
     */
    private static float longSide = 0.0F;
    /**
     * BackgroundRenderer starts the bitmap this many pixels up and left, and sensor offsets are
     * scaled against it.
     */
    private static float parallaxMargin = 100F;

    /**
     * Current parallax offset, written by OffsetAnimator and reset to 0 by the engine constructor
     * and FrameUpdater.
     */
    private static float renderX = 0.0F;
    private static float renderY = 0.0F;

    /**
     * ScreenHelper stores the longer screen side here; the slide spans it less the width.
     */
    private static float scrollWidth = 0.0F;
    private static float scrollY = 0.0F;

    /**
     * ScreenHelper stores the screen's width and height here.
     */
    private static float width = 0.0F;
    private static float height = 0.0F;

    /**
     * BackgroundRenderer reads this in place of scrollY when Settings.slideEnabled is true.
     */
    private static float slideOffset = 0.0F;
    private static float pivotY = 0.0F;

    /**
     * Receives the visibility flag from onVisibilityChanged, so it is true while visible.
     */
    private static boolean paused = false;
    private static boolean parallax = true;
    /**
     * Each onSurfaceChanged sets this again, and drawFrame clears it before running
     * FrameUpdater.refresh.
     */
    private static boolean refreshNeeded = true;
    private static boolean updateNeeded = true;

    public static synchronized float getLongSide() { return longSide; }
    public static synchronized void setLongSide(float longSide) { SharedState.longSide = longSide; }

    public static synchronized int getMode() { return mode; }
    public static synchronized void setMode(int mode) { SharedState.mode = mode; }

    public static synchronized Context getContext() { return context; }
    public static synchronized void setContext(Context ctx) { context = ctx; }

    public static synchronized Canvas getCanvas() { return canvas; }
    public static synchronized void setCanvas(Canvas canvas) { SharedState.canvas = canvas; }

    public static synchronized void setPaused(boolean paused) { SharedState.paused = paused; }

    public static synchronized float getScrollWidth() { return scrollWidth; }
    public static synchronized void setScrollWidth(float scrollWidth) { SharedState.scrollWidth = scrollWidth; }

    public static synchronized boolean isRefreshNeeded() { return refreshNeeded; }
    public static synchronized void setRefreshNeeded(boolean refreshNeeded) { SharedState.refreshNeeded = refreshNeeded; }

    public static synchronized float getSlideOffset() { return slideOffset; }
    public static synchronized void setSlideOffset(float slideOffset) { SharedState.slideOffset = slideOffset; }

    public static synchronized boolean isParallax() { return parallax; }
    public static synchronized void setParallax(boolean parallax) { SharedState.parallax = parallax; }

    public static synchronized float getScrollY() { return scrollY; }
    public static synchronized void setScrollY(float scrollY) { SharedState.scrollY = scrollY; }

    public static synchronized void setPivotY(float pivotY) { SharedState.pivotY = pivotY; }

    public static synchronized boolean isUpdateNeeded() { return updateNeeded; }
    public static synchronized void setUpdateNeeded(boolean updateNeeded) { SharedState.updateNeeded = updateNeeded; }

    public static synchronized float getWidth() { return width; }
    public static synchronized void setWidth(float v) { SharedState.width = v; }

    public static synchronized float getHeight() { return height; }
    public static synchronized void setHeight(float v) { SharedState.height = v; }

    public static synchronized float getPageOffset() { return pageOffset; }
    public static synchronized void setPageOffset(float v) { SharedState.pageOffset = v; }

    public static synchronized float getRenderX() { return renderX; }
    public static synchronized void setRenderX(float v) { renderX = v; }

    public static synchronized float getRenderY() { return renderY; }
    public static synchronized void setRenderY(float v) { renderY = v; }

    public static synchronized float getParallaxMargin() { return parallaxMargin; }
    public static synchronized void setParallaxMargin(float v) { parallaxMargin = v; }
}
