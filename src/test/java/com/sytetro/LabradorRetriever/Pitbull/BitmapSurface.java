package com.sytetro.LabradorRetriever.Pitbull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;

import java.lang.reflect.Field;

/**
 * The host's part: a wallpaper surface whose canvas draws on a Bitmap. Robolectric gives an
 * engine's own SurfaceHolder no canvas.
 */
public class BitmapSurface extends BaseSurfaceHolder {

    public final Bitmap bitmap;

    BitmapSurface(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Hands the engine this surface, then creates, sizes and shows the engine, as the system does.
     */
    public static BitmapSurface show(WallpaperService.Engine engine, int width, int height) throws Exception {
        BitmapSurface surface = new BitmapSurface(width, height);
        Field holder = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
        holder.setAccessible(true);
        holder.set(engine, surface);
        engine.onCreate(surface);
        engine.onSurfaceCreated(surface);
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, width, height);
        engine.onVisibilityChanged(true);
        return surface;
    }

    @Override
    public Canvas lockCanvas() {
        return new Canvas(bitmap);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public void onUpdateSurface() {
    }

    @Override
    public void onRelayoutContainer() {
    }

    @Override
    public boolean onAllowLockCanvas() {
        return true;
    }
}
