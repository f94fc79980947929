/*
 * Follows the launch path under Robolectric. The launcher intent resolves to SplashScreen, which
 * after six seconds of main-looper time starts ActivityLive and finishes. ActivityLive then starts
 * the live-wallpaper chooser naming CoreWrap and finishes too. Time moves only through idleFor on
 * the main looper, so no real waiting happens.
 */
package com.sytetro.LabradorRetriever.Pitbull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sytetro.LabradorRetriever.Pitbull.core.CoreWrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensActivityLiveAfterSixSecondsWhichOpensTheChooserForCoreWrap() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.sytetro.LabradorRetriever.Pitbull");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        // Confirms that the manifest makes SplashScreen the launcher entry of the package.
        assertEquals(SplashScreen.class.getName(), splash.getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name);

        // Idling 5000 ms first shows that nothing starts early; the next 1000 ms crosses six
        // seconds, so the hand-off falls within (5000, 6000] ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityLive.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash progress bar is hidden by the time the splash hands off.
        assertEquals(View.GONE, splash.progressBar.getVisibility());

        // The intent the splash started is given to ActivityLive, as the system would give it.
        ActivityLive live = Robolectric.buildActivity(ActivityLive.class, next).setup().get();
        Intent chooser = shadowOf(live).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        // Equality checks both the package and the class of the preset component.
        assertEquals(new ComponentName(live, CoreWrap.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(live.isFinishing());
    }
}
