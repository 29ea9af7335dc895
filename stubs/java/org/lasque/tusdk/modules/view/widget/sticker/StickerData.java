/* Stand-in for the TuSDK image SDK (not served anywhere): a sticker. */
package org.lasque.tusdk.modules.view.widget.sticker;

public class StickerData {

    public long categoryId;
    public long groupId;
    public long stickerId;
    public long stickerType;

    public StickerData(long categoryId, long groupId, long stickerId, long stickerType) {
        this.categoryId = categoryId;
        this.groupId = groupId;
        this.stickerId = stickerId;
        this.stickerType = stickerType;
    }
}
