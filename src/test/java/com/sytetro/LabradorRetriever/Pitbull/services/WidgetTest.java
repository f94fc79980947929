/*
 * Follows the widget's reload button through a fake app widget host. The manager's service is
 * replaced by a proxy that records the views pushed for CourceWidget. Creating the widget must
 * start CourceWidget.UpdateService, and running that service pushes the views. Clicking reload in
 * those views must broadcast "reload" to CourceWidget. The receiver must then open WallpaperSeting
 * in a new task and vibrate, while any other action opens nothing.
 */
package com.sytetro.LabradorRetriever.Pitbull.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.android.internal.appwidget.IAppWidgetService;
import com.sytetro.LabradorRetriever.Pitbull.R;
import com.sytetro.LabradorRetriever.Pitbull.WallpaperSeting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void theReloadButtonOpensTheSettingsAndVibrates() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // The host's side of updateAppWidget: it keeps the views pushed for the provider.
        RemoteViews[] pushed = new RemoteViews[1];
        // Each call on the proxy returns null. Only updateAppWidgetProvider for this provider is
        // recorded, with its views in args[1].
        ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(
                IAppWidgetService.class.getClassLoader(), new Class<?>[]{IAppWidgetService.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("updateAppWidgetProvider")
                            && args[0].equals(new ComponentName(app, CourceWidget.class))) {
                        pushed[0] = (RemoteViews) args[1];
                    }
                    return null;
                }));

        shadowOf(manager).createWidget(CourceWidget.class, R.layout.widget);
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(CourceWidget.UpdateService.class.getName(), update.getComponent().getClassName());
        // The flags are 0 and the start id is 1. The test expects the command to push views
        // through the proxy, which fills pushed[0].
        Robolectric.buildService(CourceWidget.UpdateService.class, update).create().startCommand(0, 1);
        // apply inflates the pushed views under a FrameLayout parent, so clicking reload fires its
        // pending intent.
        pushed[0].apply(app, new FrameLayout(app)).findViewById(R.id.reload).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast sent is the one the click produced.
        Intent reload = sent.get(sent.size() - 1);
        assertEquals("reload", reload.getAction());
        assertEquals(CourceWidget.class.getName(), reload.getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperSeting.class.getName(), settings.getComponent().getClassName());
        // The activity is started from a receiver rather than an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(40, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        app.sendBroadcast(new Intent("other").setClass(app, CourceWidget.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The earlier read took the settings intent off the queue, so null shows that "other"
        // started nothing new.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
