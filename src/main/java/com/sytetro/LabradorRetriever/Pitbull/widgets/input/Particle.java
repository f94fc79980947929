/*
 * Simulates drifting sprite particles held in the static particles array: each frame a particle
 * moves by its velocity and fades its alpha up and down. Once it leaves the square from
 * minBoundary to boundary, it respawns at a random spot. A touch stored by setPending is applied
 * on the next update, giving particles within reach an extra push that decays step by step until
 * it falls below their own velocity. The static bounds and speedFactor come from computeBounds,
 * which needs the sprites loaded and must run before any particle respawns.
 */
package com.sytetro.LabradorRetriever.Pitbull.widgets.input;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.sytetro.LabradorRetriever.Pitbull.MathUtils;
import com.sytetro.LabradorRetriever.Pitbull.Settings;
import com.sytetro.LabradorRetriever.Pitbull.core.SharedState;

import java.util.Random;

public class Particle {
    
    
    /**
     * Far edge of the square play area on both axes: the long screen side plus one sprite.
     */
    static int boundary = 0;
    
    
    static int minBoundary = 0;
    
    
    public static Particle[] particles = new Particle[100];
    
    
    static float speedFactor = 1.0f;

    
    static int spriteSize = 100;
    
    
    static boolean pending = false;
    
    
    static float pendingX = 0;
    

