/*
 * Starts activities on top of the last entry in the shared activity list, or from the application
 * when no activity is tracked. Its list field is the same object ActivityManager holds, so changes
 * ActivityTracker makes show up here too.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.helper.SdkHelper;

import com.galletia.artpics.camera.app.ArtPicsApplaction;

import java.util.LinkedList;

public class ActivityNavigator {

    public static ActivityNavigator instance = new ActivityNavigator();
    public LinkedList<Activity> activities = ActivityManager.instance.activities;
    public SdkHelper sdkHelper;
    public Application application;

    public void launchActivity(Class<? extends Activity> clazz, Intent intent) {
        Intent i = intent != null ? intent : new Intent();
        Context ctx = getTopActivity();
        // The application context has no task of its own, so NEW_TASK is needed; a caller's intent
        // is changed in place, not copied.
        if (ctx == null) {
            ctx = ArtPicsApplaction.instance;
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.setClass(ctx, clazz);
        ctx.startActivity(i);
    }

    public Activity getTopActivity() {
        if (activities.isEmpty()) return null;
        return activities.getLast();
    }
}
