/*
 * Draws expanding ring ripples from two reusable slots, picked in turn by the static index that
 * each start advances. A touch stored with setPending starts the current slot if it is free, and
 * tick starts one at a random point after a countdown. Each draw paints a band of concentric
 * circles and moves it outward until progress passes ringRadius.
 */
package com.sytetro.LabradorRetriever.Pitbull.widgets.visual;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sytetro.LabradorRetriever.Pitbull.Settings;
import com.sytetro.LabradorRetriever.Pitbull.core.SharedState;

import java.util.Random;

public class Ripple {
	
    
    public static Ripple[] ripples = new Ripple[2];

    
    public static int index = 0;
    
    
    static boolean pending = false;
    
    
    static float pendingX = 0;
    
    
    static float pendingY = 0;
    
    
    /**
     * Frames left before tick may start a random ripple; reset to 25..49 after each start.
     */
    private static int spawnCountdown = 25;
    
    
    static int ringWidth = 50;
    
    
    static int ringRadius = 100;
    
    
    static int ringSpeed = 8;
    
    
    int layer = 1;
    
    
    boolean alive = false;
    
    
    float centerX = 0;
    
    
    float centerY = 0;
    
    
    int progress = 0;

    
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    

    public static void spawnPending() {
            if (!ripples[index].alive && pending) {
               ripples[index].start(pendingX, pendingY);
            }
    }
    
    
    /**
     * Sizes rings from the given side: 1920 gives radius 240, band width 120 and speed 16, so a
     * ripple lives 16 draws until progress 256 passes 240.
     */
    public static void setSize(int canvasHeight) {
        ringRadius = canvasHeight / 8;
        ringWidth = canvasHeight / 16;
        ringSpeed = canvasHeight / 120;
    }
        
    
    public static void setPending(boolean hasPending, float x, float y) {
        pending = hasPending;
        pendingX = x;
        pendingY = y;
    }
    
        
    public static void tick() {        
        if(spawnCountdown > 0) {
            spawnCountdown--;
        }
        else if(!(ripples[index].alive)) {
            Random generator = new Random();
            int x = generator.nextInt((int) SharedState.getWidth());
            int y = generator.nextInt((int) SharedState.getHeight());
            ripples[index].start(x, y);
            spawnCountdown = generator.nextInt(25);
            spawnCountdown = spawnCountdown + 25;
        }
    }
     
    
    public Ripple() {        
        // The colour is read when the ripple is built, so a new waveColor needs new ripples; draw
        // sets the alpha for each ring.
        paint.setColor(Settings.waveColor);
        paint.setStyle(Paint.Style.STROKE);
    }
    
    
    
    public void start(float x, float y) {
        progress = 0;
        if (SharedState.getMode() == 1) {
            // In mode 1 the offset from SharedState.getSlideOffset is added to x.
            centerX = x + SharedState.getSlideOffset();
        }
        else {
            centerX = x;
        }
        centerY = y;
        index++;
        if(index > 1) {
            index = 0;
        }
        alive = true;
    }
    
    
    public void draw(Canvas canvas) {
        if (alive) {
            // ease falls from 100 at the start to 0 at ringRadius: progress 120 of radius 240
            // gives 50.
            int ease = progress - ringRadius; 
            ease *= -1;
            ease *= 100;
            ease /= ringRadius;
            int alpha = 0;
            int deep = 0;
            for(int i = progress; i != progress + ringWidth; i++) {
                // Alpha climbs by 2 over the first half of the band and drops by 2 over the
                // second, so a 120-wide band peaks at 120 and ends at 0. Scaled by ease and
                // ringWidth, that peak gives level 100 at full ease.
                if(deep < (ringWidth / 2)) {
                    alpha++;
                    alpha++;
                }
                else {
                    alpha--;
                    alpha--;
                }
                deep++;
                int level = alpha * ease / ringWidth;
                if (level < 0) {
                    level = 0;
                }
                else if (level > 100) {
                    level = 100;
                }
                paint.setAlpha(level);
                canvas.drawCircle(centerX, centerY, i, paint);
            }
            progress = progress + ringSpeed;
            if(progress > ringRadius) {
                alive = false;
            }
        }
    }
}
