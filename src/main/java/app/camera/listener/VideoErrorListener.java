/*
 * Error listener for the subscribe video that ignores the activity. Returning false marks the
 * error as unhandled, so MediaPlayer goes on to call its completion listener.
 */
package app.camera.listener;

import android.media.MediaPlayer;

import com.galletia.artpics.camera.activity.SubscribeActivity;

/**
 * 订阅页面视频播放出错的回调
 */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public VideoErrorListener(SubscribeActivity activity) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
