/*
 * Wallpaper service that creates a WallpaperEngine per request and owns the Handler that engines
 * use to schedule frames. When destroyed, it runs ResourceReleaser after the framework teardown
 * and prints any exception.
 */
package com.sytetro.LabradorRetriever.Pitbull.core;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;

import com.sytetro.LabradorRetriever.Pitbull.control.ResourceReleaser;

/**
 * 壁纸服务
 * 管理壁纸中动画的调度
 */
public class CoreWrap extends WallpaperService {

    /**
     * 事件处理器
     */
    final Handler handler;

    /**
     * 创建壁纸服务
     */
    public CoreWrap(){
        super();
        // Built in the constructor, so it binds to the thread that constructs the service, and
        // posted frames run there.
        handler = new Handler();
    }

    /**
     * 开启壁纸服务
     */
    @Override
    public void onCreate(){
        try {
            super.onCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭或销毁壁纸服务
     */
    @Override
    public void onDestroy(){
        try {
            //关闭壁纸
            super.onDestroy();
            //释放控制器资源
            ResourceReleaser.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建一个引擎
     */
    @Override
    public WallpaperService.Engine onCreateEngine(){
        return new WallpaperEngine(this);
    }

}
