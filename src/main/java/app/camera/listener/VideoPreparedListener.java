/*
 * When the subscribe video is prepared, attaches an info listener that makes the video view's
 * background transparent once the first frame starts rendering. The background therefore covers
 * the view only until video appears.
 */
package app.camera.listener;

import android.graphics.Color;
import android.media.MediaPlayer;

import com.galletia.artpics.camera.activity.SubscribeActivity;

/**
 * 订阅页面视频开始渲染时去掉背景色
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    private final SubscribeActivity activity;

    public VideoPreparedListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {     //  播放器开始渲染
                    activity.videoView.setBackgroundColor(Color.TRANSPARENT);
                }
                // Returns true for every info event, including the ones it does not act on.
                return true;
            }
        });
    }

}
