/*
 * Sticker grid selection listener with an empty body; the navigator passed in is not kept.
 */
package app.activity;

import com.obdaza.tusdk.impl.components.widget.app.AppArtPicsStickerListView;

public class StickerListCallback implements AppArtPicsStickerListView.OnStickerListGridSelectListener {

    public StickerListCallback(ActivityNavigator navigator) {

    }
}
