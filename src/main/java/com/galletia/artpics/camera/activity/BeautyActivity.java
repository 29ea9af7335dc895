/*
 * Opens a skin-beautify editor for a chosen media item and closes the activity once an edit is
 * delivered. applyMedia configures the option, decodes the file, attaches a record with the same
 * path, registers this activity as delegate, then swaps the editor into R.id.framelayout; the
 * edited callback dismisses the progress hub and finishes.
 */
package com.galletia.artpics.camera.activity;

import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.activity.BaseEditActivity;
import app.core.media.ui.fragment.SkinEditFragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.galletia.artpics.camera.R;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.activity.TuFilterResultFragment;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.filter.TuEditSkinFragment;
import org.lasque.tusdk.impl.components.filter.TuEditSkinOption;

public class BeautyActivity extends BaseEditActivity implements TuFilterResultFragment.TuFilterResultFragmentDelegate {
    @Override
    public void applyMedia(LocalMedia media) {
        TuEditSkinOption option = new TuEditSkinOption();
        // SkinEditFragment is set as the component class the option builds.
        option.setComponentClazz(SkinEditFragment.class);
        option.setAutoRemoveTemp(true);
        option.setSaveToAlbum(true);
        option.setShowResultPreview(false);

        TuEditSkinFragment fragment = option.fragment();
        // BitmapFactory.decodeFile returns null when the path cannot be decoded, and that result
        // is passed on unchanged.
        fragment.setImage(BitmapFactory.decodeFile(media.getRealPath()));

        ImageSqlInfo sqlInfo = new ImageSqlInfo();
        // Uses the same path media.getRealPath() as the decoded bitmap, so the image and its record point to
        // one file.
        sqlInfo.path = media.getRealPath();
        fragment.setImageSqlInfo(sqlInfo);
        // Registering here is what routes the callbacks below to this activity.
        fragment.setDelegate(this);

        // 将美肤组件显示在 framelayout 中
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any editor already in the container, so repeated applyMedia calls leave
        // only the newest.
        transaction.replace(R.id.framelayout, fragment);
        transaction.commit();
    }

    @Override
    public void onTuFilterResultFragmentEdited(TuFilterResultFragment fragment, TuSdkResult result) {
        fragment.hubDismissRightNow();
        fragment.getActivity().finish();
    }

    @Override
    public boolean onTuFilterResultFragmentEditedAsync(TuFilterResultFragment fragment, TuSdkResult result) {
        return false;
    }

    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {

    }
}
