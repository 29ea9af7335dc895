package app.activity;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class MediaResultCallback implements b.e.a.a.g1.g<LocalMedia> {

    public final FilterEditActivity activity;

    @Override
    public void b(List<LocalMedia> mediaList) {
        // Only the first item is used, and null or empty lists are ignored.
        if (mediaList == null || mediaList.size() == 0) return;
        if (activity.resumed) {
            activity.applyMedia(mediaList.get(0));
        } else {
            activity.pendingMedia = mediaList.get(0);
        }
    }

    @Override
    public void a() {
        activity.finish();
    }

    public MediaResultCallback(FilterEditActivity activity) {
        this.activity = activity;
    }
}
