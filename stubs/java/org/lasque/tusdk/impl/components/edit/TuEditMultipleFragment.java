/* Stand-in for the TuSDK image SDK (not served anywhere): the multi-image editor screen; its result goes to its component. */
package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;

public class TuEditMultipleFragment extends TuImageResultFragment {

    private TuSdkComponent component;

    public void setComponent(TuSdkComponent component) {
        this.component = component;
    }

    @Override
    protected void notifyResult(TuSdkResult result) {
        if (component != null) component.notifyResult(result, null, this);
    }
}
