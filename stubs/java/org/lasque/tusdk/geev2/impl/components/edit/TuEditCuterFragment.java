/* Stand-in for the TuSDK image SDK (not served anywhere): the crop screen of the second UI kit. */
package org.lasque.tusdk.geev2.impl.components.edit;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;

public class TuEditCuterFragment extends TuImageResultFragment {

    public interface TuEditCuterFragmentDelegate extends TuSdkComponentErrorListener {
        void onTuEditCuterFragmentEdited(TuEditCuterFragment fragment, TuSdkResult result);

        boolean onTuEditCuterFragmentEditedAsync(TuEditCuterFragment fragment, TuSdkResult result);
    }

    private TuEditCuterFragmentDelegate delegate;

    public void setDelegate(TuEditCuterFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void notifyResult(TuSdkResult result) {
        if (delegate != null && !delegate.onTuEditCuterFragmentEditedAsync(this, result)) {
            delegate.onTuEditCuterFragmentEdited(this, result);
        }
    }
}
