/*
 * Home-screen widget with a reload button. Each update starts UpdateService, which builds the
 * widget layout and attaches a broadcast that sends the reload action back to this provider. The
 * service then pushes the views to every instance of the widget and stops itself. Receiving the
 * reload action starts the service again, opens the wallpaper settings screen and gives a short
 * vibration.
 */
package com.sytetro.LabradorRetriever.Pitbull.services;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Vibrator;
import android.widget.RemoteViews;

import com.sytetro.LabradorRetriever.Pitbull.R;
import com.sytetro.LabradorRetriever.Pitbull.WallpaperSeting;

public class CourceWidget extends AppWidgetProvider{
    /**
     * The click intent built in buildViews and the check in onReceive share this action string, so
     * both must match for a press to be recognised.
     */
    public static String reloadAction = "reload";
    public static int refreshCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (reloadAction.equals(intent.getAction())) {
            context.startService(new Intent(context,UpdateService.class));

            try {
                Intent i = new Intent(context, WallpaperSeting.class);
                // NEW_TASK is required because the activity is started from a receiver's context,
                // not from an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(i);

                Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(40);
            } catch (Exception e) {}
        }
        // Every intent is passed on to the superclass so that standard widget broadcasts still
        // reach onUpdate.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        context.startService(new Intent(context,UpdateService.class));
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    public static class UpdateService extends Service{
        public RemoteViews buildViews(Context context) {
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget);

            // Clicking the reload button broadcasts the reload action back to the widget
            Intent intent = new Intent(context, CourceWidget.class);
            intent.setAction(reloadAction);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            rv.setOnClickPendingIntent(R.id.reload, pendingIntent);

            this.stopSelf();
            return rv;
        }

        @Override
        public IBinder onBind(Intent arg0) {return null;}

        @Override
        public void onStart(Intent intent, int startId) {
            AppWidgetManager.getInstance(this).updateAppWidget(
                    new ComponentName(this, CourceWidget.class),
                    buildViews(this));
        }
    }
}
