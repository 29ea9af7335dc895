/*
 * Sticker option selection listener with an empty body; the navigator passed in is not kept.
 */
package app.activity;

import com.obdaza.tusdk.impl.components.widget.widge.ArtPicsGoogleAdStickerParamsLinearLayout;

public class StickerParamsCallback implements ArtPicsGoogleAdStickerParamsLinearLayout.OnSelectListener {

    public StickerParamsCallback(ActivityNavigator navigator) {

    }
}
