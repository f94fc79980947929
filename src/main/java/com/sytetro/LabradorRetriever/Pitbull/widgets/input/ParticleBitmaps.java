/*
 * Loads the two particle sprites from assets, scales both to one size derived from
 * Settings.particleSize, and replaces them with copies tinted in Settings.particleColor. The
 * result is the shared sprites array that Particle draws and that computeBounds measures, so
 * loadSprites must run before ParticleInitializer.initialize. An out-of-memory failure retries the
 * whole load after freeing what was built. Particles being disabled leaves sprites null, and other
 * exceptions end the load as it stands.
 */
package com.sytetro.LabradorRetriever.Pitbull.widgets.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sytetro.LabradorRetriever.Pitbull.MathUtils;
import com.sytetro.LabradorRetriever.Pitbull.Settings;
import com.sytetro.LabradorRetriever.Pitbull.core.SharedState;

import java.io.InputStream;

public class ParticleBitmaps {   
    
    
    public static Bitmap[] sprites = null;
    
    
    public static void recycleSprites() {
    	try {
                if (sprites != null) {
                	// Loops over exactly two slots, matching the array built by loadSprites.
                	for (int i = 0; i != 2; i++) {
                		if (sprites[i] != null) {
                            sprites[i].recycle();
                            sprites[i] = null;
                		}
                	}
                    sprites = null;
                }
            }
    	catch(Exception ex) {
                ex.printStackTrace();
            }
    } 
    
    
    @SuppressLint("NewApi")
    public static void loadSprites(int canvasHeight) {
        
    	boolean retry = true;
    	
		while(retry) {
            try {
                
            	// Frees the previous sprites, including a partial set from an out-of-memory
            	// attempt, before building new ones.
            	recycleSprites();
        		if (Settings.particlesEnabled){
                    Context context = SharedState.getContext();
                    sprites = new Bitmap[2];
                    
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // Size is 20 plus 40 percent of particleSize: 50 gives 40 pixels, and any
                    // particleSize of 200 or more hits the 100-pixel cap.
                    int spriteSize = 20 + (int) MathUtils.proportion(100, Settings.particleSize, 40); 
                    
                    if(spriteSize > 100) {
                        spriteSize = 100;
                    }
                    
                    for (int i = 0; i != 2; i++) {
	                    // Assets sprite_0 and sprite_1 must exist; if one is missing, open throws
	                    // and the attempt ends.
	                    InputStream stream = context.getAssets().open("Particle/sprite_" + i +".png");            
	                    Bitmap bmp;
	                    try {
	                        bmp = BitmapFactory.decodeStream(stream, null, options);
	                    } finally {
	                        // Closed also when decoding runs out of memory and the load is retried.
	                        stream.close();
	                    }
	                    // Scaled to a square with filtering, which smooths the small sprites.
	                    sprites[i] = Bitmap.createScaledBitmap(bmp, spriteSize, spriteSize, true);
                    }
                    // Replaces the scaled sprites with new tinted copies; prepareBitmap draws into
                    // a fresh bitmap.
                    sprites[0] = MathUtils.prepareBitmap(sprites[0], Settings.particleColor);
                    sprites[1] = MathUtils.prepareBitmap(sprites[1], Settings.particleColor);
                  
                    retry = false;
				}
				else {
					retry = false;
				}
            }
            catch(OutOfMemoryError ex) {
                ex.printStackTrace();
                retry = true;
            }
            catch(Exception ex) {
                ex.printStackTrace();
                retry = false;
            }
        }
    }
}
