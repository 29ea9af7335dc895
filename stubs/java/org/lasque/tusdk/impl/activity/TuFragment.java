/* Stand-in for the TuSDK image SDK (not served anywhere): the base of the SDK screens. */
package org.lasque.tusdk.impl.activity;

import androidx.fragment.app.Fragment;

import org.lasque.tusdk.core.activity.TuSdkFragment;
import org.lasque.tusdk.impl.TuAnimType;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public class TuFragment extends TuSdkFragment {

    public boolean isFullScreen() {
        return getActivity() != null && getActivity().getIntent().getBooleanExtra(TuModalNavigationActivity.FULL_SCREEN, false);
    }

    public void presentModalNavigationActivity(Fragment fragment, TuAnimType in, TuAnimType out, boolean fullScreen) {
        new TuSdkHelperComponent(getActivity()).presentModalNavigationActivity(fragment, in, out, fullScreen);
    }

    /** The navigation bar's back button: closes this screen. */
    public void navigatorBarBackAction(android.view.View view) {
        dismissActivityWithAnim();
    }
}
