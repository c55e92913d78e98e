/*
 * Keeps one process-wide list of weak references, so a registered screen can still be
 * garbage-collected. exit finishes the screens that are alive and not already finishing, then
 * empties the list. Both methods lock on the single instance, so adding and exiting do not
 * interleave.
 */
package com.privilin.broadcastCollect.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens to close on logout: each adds itself, exit() finishes those still open.
 */
public class ExitApplication {

    private static final ExitApplication instance = new ExitApplication();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ExitApplication() {
    }

    public static ExitApplication getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void exit() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
