/*
 * Passes the first picked media item to the edit screen. The item is applied at once if the screen
 * is resumed, or else parked in pendingMedia; a null or empty result does nothing, and cancelling
 * the picker finishes the screen.
 */
package app.activity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

public class MediaResultCallback implements OnResultCallbackListener<LocalMedia> {

    public final BaseEditActivity activity;

    @Override
    public void onResult(List<LocalMedia> mediaList) {
        if (mediaList == null || mediaList.size() == 0) return;
        if (activity.resumed) {
            activity.applyMedia(mediaList.get(0));
        } else {
            activity.pendingMedia = mediaList.get(0);
        }
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    public MediaResultCallback(BaseEditActivity activity) {
        this.activity = activity;
    }
}
