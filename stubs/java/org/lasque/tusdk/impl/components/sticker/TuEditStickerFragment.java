/* Stand-in for the TuSDK image SDK (not served anywhere): the sticker editor screen. */
package org.lasque.tusdk.impl.components.sticker;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;

public class TuEditStickerFragment extends TuImageResultFragment {

    public interface TuEditStickerFragmentDelegate extends TuSdkComponentErrorListener {
        void onTuEditStickerFragmentEdited(TuEditStickerFragment fragment, TuSdkResult result);

        boolean onTuEditStickerFragmentEditedAsync(TuEditStickerFragment fragment, TuSdkResult result);
    }

    private TuEditStickerFragmentDelegate delegate;

    public void setDelegate(TuEditStickerFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void notifyResult(TuSdkResult result) {
        if (delegate != null && !delegate.onTuEditStickerFragmentEditedAsync(this, result)) {
            delegate.onTuEditStickerFragmentEdited(this, result);
        }
    }
}
