/*
 * Restarts the subscribe activity's video view each time playback completes, so the clip plays
 * over and over.
 */
package app.camera.listener;

import android.media.MediaPlayer;

import com.galletia.artpics.camera.activity.SubscribeActivity;

/**
 * 订阅页面VIP视频列表无限循环播放
 */
public class LoopCompletionListener implements MediaPlayer.OnCompletionListener {

    private final SubscribeActivity activity;

    public LoopCompletionListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.videoView.start();
    }
}
