/* Stand-in for the TuSDK image SDK (not served anywhere): an editor screen with a filter result. */
package org.lasque.tusdk.impl.activity;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;

public class TuFilterResultFragment extends TuImageResultFragment {

    public interface TuFilterResultFragmentDelegate extends TuSdkComponentErrorListener {
        void onTuFilterResultFragmentEdited(TuFilterResultFragment fragment, TuSdkResult result);

        boolean onTuFilterResultFragmentEditedAsync(TuFilterResultFragment fragment, TuSdkResult result);
    }

    private TuFilterResultFragmentDelegate delegate;

    public void setDelegate(TuFilterResultFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void notifyResult(TuSdkResult result) {
        if (delegate != null && !delegate.onTuFilterResultFragmentEditedAsync(this, result)) {
            delegate.onTuFilterResultFragmentEdited(this, result);
        }
    }
}
