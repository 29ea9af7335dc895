/* Stand-in for the TuSDK image SDK (not served anywhere): the base of the SDK fragments. */
package org.lasque.tusdk.core.activity;

import androidx.fragment.app.Fragment;

import org.lasque.tusdk.core.TuSdk;

public class TuSdkFragment extends Fragment {

    public void dismissActivity() {
        if (getActivity() != null) getActivity().finish();
    }

    public void dismissActivityWithAnim() {
        if (getActivity() == null) return;
        getActivity().finish();
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void hubDismissRightNow() {
        TuSdk.messageHub().dismissRightNow();
    }
}
