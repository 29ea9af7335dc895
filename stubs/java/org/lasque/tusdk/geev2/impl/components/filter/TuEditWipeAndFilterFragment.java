/* Stand-in for the TuSDK image SDK (not served anywhere): the wipe-and-filter screen of the second UI kit. */
package org.lasque.tusdk.geev2.impl.components.filter;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;

public class TuEditWipeAndFilterFragment extends TuImageResultFragment {

    public interface TuEditWipeAndFilterFragmentDelegate extends TuSdkComponentErrorListener {
        void onTuEditWipeAndFilterFragmentEdited(TuEditWipeAndFilterFragment fragment, TuSdkResult result);

        boolean onTuEditWipeAndFilterFragmentEditedAsync(TuEditWipeAndFilterFragment fragment, TuSdkResult result);
    }

    private TuEditWipeAndFilterFragmentDelegate delegate;

    public void setDelegate(TuEditWipeAndFilterFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void notifyResult(TuSdkResult result) {
        if (delegate != null && !delegate.onTuEditWipeAndFilterFragmentEditedAsync(this, result)) {
            delegate.onTuEditWipeAndFilterFragmentEdited(this, result);
        }
    }
}
