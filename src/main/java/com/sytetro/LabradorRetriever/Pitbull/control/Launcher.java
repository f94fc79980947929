package com.sytetro.LabradorRetriever.Pitbull.control;

import com.sytetro.LabradorRetriever.Pitbull.BackgroundLoader;
import com.sytetro.LabradorRetriever.Pitbull.widgets.input.ParticleBitmaps;

/**
 * 壁纸启动器控制器
 * 负责在壁纸服务销毁时统一释放各资源
 */
public class Launcher {

    /**
     * 壁纸服务销毁时释放资源
     */
    public static void start(){
        //回收背景
        BackgroundLoader.recycleBackground();
        //回收粒子动画的图片
        ParticleBitmaps.recycleSprites();
    }

}
