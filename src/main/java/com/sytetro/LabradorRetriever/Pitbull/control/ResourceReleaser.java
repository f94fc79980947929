package com.sytetro.LabradorRetriever.Pitbull.control;

import com.sytetro.LabradorRetriever.Pitbull.BackgroundLoader;
import com.sytetro.LabradorRetriever.Pitbull.widgets.input.ParticleBitmaps;

/**
 * 壁纸资源释放器
 * 负责在壁纸服务销毁时统一释放各资源
 */
public class ResourceReleaser {

    /**
     * 壁纸服务销毁时释放资源
     */
    public static void release(){
        //回收背景
        BackgroundLoader.recycleBackground();
        //回收粒子动画的图片
        ParticleBitmaps.recycleSprites();
    }

}
