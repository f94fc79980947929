/*
 * Decodes the chosen background JPEG from the app assets into one shared square bitmap sized from
 * the canvas width, widened for parallax and capped at 1500 pixels. The bitmap, and the scale left
 * over by the cap, live in static fields that drawing code reads. Each call to loadBackground
 * replaces them after freeing the old bitmap.
 */
package com.sytetro.LabradorRetriever.Pitbull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sytetro.LabradorRetriever.Pitbull.core.SharedState;

import java.io.InputStream;

public class BackgroundLoader {
    
	/**
	 * Null until a load succeeds, and again after recycleBackground or after a load that fails
	 * with an exception other than running out of memory.
	 */
	public static Bitmap background = null;
	
	/**
	 * Ratio of the wanted width to the stored width; above 1 only when the width was capped, and
	 * 1.0 otherwise.
	 */
	public static float backgroundScale = 1.0f;
	
    
	public static void recycleBackground() {
    	try {
        	if (background != null) {    		
        		background.recycle();
        		background = null;
        	}
    	}
    	catch(Exception ex) {
    	}
    }
    
    
    /**
     * Loops while an attempt runs out of memory; any other exception ends it with no background.
     * Each attempt frees the previous bitmap first.
     */
    public static void loadBackground(int canvasWidth) {
        
    	boolean retry = true;
    	int bmpWidth;
    	
        while(retry) {
            try {
                
            	recycleBackground();
            	
                Context ctx = SharedState.getContext();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at the file's own pixel size, without density scaling, in 32-bit colour.
                options.inScaled = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                
                InputStream stream = ctx.getAssets().open("Background/background_" + 
                		Settings.backgroundName + ".jpg");            
                
                if (Settings.parallaxEnabled) {
                	// With parallax the bitmap is a sixth wider than the canvas: 1080 gives 1260,
                	// with parallax margin 90.
                	bmpWidth = canvasWidth + canvasWidth / 6;
                	SharedState.setParallaxMargin((canvasWidth * 1.0f) / 12);
                }
                else {
                	bmpWidth = canvasWidth;
                	SharedState.setParallaxMargin(0);
                }

                
                // Caps the stored bitmap at 1500 pixels and records how much to enlarge it: a
                // 1800-wide canvas without parallax gives backgroundScale 1800 / 1500 = 1.2 and a
                // 1500-pixel bitmap.
                if (bmpWidth > 1500f) {
                	backgroundScale = MathUtils.proportion(1500f, bmpWidth, 1.0f);
                	bmpWidth = 1500;
                }
                else {
                	backgroundScale = 1.0f;
                }
                
                Bitmap bmp;
                try {
                    bmp = BitmapFactory.decodeStream(stream, null, options);
                } finally {
                    // Closed also when decoding runs out of memory and the load is retried.
                    stream.close();
                }
                // Scaled to a square of bmpWidth on both sides, whatever the image's aspect ratio.
                background = Bitmap.createScaledBitmap(bmp, bmpWidth, bmpWidth, false);
                
                retry = false;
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
