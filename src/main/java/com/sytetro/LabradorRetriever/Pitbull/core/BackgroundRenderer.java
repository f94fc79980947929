/*
 * Draws the background bitmap onto the SharedState canvas each frame through a reused Matrix. The
 * bitmap is placed from the parallax margin, the sensor-driven renderX and renderY, and the slide
 * or scroll position.
 */
package com.sytetro.LabradorRetriever.Pitbull.core;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.sytetro.LabradorRetriever.Pitbull.BackgroundLoader;
import com.sytetro.LabradorRetriever.Pitbull.Settings;

public class BackgroundRenderer {

    Matrix matrix;

    BackgroundRenderer(){
        this.matrix = new Matrix();
    }



    public void draw(){
        try {
            Canvas canvas = SharedState.getCanvas();
            float margin = SharedState.getParallaxMargin();
            // The bitmap starts parallaxMargin pixels up and left, for example at -100,-100, which
            // leaves room for the parallax shift.
            float dx = 0.0F - margin;
            float dy = 0.0F - margin;
            float slideX = 0.0F;
            if (SharedState.getMode() == 1) {
                // In mode 1 the whole canvas shifts left as the slide offset grows, or as scrollY
                // grows when sliding is off in Settings.
                slideX = Settings.slideEnabled ? SharedState.getSlideOffset() * -1 : SharedState.getScrollY() * -1;
                dx += SharedState.getRenderX();
                dy -= SharedState.getRenderY();
            } else {
                // In mode 2 the axes swap: renderY moves the bitmap on x, renderX moves it on y,
                // and scrollY also lifts it.
                dx -= SharedState.getRenderY();
                dy -= SharedState.getScrollY();
                dy -= SharedState.getRenderX();
            }
            //进行绘画
            canvas.translate(slideX, 0);
            this.matrix.reset();
            this.matrix.postTranslate(dx, dy);
            // preScale applies before the translation, so the bitmap is scaled about its corner
            // and then moved: scale 2 with dx = -100 puts the corner at -100, not -200.
            this.matrix.preScale(BackgroundLoader.backgroundScale, BackgroundLoader.backgroundScale);
            canvas.drawBitmap(BackgroundLoader.background, this.matrix, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
