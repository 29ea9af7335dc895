/*
 * Opens the gallery picker for images as soon as the edit screen is created, limited to one image,
 * and hands the picker's answer to a MediaResultCallback bound to this activity. onResume passes
 * pendingMedia to applyMedia the first time it finds one, using mediaApplied as the guard.
 * applyMedia does nothing here, so a subclass that overrides it receives the image.
 */
package app.activity;

import android.os.Bundle;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.galletia.artpics.camera.R;

import app.helper.ImageLoaderEngine;

public class BaseEditActivity extends BaseActivity {

    public static final int MODE_NONE = 0;

    /**
     * Media delivered while the activity was not resumed, applied on the next onResume.
     */
    public LocalMedia pendingMedia;
    /**
     * Set by onResume just before applyMedia is called. Nothing in this class clears it.
     */
    public boolean mediaApplied;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        makeStatusBarTransparent();
        setContentView(R.layout.activity_filter_edit);
        PictureSelector selector = PictureSelector.create(this);
        PictureSelectionModel model = selector.openGallery(PictureMimeType.ofImage());
        model.imageEngine(ImageLoaderEngine.getInstance());
        // A max and min of 1, with SINGLE mode and direct return, make the picker return on the
        // first tapped image instead of waiting for a confirm.
        model.maxSelectNum(1);
        model.minSelectNum(1);
        model.selectionMode(PictureConfig.SINGLE);
        model.isSingleDirectReturn(true);
        // Greys out the other images once the one-image limit is reached.
        model.isMaxSelectEnabledMask(true);
        model.forResult(new MediaResultCallback(this));
    }

    public void applyMedia(LocalMedia media) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // mediaApplied is set first so the pending item is applied at most once, even across later
        // resumes.
        if (pendingMedia != null && !mediaApplied) {
            mediaApplied = true;
            applyMedia(pendingMedia);
        }
    }
}
