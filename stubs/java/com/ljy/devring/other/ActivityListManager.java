// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: keeps the app's
// live activities in creation order, fed by the Application's activity lifecycle callbacks.
package com.ljy.devring.other;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityListManager implements Application.ActivityLifecycleCallbacks {

    private List<Activity> mActivities = new ArrayList<>();

    /** The most recently created activity still alive, or null. */
    public Activity getCurrentActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** The first live activity of exactly that class, or null. */
    public Activity findActivity(Class<?> activityClass) {
        for (Activity activity : mActivities) {
            if (activity.getClass().equals(activityClass)) {
                return activity;
            }
        }
        return null;
    }

    /** Finishes every live activity; the process itself is left to the system. */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
