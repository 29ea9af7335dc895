/* Stand-in for the TuSDK image SDK (not served anywhere): the options of the multi-image component of the second UI kit. */
package org.lasque.tusdk.geev2.impl.components;

import org.lasque.tusdk.geev2.impl.components.edit.TuEditMultipleFragment;
import org.lasque.tusdk.geev2.impl.components.edit.TuEditOption;
import org.lasque.tusdk.geev2.impl.components.filter.TuEditFilterFragment;
import org.lasque.tusdk.geev2.impl.components.smudge.TuEditSmudgeFragment;
import org.lasque.tusdk.geev2.impl.components.sticker.TuEditStickerFragment;
import org.lasque.tusdk.impl.activity.TuFilterResultFragment;
import org.lasque.tusdk.impl.activity.TuImageResultOption;
import org.lasque.tusdk.impl.components.filter.TuEditSkinOption;

public class TuEditMultipleComponentOption {

    private final TuImageResultOption<TuEditMultipleFragment> editMultipleOption = new TuImageResultOption<>(TuEditMultipleFragment.class);
    private final TuEditOption editOption = new TuEditOption();
    private final TuImageResultOption<TuEditFilterFragment> editFilterOption = new TuImageResultOption<>(TuEditFilterFragment.class);
    private final TuImageResultOption<TuEditStickerFragment> editStickerOption = new TuImageResultOption<>(TuEditStickerFragment.class);
    private final TuImageResultOption<TuEditSmudgeFragment> editSmudgeOption = new TuImageResultOption<>(TuEditSmudgeFragment.class);
    private final TuEditSkinOption editSkinOption = new TuEditSkinOption();
    private final TuImageResultOption<TuFilterResultFragment> editAdjustOption = new TuImageResultOption<>(TuFilterResultFragment.class);
    private final TuAlbumMultipleComponentOption albumMultipleComponentOption = new TuAlbumMultipleComponentOption();
    private boolean enableAlwaysSaveEditResult;
    private boolean enableAppendImage = true;
    private int maxEditImageCount = 9;

    public TuImageResultOption<TuEditMultipleFragment> editMultipleOption() {
        return editMultipleOption;
    }

    public TuEditOption editOption() {
        return editOption;
    }

    public TuImageResultOption<TuEditFilterFragment> editFilterOption() {
        return editFilterOption;
    }

    public TuImageResultOption<TuEditStickerFragment> editStickerOption() {
        return editStickerOption;
    }

    public TuImageResultOption<TuEditSmudgeFragment> editSmudgeOption() {
        return editSmudgeOption;
    }

    public TuEditSkinOption editSkinOption() {
        return editSkinOption;
    }

    public TuImageResultOption<TuFilterResultFragment> editAdjustOption() {
        return editAdjustOption;
    }

    public TuAlbumMultipleComponentOption albumMultipleComponentOption() {
        return albumMultipleComponentOption;
    }

    public boolean isEnableAlwaysSaveEditResult() {
        return enableAlwaysSaveEditResult;
    }

    public boolean isEnableAppendImage() {
        return enableAppendImage;
    }

    public int getMaxEditImageCount() {
        return maxEditImageCount;
    }
}
