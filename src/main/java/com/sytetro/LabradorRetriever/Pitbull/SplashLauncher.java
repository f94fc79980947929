/*
 * Runs once after the splash delay: opens ActivityLive, finishes the splash activity, hides its
 * progress bar and shows the interstitial only if it has loaded.
 */
package com.sytetro.LabradorRetriever.Pitbull;

import android.content.Intent;
import android.view.View;

class SplashLauncher implements Runnable {
	final SplashScreen splashActivity;

	SplashLauncher (SplashScreen activity) {
		splashActivity = activity;
	}
	
    @Override
    public void run() {
			Intent mainIntent = new Intent(splashActivity, ActivityLive.class);
			splashActivity.startActivity(mainIntent);
			splashActivity.finish();
			splashActivity.progressBar.setVisibility(View.GONE);
			splashActivity.showAd();
    }
}
