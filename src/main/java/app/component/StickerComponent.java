package app.component;

import org.lasque.tusdk.impl.components.sticker.TuEditStickerFragment;

/**
 * The sticker editor of the sticker screen.
 */
public class StickerComponent extends TuEditStickerFragment {
}
