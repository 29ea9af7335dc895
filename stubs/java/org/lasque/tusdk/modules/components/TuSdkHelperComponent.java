/* Stand-in for the TuSDK image SDK (not served anywhere): presents fragments in the host activity. */
package org.lasque.tusdk.modules.components;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import org.lasque.tusdk.impl.TuAnimType;
import org.lasque.tusdk.impl.activity.TuModalNavigationActivity;

public class TuSdkHelperComponent {

    private final Activity activity;

    public TuSdkHelperComponent(Activity activity) {
        this.activity = activity;
    }

    public Activity activity() {
        return activity;
    }

    public void presentModalNavigationActivity(Fragment fragment) {
        presentModalNavigationActivity(fragment, false);
    }

    public void presentModalNavigationActivity(Fragment fragment, boolean fullScreen) {
        presentModalNavigationActivity(fragment, TuAnimType.push, TuAnimType.pop, fullScreen);
    }

    public void presentModalNavigationActivity(Fragment fragment, TuAnimType in, TuAnimType out, boolean fullScreen) {
        TuModalNavigationActivity.present(activity, fragment, fullScreen);
    }
}
