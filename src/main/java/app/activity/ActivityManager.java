/*
 * Holds one shared, ordered list of live activities plus the application; the last entry counts as
 * the top activity, and an empty list gives null.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;

public class ActivityManager {

    public static ActivityManager instance = new ActivityManager();
    public Application application;
    public LinkedList<Activity> activities = new LinkedList<>();

    public Activity getTopActivity() {
        if (activities.size() <= 0) return null;
        return activities.getLast();
    }
}
