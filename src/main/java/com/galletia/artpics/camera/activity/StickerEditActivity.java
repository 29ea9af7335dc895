/*
 * Opens a picked image in the TuSDK sticker editor and closes the editor screen once an edit is
 * delivered. applyMedia decodes the image at the media's real path, configures the sticker option
 * and swaps the resulting fragment into the framelayout container. The fragment reports back
 * through the delegate methods here. Only the synchronous edited callback acts, by dismissing the
 * progress hub and then the activity with an animation.
 */
package com.galletia.artpics.camera.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.activity.BaseEditActivity;
import app.component.StickerComponent;

import com.luck.picture.lib.entity.LocalMedia;
import com.galletia.artpics.camera.R;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.sticker.TuEditStickerFragment;
import org.lasque.tusdk.impl.components.sticker.TuEditStickerOption;

public class StickerEditActivity extends BaseEditActivity implements TuEditStickerFragment.TuEditStickerFragmentDelegate {

    @Override
    public void applyMedia(LocalMedia localMedia) {
        // Results are saved to the album with temporary files removed, and a result preview is
        // shown. The sticker grid uses a height of 150 and padding of 8.
        TuEditStickerOption editStickerOption = new TuEditStickerOption();
        editStickerOption.setComponentClazz(StickerComponent.class);
        editStickerOption.setSaveToAlbum(true);
        editStickerOption.setAutoRemoveTemp(true);
        editStickerOption.setGridHeight(150);
        editStickerOption.setGridPadding(8);
        editStickerOption.setShowResultPreview(true);
        TuEditStickerFragment fragment = editStickerOption.fragment();
        // The whole file is decoded at full size with no sampling options. Unlike the filter
        // editor, no ImageSqlInfo is set here.
        Bitmap bitmap = BitmapFactory.decodeFile(localMedia.getRealPath());
        fragment.setImage(bitmap);
        fragment.setDelegate(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        transaction.replace(R.id.framelayout, fragment);
        transaction.commit();
    }

    @Override
    public boolean onTuEditStickerFragmentEditedAsync(TuEditStickerFragment tuEditStickerFragment, TuSdkResult tuSdkResult) {
        // Returns false for every asynchronous edit result; closing happens in the synchronous
        // callback below.
        return false;
    }

    @Override
    public void onTuEditStickerFragmentEdited(TuEditStickerFragment tuEditStickerFragment, TuSdkResult tuSdkResult) {
        // The progress hub is dismissed first, then the fragment closes its activity with an
        // animation.
        tuEditStickerFragment.hubDismissRightNow();
        tuEditStickerFragment.dismissActivityWithAnim();
    }

    /**
     * Component errors get no handling here, so the editor stays as it is.
     */
    @Override
    public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error) {

    }
}
