/*
 * Holds the wallpaper options as static fields that the loaders and effects read directly, and
 * refreshes all of them from SharedPreferences in load. The field defaults match the defaults
 * passed to the preference getters, so the values before the first load equal those of an empty
 * preference file.
 */
package com.sytetro.LabradorRetriever.Pitbull;

import android.content.SharedPreferences;

import com.sytetro.LabradorRetriever.Pitbull.core.SharedState;

public class Settings {
    
    public static String backgroundName = "0";
	    
    /**
     * An RGB value with no alpha byte; the sprite tint and the ring paint supply alpha themselves.
     */
    public static int particleColor = 0xFFFFFF;
    
    public static int waveColor = 0xFFFFFF;
	
    public static int particleCount = 50;
	    
    public static boolean waveRandom = true;
    
	public static boolean particlesEnabled = true;
    
	public static boolean wavesEnabled = true;
	
	public static int particleSize = 50;
	
	public static int particleSpeed = 30;
	
	public static int slideSpeed = 1;
	
	public static boolean parallaxEnabled = false;
	
	public static boolean slideEnabled = true;
	     
	public static boolean touchEnabled = true;
    
    /**
     * 0 pushes touched particles away from the touch point and 1 pulls them toward it, as applied
     * in Particle.
     */
    public static int touchType = 0;
    
    
    public static void load(SharedPreferences prefs, String key) {
        try {
            // Every load asks the next frame to reload the background and reinitialise the
            // effects, before any preference is read.
            SharedState.setUpdateNeeded(true);
            SharedState.setRefreshNeeded(true);    
            backgroundName = prefs.getString("baground", "0");
            slideEnabled = prefs.getBoolean("status_slide", true);
            // Stored as strings; a non-numeric value throws, the catch below logs it, and fields
            // after the failing line keep their previous values.
            slideSpeed = Integer.parseInt(prefs.getString("speed_slide", "1"));
            parallaxEnabled = prefs.getBoolean("status_parallax", false);
            particlesEnabled = prefs.getBoolean("part_show", true);
            touchEnabled = prefs.getBoolean("part_touch", true);
            touchType =  Integer.parseInt(prefs.getString("part_touchtyp", "0"));
            particleSize = prefs.getInt("part_size", 50);
            particleCount = prefs.getInt("part_number", 50);
            particleSpeed = prefs.getInt("part_speed", 30);
            particleColor = prefs.getInt("part_color", 0xFFFFFF);
            wavesEnabled = prefs.getBoolean("wave_show", true);
            waveRandom = prefs.getBoolean("wave_random", true);
            waveColor = prefs.getInt("wave_color", 0xFFFFFF);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
}
