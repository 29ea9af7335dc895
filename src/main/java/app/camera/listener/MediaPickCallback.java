/*
 * Handles the picture selector result by storing only the first picked item on the main activity
 * and opening the multi editor. A null or empty list does nothing.
 */
package app.camera.listener;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.galletia.artpics.camera.activity.MainActivity;

import java.util.List;

/**
 * 照片选择界面的回调
 */
public class MediaPickCallback implements OnResultCallbackListener<LocalMedia> {

    private final MainActivity activity;

    public MediaPickCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<LocalMedia> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }

        // Any picks after the first are dropped. The check below still guards against a null first
        // element.
        activity.selectedMedia = datas.get(0);

        if (activity.selectedMedia != null) {
            activity.openMultiEditor();
        }
    }

    @Override
    public void onCancel() {
        // Cancelling closes the whole activity.
        activity.finish();
    }
}
