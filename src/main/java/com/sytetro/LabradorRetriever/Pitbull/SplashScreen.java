/*
 * Shows a splash layout with a progress bar, starts loading an interstitial ad, and posts a
 * SplashLauncher to run after splashDelay milliseconds, which then moves on to the main activity.
 */
package com.sytetro.LabradorRetriever.Pitbull;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends Activity{
	private static int splashDelay = 6000; 
	ProgressBar progressBar;
	private InterstitialAd interstitialAd;

	/**
	 * Does nothing when the ad has not finished loading, so a slow load means no ad is shown.
	 */
	final void showAd(){
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
	    }
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen);
        
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        
        // Create the interstitial.
    	interstitialAd = new InterstitialAd(this);
    	interstitialAd.setAdUnitId(this.getString(R.string.admob_fulls));    
    	    	
    	// Create ad request.
    	AdRequest adRequest = new AdRequest.Builder().build();

    	// Begin loading your interstitial.
    	interstitialAd.loadAd(adRequest);
        
        new Handler().postDelayed(new SplashLauncher(this), splashDelay);  
    }
}
