/*
 * Turns per-activity start and stop callbacks into app-wide foreground and background events. One
 * counter of started activities is shared by onActivityStarted and onActivityStopped. The start
 * that lifts it from zero sends ACTION_APP_FOREGROUND, and the stop that brings it back to zero
 * sends ACTION_APP_BACKGROUND. Both go through LocalBroadcastManager, so only receivers in this
 * process get them. The other callbacks are left empty.
 */
package no.gartelio.phonerobedriftsnett;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import timber.log.Timber;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities started but not yet stopped. For example, A starts (0 to 1, foreground sent), B
     * starts (1 to 2), A stops (2 to 1), B stops (1 to 0, background sent).
     */
    private int numStarted = 0;

    public static final String ACTION_APP_FOREGROUND = "app-foreground-event";
    public static final String ACTION_APP_BACKGROUND = "app-background-event";
    private Context applicationContext;

    public AppLifecycleTracker(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (numStarted == 0) {
            // Timber.tag applies only to the next log call, so it is set again before each
            // message.
            Timber.tag(getClass().getSimpleName());
            Timber.i("App went to foreground.");
            Intent intent = new Intent(applicationContext, BroadcastReceiver.class).setAction(ACTION_APP_FOREGROUND);
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent);
        }
        numStarted++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decrement first, so the check below sees the count left after this stop.
        numStarted--;
        if (numStarted == 0) {
            Timber.tag(getClass().getSimpleName());
            Timber.i("App went to background.");
            Intent intent = new Intent(applicationContext, BroadcastReceiver.class).setAction(ACTION_APP_BACKGROUND);
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
