/*
 * Tests the CoreWrap wallpaper under Robolectric with native graphics. Each test stores options in
 * the "WallpaperSeting" preferences, creates an engine, shows it on a BitmapSurface, and checks
 * drawn pixels or the SharedState, Settings, Particle and Ripple statics. The engine's threads run
 * in real time, so tests sleep and then advance the main looper to get a frame drawn. Statics
 * outlive a test, so setUp resets the slide offset and tearDown destroys any engine created.
 * Private fields of particles and ripples are read by reflection through get.
 */
package com.sytetro.LabradorRetriever.Pitbull.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.sytetro.LabradorRetriever.Pitbull.BackgroundLoader;
import com.sytetro.LabradorRetriever.Pitbull.BitmapSurface;
import com.sytetro.LabradorRetriever.Pitbull.Settings;
import com.sytetro.LabradorRetriever.Pitbull.control.Dispatcher;
import com.sytetro.LabradorRetriever.Pitbull.widgets.input.Particle;
import com.sytetro.LabradorRetriever.Pitbull.widgets.input.ParticleBitmaps;
import com.sytetro.LabradorRetriever.Pitbull.widgets.visual.Ripple;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    /** The colours of assets/Background/background_0.jpg and background_1.jpg. */
    static final int BLUE = Color.rgb(0x1E, 0x3A, 0x5F);
    /**
     * Frames are compared with these colours at a tolerance of 8 per channel in share.
     */
    static final int BROWN = Color.rgb(0x6B, 0x2D, 0x1E);

    private SharedPreferences prefs;
    private ServiceController<CoreWrap> service;
    private WallpaperService.Engine engine;
    private BitmapSurface surface;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WallpaperSeting", 0);
        service = Robolectric.buildService(CoreWrap.class).create();
        // The slide offset is static and would otherwise carry over from the previous test.
        GestureThread.reset();
    }

    @After
    public void tearDown() {
        if (engine != null) {
            // Only tests that created an engine have one to destroy.
            engine.onDestroy();
        }
    }

    private void show(int width, int height) throws Exception {
        // Each call makes a fresh engine on the service created in setUp.
        engine = service.get().onCreateEngine();
        surface = BitmapSurface.show(engine, width, height);
    }

    /**
     * Lets the idle loop, which looks every 400 ms whether it is paused, move the particles for a
     * while, then draws the next frame.
     */
    private void nextFrame() throws InterruptedException {
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** The share of the frame's pixels, sampled every 8 px, that are of the given colour. */
    private double share(int color) {
        Bitmap frame = surface.bitmap;
        // On a 1080x1920 frame, sampling every 8 px reads 135 x 240 = 32400 pixels. A pixel counts
        // when red, green and blue are each within 8 of the target; alpha is ignored.
        int same = 0, all = 0;
        for (int y = 0; y < frame.getHeight(); y += 8) {
            for (int x = 0; x < frame.getWidth(); x += 8) {
                int pixel = frame.getPixel(x, y);
                all++;
                if (Math.abs(Color.red(pixel) - Color.red(color)) <= 8
                        && Math.abs(Color.green(pixel) - Color.green(color)) <= 8
                        && Math.abs(Color.blue(pixel) - Color.blue(color)) <= 8) {
                    same++;
                }
            }
        }
        return (double) same / all;
    }

    private static float get(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(object);
        // Booleans come back as 1 or 0 and numbers as float, so a flag such as active compares
        // equal to 1.
        return value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).floatValue();
    }

    @Test
    public void framesCoverThePortraitScreenWithTheChosenBackgroundAndParticles() throws Exception {
        // Waves are off, so the frame holds only the background and the particles.
        prefs.edit().putBoolean("wave_show", false).commit();
        show(1080, 1920);
        nextFrame();
        // Over 90 % of the samples must be the background colour; the particles may cover the
        // rest.
        assertTrue(share(BLUE) > 0.9);
        int light = 0;
        // Green above 0x50 counts as light, since both background colours have green of 0x3A or
        // 0x2D. Every second pixel is read here.
        for (int y = 0; y < 1920; y += 2) {
            for (int x = 0; x < 1080; x += 2) {
                if (Color.green(surface.bitmap.getPixel(x, y)) > 0x50) {
                    light++;
                }
            }
        }
        assertTrue("no particle drawn", light > 0);

        // Storing the other background with only 16 ms of looper time must be enough to reload it
        // and draw it.
        prefs.edit().putString("baground", "1").commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        assertTrue(share(BROWN) > 0.9);
    }

    @Test
    public void framesGoOnAfterTheSurfaceIsDestroyedAndCreatedAgain() throws Exception {
        show(1080, 1920);
        // The surface goes through destruction and creation as the system runs them. The bitmap is
        // cleared, so only a frame drawn after it reappears can pass.
        engine.onSurfaceDestroyed(surface);
        engine.onVisibilityChanged(false);
        engine.onSurfaceCreated(surface);
        engine.onSurfaceChanged(surface, 0, 1080, 1920);
        surface.bitmap.eraseColor(Color.TRANSPARENT);
        engine.onVisibilityChanged(true);
        nextFrame();
        assertTrue(share(BLUE) > 0.9);
    }

    @Test
    public void aBackgroundWithNoAssetLeavesItEmptyUntilAnotherIsChosen() throws Exception {
        show(1080, 1920);
        // No asset exists for "9", so the load must return and leave the background null.
        prefs.edit().putString("baground", "9").commit();
        // Off the main thread, so that a load that never ends fails the test instead of hanging it.
        Thread load = new Thread(() -> BackgroundLoader.loadBackground(1920));
        load.setDaemon(true);
        load.start();
        // The join waits at most 5 s; isAlive then tells whether the load ended.
        load.join(5000);
        assertFalse(load.isAlive());
        assertNull(BackgroundLoader.background);
        // Choosing a background that has an asset recovers the frame.
        prefs.edit().putString("baground", "1").commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        assertTrue(share(BROWN) > 0.9);
    }

    @Test
    public void framesCoverTheLandscapeScreenAtFullTiltWhichPageOffsetsDoNotSlide() throws Exception {
        // With particles and waves off, only the background is drawn, so full coverage is exactly
        // 1.0.
        prefs.edit().putBoolean("part_show", false).putBoolean("wave_show", false).commit();
        Sensor accelerometer = accelerometer(true);
        show(1920, 1080);
        assertEquals(1.0, share(BLUE), 0.0);
        tilt(accelerometer, -10, 10);
        // Polls for up to 400 x 25 ms = 10 s, until renderX falls to 1 minus the parallax margin
        // or below.
        for (int i = 0; i < 400 && SharedState.getRenderX() > 1 - SharedState.getParallaxMargin(); i++) {
            Thread.sleep(25);
        }
        // A surface keeps no earlier frame to show through.
        surface.bitmap.eraseColor(Color.TRANSPARENT);
        nextFrame();
        // Full coverage at the tilt's limit shows that the shifted background still fills the
        // landscape surface.
        assertEquals(1.0, share(BLUE), 0.0);
        // In landscape, a page-offset change starts no slide thread.
        engine.onOffsetsChanged(0.5F, 0, 0.25F, 0, 0, 0);
        assertNull(((WallpaperEngine) engine).gestureThread);
    }

    @Test
    public void particleColourTintsTheSpritesAndKeepsTheirShape() throws Exception {
        // 0xFF0000 has an alpha byte of 0, yet the sprite centre comes out as Color.RED, which is
        // opaque. Only the RGB part tints, and the transparent corner keeps the sprite's shape.
        prefs.edit().putInt("part_color", 0xFF0000).commit();
        show(1080, 1920);
        Bitmap sprite = ParticleBitmaps.sprites[0];
        assertEquals(Color.RED, sprite.getPixel(sprite.getWidth() / 2, sprite.getHeight() / 2));
        assertEquals(0, Color.alpha(sprite.getPixel(0, 0)));
    }

    /**
     * Taps at (300, 800) with the background slid by 120 px; returns how many particles near the
     * tap were pushed along x in the direction (1) or against it (-1), as a pair.
     */
    private int[] tap(boolean touch, String touchType) throws Exception {
        prefs.edit().putBoolean("wave_random", false).putBoolean("part_touch", touch)
                .putString("part_touchtyp", touchType).commit();
        show(1080, 1920);
        // Hidden, the idle loop pauses, and its steps are taken here instead.
        engine.onVisibilityChanged(false);
        Thread.sleep(100);
        // With the background slid 120 px, a tap at x 300 lands at x 420 in background space. Both
        // dx and the ripple centre are measured from that point.
        SharedState.setSlideOffset(120);
        Dispatcher.dispatchIdle();
        float[][] before = new float[Particle.particles.length][];
        for (int i = 0; i != before.length; i++) {
            before[i] = new float[]{get(Particle.particles[i], "x"), get(Particle.particles[i], "y")};
        }
        // A down event at (300, 800) with a down time and event time of 0.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 800, 0));
        Dispatcher.dispatchIdle();

        int[] pushed = new int[2];
        for (int i = 0; i != before.length; i++) {
            Particle particle = Particle.particles[i];
            float dx = before[i][0] - 420, dy = before[i][1] - 800;
            // Only particles with both x and y in (100, 1800) are counted for direction.
            boolean inside = before[i][0] > 100 && before[i][0] < 1800 && before[i][1] > 100 && before[i][1] < 1800;
            if (get(particle, "active") == 1) {
                // Every active particle lies within 980 px Manhattan distance of the tap point, so
                // only nearby particles react.
                assertTrue(Math.abs(dx) + Math.abs(dy) <= 980);
                // Particles within 50 px of the tap in x are skipped. pushed[0] counts those whose
                // accelX shares the sign of dx, meaning away from the tap: a particle at x 600 has
                // dx 180, and a positive accelX counts as pushed. pushed[1] counts the rest as
                // pulled.
                if (inside && Math.abs(dx) > 50) {
                    pushed[Math.signum(get(particle, "accelX")) == Math.signum(dx) ? 0 : 1]++;
                }
            }
        }

        ((WallpaperEngine) engine).drawFrame();
        // The ripple just started is read from slot 1 - Ripple.index after the frame. alive is a
        // boolean, so it reads as 1.
        Ripple ripple = Ripple.ripples[1 - Ripple.index];
        assertEquals(1f, get(ripple, "alive"), 0);
        assertEquals(420f, get(ripple, "centerX"), 0);
        assertEquals(800f, get(ripple, "centerY"), 0);
        return pushed;
    }

    @Test
    public void aTapStartsARippleAtTheTapAndPushesNearParticlesAway() throws Exception {
        // Touch type 0 pushes every counted particle away, so none counts as pulled.
        int[] pushed = tap(true, "0");
        assertTrue(pushed[0] > 0);
        assertEquals(0, pushed[1]);
    }

    @Test
    public void aTapWithTouchTypeOnePullsNearParticlesIn() throws Exception {
        // Touch type 1 reverses the direction: every counted particle is pulled toward the tap.
        int[] pushed = tap(true, "1");
        assertEquals(0, pushed[0]);
        assertTrue(pushed[1] > 0);
    }

    @Test
    public void aTapWithPartTouchOffMovesNoParticle() throws Exception {
        // With part_touch false, no particle becomes active at all.
        int[] pushed = tap(false, "0");
        assertEquals(0, pushed[0] + pushed[1]);
        for (Particle particle : Particle.particles) {
            assertEquals(0f, get(particle, "active"), 0);
        }
    }

    @Test
    public void pageOffsetsSlideThePortraitBackgroundAndAllZeroOffsetsResetIt() throws Exception {
        show(1080, 1920);
        // An xOffset of 0.5 with a step of 0.25, which is five pages, slides the background to 0.5
        // x (1920 - 1080) = 420 px.
        engine.onOffsetsChanged(0.5F, 0, 0.25F, 0, 0, 0);
        GestureThread thread = ((WallpaperEngine) engine).gestureThread;
        thread.join(5000);
        assertTrue(thread.stopped);
        assertEquals(0.5F * (1920 - 1080), SharedState.getSlideOffset(), 0);
        nextFrame();
        assertTrue(share(BLUE) > 0.9);

        // All-zero offsets reset the slide at once, since the check follows the call directly with
        // no wait on a thread.
        engine.onOffsetsChanged(0, 0, 0, 0, 0, 0);
        assertEquals(0, SharedState.getSlideOffset(), 0);
    }

    /**
     * Calls step on the test thread with no sleeping and counts the steps until stopped. 840 is
     * 1920 - 1080 for page offset 1 with the size set in the test below, and no step may pass it.
     */
    private int stepsToTheLastPage(String speed) {
        prefs.edit().putString("speed_slide", speed).commit();
        // Settings is loaded directly, because this test creates no engine to react to the commit.
        Settings.load(prefs, null);
        GestureThread.reset();
        GestureThread thread = new GestureThread();
        int steps = 0;
        while (!thread.stopped) {
            thread.step();
            steps++;
            assertTrue(SharedState.getSlideOffset() <= 840);
        }
        assertEquals(840, SharedState.getSlideOffset(), 0);
        return steps;
    }

    @Test
    public void theSlideNeverOvershootsAndAHigherSpeedArrivesInFewerSteps() {
        ScreenHelper.updateScreenSize(1920, 1080);
        SharedState.setPageOffset(1);
        // Speed 4 closes four tenths of the remaining distance per step against one tenth for
        // speed 1, so it must arrive in fewer steps.
        assertTrue(stepsToTheLastPage("4") < stepsToTheLastPage("1"));
    }

    private Sensor accelerometer(boolean parallax) {
        prefs.edit().putBoolean("status_parallax", parallax).commit();
        // A shadow accelerometer is registered before show, so that the engine can find one.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager()).addSensor(accelerometer);
        return accelerometer;
    }

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Sends x, y and a fixed z of 5 to every registered listener.
     */
    private static void tilt(Sensor accelerometer, float x, float y) {
        shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, y, 5}).build());
    }

    @Test
    public void tiltMovesTheBackgroundTowardItsOffsetsAndIgnoresChangesUnderThreeTenths() throws Exception {
        Sensor accelerometer = accelerometer(true);
        show(1080, 1920);
        // A second SensorTracker gives the offsets expected for a tilt of (5, -5); x comes out
        // positive and y negative.
        float[] target = new SensorTracker(RuntimeEnvironment.getApplication()).computeOffsets(5, -5);
        assertTrue(target[0] > 0 && target[1] < 0);
        tilt(accelerometer, 5, -5);
        // Polls for up to 10 s until renderX is within 0.1 of the target.
        for (int i = 0; i < 400 && Math.abs(SharedState.getRenderX() - target[0]) > 0.1F; i++) {
            Thread.sleep(25);
        }
        assertEquals(target[0], SharedState.getRenderX(), 0.1F);
        assertEquals(target[1], SharedState.getRenderY(), 0.1F);

        // A change of 0.2 on each axis is below three tenths, so after 200 ms both render offsets
        // still sit at the target.
        tilt(accelerometer, 5.2F, -5.2F);
        Thread.sleep(200);
        assertEquals(target[0], SharedState.getRenderX(), 0.1F);
        assertEquals(target[1], SharedState.getRenderY(), 0.1F);
    }

    @Test
    public void tiltWithParallaxOffMovesNothing() throws Exception {
        Sensor accelerometer = accelerometer(false);
        show(1080, 1920);
        tilt(accelerometer, 5, -5);
        Thread.sleep(200);
        // With status_parallax false, both render offsets stay at 0.
        assertEquals(0, SharedState.getRenderX(), 0);
        assertEquals(0, SharedState.getRenderY(), 0);
    }

    @Test
    public void aNonNumericSlideSpeedLeavesTheOptionsAfterItAsTheyWere() {
        // The engine is created but never shown; its preference listener still updates Settings.
        engine = service.get().onCreateEngine();
        // One commit stores all three values. The non-numeric speed halts the reload partway, so
        // status_slide, read earlier, is applied, while part_number keeps 50 until a valid speed
        // is stored.
        prefs.edit().putBoolean("status_slide", false).putString("speed_slide", "fast")
                .putInt("part_number", 7).commit();
        assertFalse(Settings.slideEnabled);
        assertEquals(50, Settings.particleCount);
        prefs.edit().putString("speed_slide", "2").commit();
        assertEquals(2, Settings.slideSpeed);
        assertEquals(7, Settings.particleCount);
    }

    @Test
    public void destroyingTheServiceRecyclesTheBackgroundAndSprites() throws Exception {
        show(1080, 1920);
        Bitmap background = BackgroundLoader.background;
        // Copies the references, so that the checks below look at the same bitmaps after release.
        Bitmap[] sprites = ParticleBitmaps.sprites.clone();
        // Destroying the service, not just the engine, is what recycles the background and the
        // sprites.
        service.destroy();
        assertTrue(background.isRecycled());
        assertTrue(sprites[0].isRecycled());
        assertTrue(sprites[1].isRecycled());
    }
}
