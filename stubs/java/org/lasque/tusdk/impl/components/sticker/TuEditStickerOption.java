/* Stand-in for the TuSDK image SDK (not served anywhere): the sticker editor options. */
package org.lasque.tusdk.impl.components.sticker;

import org.lasque.tusdk.impl.activity.TuImageResultOption;

public class TuEditStickerOption extends TuImageResultOption<TuEditStickerFragment> {

    private int gridHeight;
    private int gridPadding;

    public TuEditStickerOption() {
        super(TuEditStickerFragment.class);
    }

    public void setGridHeight(int height) {
        gridHeight = height;
    }

    public void setGridPadding(int padding) {
        gridPadding = padding;
    }
}
