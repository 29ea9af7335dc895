/*
 * Countdown that writes the remaining time to the activity's minute, second and hundredths views
 * on each tick. onFinish does nothing.
 */
package app.camera.listener;

import android.os.CountDownTimer;

import com.galletia.artpics.camera.activity.FeatSubscribeActivity;

import java.util.concurrent.TimeUnit;

/**
 * 订阅页面限时优惠
 */
public class SubscribeCountdownTimer extends CountDownTimer {

    private final FeatSubscribeActivity activity;

    public SubscribeCountdownTimer(FeatSubscribeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //将剩余的时间转化为分、秒、百分之一秒，注：间隔单位是ms
        activity.minuteView.setText("0" + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))));
        activity.secondView.setText("" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
        activity.millisecondView.setText("" + ((TimeUnit.MILLISECONDS.toMillis(millisUntilFinished) - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished))) / 10));
    }

    @Override
    public void onFinish() {

    }
}
