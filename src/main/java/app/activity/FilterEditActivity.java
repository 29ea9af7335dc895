package app.activity;

import android.os.Bundle;

import b.e.a.a.q0;
import b.e.a.a.r0;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.galletia.artpics.camera.R;

public class FilterEditActivity extends BaseActivity {

    public static final int MODE_NONE = 0;

    /**
     * Media delivered while the activity was not resumed, applied on the next onResume.
     */
    public LocalMedia pendingMedia;
    public boolean mediaApplied;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        makeStatusBarTransparent();
        setContentView(R.layout.activity_filter_edit);
        r0 selector = new r0(this);
        q0 model = new q0(selector, 1);
        model.b(b.e.a.a.d1.c_2.a());
        PictureSelectionConfig config = model.a_5;
        config.p = 1;
        config.q = 1;
        config.o = 1;
        model.c(true);
        model.a_5.T = true;
        model.a(new MediaResultCallback(this));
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
