package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd: loadAd with a request marks it loaded
 * and isLoaded reports that; nothing is fetched or shown.
 */
public class InterstitialAd {

    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = request != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
    }
}
