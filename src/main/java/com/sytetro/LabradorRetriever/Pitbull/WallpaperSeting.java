/*
 * Settings screen that binds the preference XML to a named SharedPreferences file and wraps it in
 * a layout with a banner ad. An interstitial starts loading in onCreate and is shown after the
 * back press if it is ready. The activity registers itself as a preference listener in onCreate
 * and unregisters in onDestroy. It forwards pause and resume to the banner and, when that field is
 * set, to animationHandler.
 */
package com.sytetro.LabradorRetriever.Pitbull;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class WallpaperSeting extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	private InterstitialAd interstitialAd;
	private AdView adView;
    AnimationHandler animationHandler;
    private boolean exitOnBack = false;
        
    
    private void showInterstitial() {
		if (interstitialAd.isLoaded()) {
	    	interstitialAd.show();
	    }
	}
        
	@SuppressLint("NewApi")
	@Override    
    protected boolean isValidFragment(String fragmentName) {
        // Accepts only a fragment whose class name equals this activity's own class name.
        return WallpaperSeting.class.getName().equals(fragmentName);
    }
    
    
	@Override
	public void onBackPressed() {
	    if (exitOnBack) {
	        super.onBackPressed();
	    } else {
	        super.onBackPressed();
	    }
	    // Runs after the back press has been passed on, and shows the ad only if it has loaded.
	    showInterstitial();
	}
        
    @SuppressWarnings("deprecation")
    @Override    
    protected void onCreate(Bundle savedInstanceState) {    	
        // Requested before super.onCreate so the title bar is off before any content is attached.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);        
        super.onCreate(savedInstanceState);
        // Must precede addPreferencesFromResource so the preferences read and write this file
        // rather than the default one.
        getPreferenceManager().setSharedPreferencesName("WallpaperSeting");
        addPreferencesFromResource(R.xml.razmetka);
        setContentView(R.layout.activadmob);
        
        adView = (AdView)this.findViewById(R.id.adModView);
        AdRequest adRequestBann = new AdRequest.Builder().build();
    	adView.loadAd(adRequestBann);
    	
    	// Create the interstitial.
    	interstitialAd = new InterstitialAd(this);
    	interstitialAd.setAdUnitId(this.getString(R.string.admob_fulls));
    	    
    	// Create ad request.
    	AdRequest adRequestInter = new AdRequest.Builder().build();

    	// Begin loading your interstitial.
    	interstitialAd.loadAd(adRequestInter);
    	
        this.getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered here so the preference file stops calling back into this finished activity.
        this.getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
        
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {    	
    }
    
    
    
    @Override
    protected void onPause() {
        super.onPause();
        if(animationHandler != null){
        	animationHandler.pause();
        }
        if (adView != null) {
        	adView.pause();
        }
    }

    
    @Override
    protected void onResume() {
        super.onResume();
        if (animationHandler != null) {
        	animationHandler.resume();
        }
        if (adView != null) {
        	adView.resume();
        }
    }
}
