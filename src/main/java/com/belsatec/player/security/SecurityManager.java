/*
 * Ends the whole process when called with a reason. It logs the reason, clears the main-thread
 * handler's pending work and finishes all of the app's tasks. initialize must run first for the
 * last two steps; without it, killApp still logs and kills the process.
 */
package com.belsatec.player.security;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

/** Holds the main-thread handler for the periodic checks and ends the app when a check fails. */
public final class SecurityManager {
    public static Handler mainHandler;
    public static Context appContext;

    private SecurityManager() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void killApp(String reason) {
        Log.e("Security", "Ending app: " + reason);
        if (mainHandler != null) {
            // Dropping every pending callback keeps a queued check from running again while the
            // app closes.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (appContext != null) {
            ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.AppTask task : manager.getAppTasks()) {
                task.finishAndRemoveTask();
            }
        }
        // Killing its own process ends the app even if finishing the tasks did not.
        Process.killProcess(Process.myPid());
    }
}
