/*
 * Task the engine posts on the service Handler; each run draws one frame and prints, rather than
 * rethrows, any exception.
 */
package com.sytetro.LabradorRetriever.Pitbull.core;

/**
 * 帧执行自动程序
 */
class FrameRunnable implements Runnable{


    final WallpaperEngine engine;

    FrameRunnable(WallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        try {
            this.engine.drawFrame();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
