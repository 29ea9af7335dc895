/* Stand-in for the TuSDK image SDK (not served anywhere): the edit screen of the second UI kit. */
package org.lasque.tusdk.geev2.impl.components.edit;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;

public class TuEditFragment extends TuImageResultFragment {

    public interface TuGeeV2EditFragmentDelegate extends TuSdkComponentErrorListener {
        void onTuEditFragmentEdited(TuEditFragment fragment, TuSdkResult result);

        boolean onTuEditFragmentEditedAsync(TuEditFragment fragment, TuSdkResult result);
    }

    private TuGeeV2EditFragmentDelegate delegate;

    public void setDelegate(TuGeeV2EditFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void notifyResult(TuSdkResult result) {
        if (delegate != null && !delegate.onTuEditFragmentEditedAsync(this, result)) {
            delegate.onTuEditFragmentEdited(this, result);
        }
    }
}
