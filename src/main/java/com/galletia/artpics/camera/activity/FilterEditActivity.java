/*
 * Opens a picked image in the TuSDK filter editor and closes the screen once an edit is delivered.
 * applyMedia decodes the image at the media's real path, configures the filter option and swaps
 * the resulting fragment into the framelayout container. It also gives the fragment an
 * ImageSqlInfo carrying the same path. The fragment then reports back through the three delegate
 * methods here. Only the synchronous edited callback acts, by dismissing the progress hub and
 * finishing the hosting activity.
 */
package com.galletia.artpics.camera.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.activity.BaseEditActivity;
import app.component.FilterComponent;

import com.luck.picture.lib.entity.LocalMedia;
import com.galletia.artpics.camera.R;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.filter.TuEditFilterFragment;
import org.lasque.tusdk.impl.components.filter.TuEditFilterOption;

public class FilterEditActivity extends BaseEditActivity implements TuEditFilterFragment.TuEditFilterFragmentDelegate {
    @Override
    public void applyMedia(LocalMedia localMedia) {
        // Temporary files are removed automatically, and results are saved to the album. Online
        // filters, subtitles and filter history are enabled, and no result preview is shown.
        TuEditFilterOption option = new TuEditFilterOption();
        option.setComponentClazz(FilterComponent.class);
        option.setAutoRemoveTemp(true);
        option.setDisplayFiltersSubtitles(true);
        option.setEnableOnlineFilter(true);
        option.setEnableFiltersHistory(true);
        option.setSaveToAlbum(true);
        option.setShowResultPreview(false);
        TuEditFilterFragment fragment = option.fragment();
        // The whole file is decoded at full size with no sampling options, and the bitmap is
        // handed straight to the fragment.
        Bitmap bitmap = BitmapFactory.decodeFile(localMedia.getRealPath());
        fragment.setImage(bitmap);
        // Gives the fragment the same source path that the bitmap came from.
        ImageSqlInfo imageSqlInfo = new ImageSqlInfo();
        imageSqlInfo.path = localMedia.getRealPath();
        fragment.setImageSqlInfo(imageSqlInfo);
        fragment.setDelegate(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        transaction.replace(R.id.framelayout, fragment);
        transaction.commit();
    }

    @Override
    public boolean onTuEditFilterFragmentEditedAsync(TuEditFilterFragment tuEditFilterFragment, TuSdkResult tuSdkResult) {
        // Returns false for every asynchronous edit result; the closing is done in the synchronous
        // callback below.
        return false;
    }

    @Override
    public void onTuEditFilterFragmentEdited(TuEditFilterFragment tuEditFilterFragment, TuSdkResult tuSdkResult) {
        // The progress hub is dismissed first, then the activity hosting the fragment is finished.
        tuEditFilterFragment.hubDismissRightNow();
        tuEditFilterFragment.getActivity().finish();
    }

    /**
     * Component errors get no handling here, so the editor stays as it is.
     */
    @Override
    public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error) {

    }
}
