package com.dorlatec.patriarch.chat.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Whether the app is in front: some activity of it is started (between onStart and onStop).
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;

    private final Application application;
    /**
     * A count, not a flag: opening B from A starts B before stopping A (count 1 to 2, then back to
     * 1), so the app never reads as in the background between the two.
     */
    private int startedCount;

    private Foreground(Application application) {
        this.application = application;
    }

    /**
     * Starts watching the application's activities; called once from Application.onCreate. A new
     * Application gets a new watcher.
     */
    public static synchronized Foreground init(Application application) {
        // A repeat init with the same Application returns the existing watcher. Registering twice
        // would count each start twice.
        if (instance == null || instance.application != application) {
            instance = new Foreground(application);
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * The watcher made by init; null before init.
     */
    public static Foreground get() {
        return instance;
    }

    /**
     * This is false right after init, until some activity starts.
     */
    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // An activity started before init can still report a stop. This guard keeps the count from
        // dropping below 0.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
