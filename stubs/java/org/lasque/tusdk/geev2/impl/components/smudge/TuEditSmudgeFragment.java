/* Stand-in for the TuSDK image SDK (not served anywhere): the smudge screen of the second UI kit. */
package org.lasque.tusdk.geev2.impl.components.smudge;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;

public class TuEditSmudgeFragment extends TuImageResultFragment {

    public interface TuEditSmudgeFragmentDelegate extends TuSdkComponentErrorListener {
        void onTuEditSmudgeFragmentEdited(TuEditSmudgeFragment fragment, TuSdkResult result);

        boolean onTuEditSmudgeFragmentEditedAsync(TuEditSmudgeFragment fragment, TuSdkResult result);
    }

    private TuEditSmudgeFragmentDelegate delegate;

    public void setDelegate(TuEditSmudgeFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void notifyResult(TuSdkResult result) {
        if (delegate != null && !delegate.onTuEditSmudgeFragmentEditedAsync(this, result)) {
            delegate.onTuEditSmudgeFragmentEdited(this, result);
        }
    }
}
