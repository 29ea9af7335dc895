/*
 * Keeps ActivityManager's list in lifecycle order once registered as lifecycle callbacks. Created
 * activities are appended, resumed ones are moved to the end, and destroyed ones are removed, so
 * the last entry is the most recently resumed or created activity still alive. That last entry is
 * what both getTopActivity methods return.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final ActivityManager manager;

    public ActivityTracker(ActivityManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        manager.activities.addLast(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        manager.activities.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Removing first keeps each activity in the list once while moving it to the end.
        manager.activities.remove(activity);
        manager.activities.addLast(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
