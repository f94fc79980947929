/*
 * Builds the chooser intent with CoreWrap as the named component and finishes in the same
 * onCreate, so this activity only forwards the user.
 */
package com.sytetro.LabradorRetriever.Pitbull;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.sytetro.LabradorRetriever.Pitbull.core.CoreWrap;

/**
 * Hands the user to the system's live-wallpaper chooser, preset to this app's wallpaper service.
 */
public class ActivityLive extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, CoreWrap.class));
        startActivity(intent);
        // Finishing here keeps this activity off the back stack, so Back from the chooser does not
        // return to it.
        finish();
    }
}