    static float pendingY = 0;
    
    
    int alpha = 255;
    
    
    int spriteIndex = 0;
    
    
    int spawnCount = 0;
    
    
    boolean active = false;
    
    
    /**
     * Top-left corner of the sprite in canvas pixels; during normal drift x rises and y falls.
     */
    float x = 200;
    
    
    float y = 200;    
       
    
    Matrix matrix = new Matrix();
    
    
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    
    int frame = 0; 
    
    
    float originX = 0;
    
    
    float originY = 0;
    
    
    float scale = 1.0f;
    
    
    int spriteFrames = 2;
    
    
    float velocityX = 1.0f;
    
    
    float velocityY = 2.0f;
    
    
    boolean visible = false;
    
    
    int tickCount = 0;
    
    
    int age = 0; 
    
    
    int lifetime = 0;
    
    
    int delay = 0;
    
    
    float accelX = 1.0f;
    
    
    float accelY = 1.0f;
    
    
    int blinkRate = 7;
    
    
    int fadeAmount = 14;
    
    
    /**
     * 0 while alpha is falling, 1 while it is rising.
     */
    int fadeDirection = 0;
    
    
    /**
     * Per-frame amount taken off the size of accelX and accelY.
     */
    float accelStepX = 0;
    
    
    float accelStepY = 0;
    
     
    /**
     * Requires sprites to be loaded. For a long side of 800, speed 30 and sprite 40: boundary 840,
     * minBoundary -40, speedFactor 30*4/100 + 1 = 2.2.
     */
    public static void computeBounds() {
    	spriteSize = ParticleBitmaps.sprites[0].getHeight();
        minBoundary = 0 - spriteSize;
        float longSide = SharedState.getLongSide();
        boundary = (int) longSide + spriteSize;
        speedFactor = (MathUtils.proportion(100f, Settings.particleSpeed, longSide / 200f)) +
        	(longSide / 800);
    }
    
    
    public static void applyTouch(float x, float y) {
    	for (int i = 0; i != Settings.particleCount; i++) {
    		float rx = particles[i].x;
            float ry = particles[i].y;
        	// Touch reach is half the play area, measured as dx + dy rather than straight-line
        	// distance: with boundary 840, a particle 300 across and 100 down (od 400) is pushed.
        	float mr = boundary / 2;
        	float dx = rx > x ? rx - x : x - rx;
        	float dy = ry > y ? ry - y : y - ry;
        	float od = dx + dy;

        	if (od <= mr) {
        		dx = particles[i].x - x;
        		dy = particles[i].y - y;
        		float max = 0;
        		int steps = 0;
        		if (particles[i].velocityX > particles[i].velocityY) {
        			max = particles[i].velocityX;
        		}
        		else {
        			max = particles[i].velocityY;
        		}
        		// Both branches compute dx * speedFactor / boundary, so accelX takes the sign of
        		// dx; the same holds for accelY.
        		if (dx < 0) {
        			particles[i].accelX = MathUtils.proportion(-boundary, dx, -speedFactor);
        		}
        		else {
        			particles[i].accelX = MathUtils.proportion(boundary, dx, speedFactor);
        		}
        		if (dy < 0) {
        			particles[i].accelY = MathUtils.proportion(-boundary, dy, -speedFactor);
        		}
        		else {
        			particles[i].accelY = MathUtils.proportion(boundary, dy, speedFactor);
        		}
        		particles[i].accelY = particles[i].accelY * 20.0f;
        		particles[i].accelX = particles[i].accelX * 20.0f;
        		// Spreads the decay over od / 8 frames. With boundary 840, speedFactor 2.2 and a
        		// particle 100 pixels right of the touch: accelX = 100 * 2.2 / 840 * 20 ≈ 5.24,
        		// steps 12, accelStepX ≈ 0.44.
        		steps = (int)od / 8;
        		if (particles[i].accelX < 0) {
        			particles[i].accelStepX = (particles[i].accelX * -1) / steps;
        		}
        		else {
        			particles[i].accelStepX = (particles[i].accelX) / steps;
        		}
        		if (particles[i].accelY < 0) {
        			particles[i].accelStepY = (particles[i].accelY * -1) / steps;
        		}
        		else {
        			particles[i].accelStepY = (particles[i].accelY) / steps;
        		}
        		// Mode 1 flips both the push and the step, so the particle heads toward the touch
        		// while the pull still shrinks in size.
        		if (Settings.touchType == 1) {
        			particles[i].accelX = particles[i].accelX * -1;
        			particles[i].accelY = particles[i].accelY * -1;
        			particles[i].accelStepX = particles[i].accelStepX * -1;
        			particles[i].accelStepY = particles[i].accelStepY * -1;
        		}
        		particles[i].active = true;
        	}    	
    	}
    }
    
    
    public static void setPending(boolean hasPending, float x, float y) {
        pending = hasPending;
        pendingX = x;
        pendingY = y;
    }
    
    
    /**
     * Consumes the touch once. In mode 1 the slide offset is added, as Ripple.start does.
     */
    public static void applyPendingTouch() {
        if (pending) {
            // Cleared before the touchEnabled check, so a touch made while touch is off is
            // dropped, not kept.
            pending = false;
            if (Settings.touchEnabled) {                
                if (SharedState.getMode() == 1) {
                    pendingX += SharedState.getSlideOffset();
                }
                applyTouch(pendingX, pendingY);
            }
        }
    }
    
    
    public int fade(int alpha) {
        int newAlpha = 0;
        // Bounces alpha between 0 and 255: at alpha 10 with step 14 while falling, it clamps to 0
        // and turns to rising, then gives 14.
        if(fadeDirection == 0) {
            newAlpha = alpha - fadeAmount;
            if(newAlpha < 0) {
                fadeDirection = 1;
                newAlpha = 0;
            }
        }
        else {
            newAlpha = alpha + fadeAmount;
            if(newAlpha > 255) {
                fadeDirection = 0;
                newAlpha = 255;
            }
        }
        return newAlpha;
    }
    
    
    public void draw(Canvas canvas) {
        try {
            if(visible) {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setAlpha(alpha);
                matrix.reset();
                // Scale is applied before the translation, so (x, y) stays the sprite's top-left
                // corner at any scale.
                matrix.postTranslate(x, y);
                matrix.preScale(scale, scale);
                canvas.drawBitmap(ParticleBitmaps.sprites[spriteIndex], matrix, paint);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    
    public void update() {
    	
        if (active) {
        	moveAccelerated();
        } else {
        	move();	
        }
       
        alpha = fade(alpha);
        
        // Leaving on either axis hides the particle and ends any push; the next move then respawns
        // it.
        if (x >= boundary || y >= boundary) {
            active = false;
            visible = false;
        }
        
        if (x <= minBoundary || y <= minBoundary) {
            active = false;
            visible = false;
        }
    }
    
    
    public void move() {
        if (!visible) {
            respawn();
        }
        x = x + velocityX;
        y = y - velocityY;
    }
    
    
    public void respawn() {
        Random generator = new Random();
        // nextInt needs boundary above 0, so computeBounds must have run.
        x = generator.nextInt(boundary);
        y = generator.nextInt(boundary);  
        spriteIndex = generator.nextInt(2);
        alpha = 0;
        // Speed is 20..99 percent of speedFactor: a draw of 50 with speedFactor 2.2 gives 70 * 2.2
        // / 100 = 1.54.
        velocityX = MathUtils.proportion(100f, 20 + generator.nextInt(80), speedFactor);
        velocityY = MathUtils.proportion(100f, 20 + generator.nextInt(80), speedFactor);
        fadeAmount = 2 + generator.nextInt(18);
        // Scale ranges from 0.4 to 1.0 in steps of 0.1.
        scale = MathUtils.proportion(10f, 4 + generator.nextInt(7), 1.0f);
        visible = true;
    }
    
    
    
    public void moveAccelerated() {
    	int stop = 0; 
    	move();
    	x = x + accelX;
    	y = y + accelY;
    	float abx = accelX; 
    	float aby = accelY; 
    	
    	if (accelX < 0) {
    		abx= accelX * -1;
    	}
    	if (accelY < 0) {
    		aby= accelY * -1;
    	}
    	// An axis stops decaying once its push is smaller in size than the particle's own speed on
    	// it: 5.24 less 0.44 per frame against speed 1.54 stops after 9 steps. When both axes
    	// stop, active turns false and update goes back to plain move.
    	if (abx < velocityX) {
    		stop++;
    	} else {
        	// In both modes, the step sign set by applyTouch makes these branches shrink the push
        	// toward zero.
        	if (Settings.touchType == 0) {
        		if (accelX < 0) {
                	accelX = accelX + accelStepX;
        		} else {
                	accelX = accelX - accelStepX;
        		}
        	} else {
            	if (accelX < 0) {
                	accelX = accelX - accelStepX;
        		} else {
                	accelX = accelX + accelStepX;
        		}
        	}
    	}
    	if (aby < velocityY) {
    		stop++;
    	} else {
        	if (Settings.touchType == 0) {
        		if (accelY < 0) {
                	accelY = accelY + accelStepY;
        		} else {
                	accelY = accelY - accelStepY;
        		}
        	} else {
            	if (accelY < 0) {
                	accelY = accelY - accelStepY;
        		} else {
                	accelY = accelY + accelStepY;
        		}
        	}
    	}
    	
    	if (stop == 2) {
    		active = false;
    	}
    }
    
    
}
