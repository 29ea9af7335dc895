/* Stand-in for the TuSDK image SDK (not served anywhere): a sticker cell. */
package org.lasque.tusdk.impl.components.widget.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.view.TuSdkRelativeLayout;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;

public class StickerListGrid extends TuSdkRelativeLayout {

    private StickerData model;

    public StickerListGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getWrapView();
    }

    public RelativeLayout getWrapView() {
        return (RelativeLayout) getViewById("lsq_item_wrap");
    }

    public StickerData getModel() {
        return model;
    }

    public void setModel(StickerData model) {
        willBindModel();
        this.model = model;
    }

    /** Called before a model is bound. */
    public void willBindModel() {
    }
}
