/*
 * Drives the whole app once under Robolectric with native graphics and prints what happens instead
 * of asserting. The splash hands off after 6000 ms of looper time, and ActivityLive starts the
 * chooser. A CoreWrap engine is then shown on a 1080x1920 BitmapSurface and left to run. The last
 * drawn frame is saved as target/frame.png.
 */
package com.sytetro.LabradorRetriever.Pitbull;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.sytetro.LabradorRetriever.Pitbull.core.CoreWrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app in its host here, Robolectric, as a phone would (mvn test -Dtest=Start).
 * Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        // Six seconds of looper time is enough for the splash's hand-off, as LaunchTest pins it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashScreen started " + next + ", finishing: " + splash.isFinishing());

        ActivityLive live = Robolectric.buildActivity(ActivityLive.class, next).setup().get();
        Intent chooser = shadowOf(live).getNextStartedActivity();
        System.out.println("ActivityLive started " + chooser + " for "
                + chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        CoreWrap service = Robolectric.setupService(CoreWrap.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // show performs the create, surface and visibility calls in the order the system makes
        // them.
        BitmapSurface surface = BitmapSurface.show(engine, 1080, 1920);
        // Each of the 60 rounds sleeps 16 ms of real time for the engine's own threads and
        // advances the looper 16 ms for posted work, about 0.96 s in all.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        engine.onVisibilityChanged(false);
        File frame = new File("target/frame.png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            // The quality value 100 has no effect on PNG, which is lossless.
            surface.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        engine.onDestroy();
        System.out.println("Last frame: " + frame.getAbsolutePath());
    }
}
