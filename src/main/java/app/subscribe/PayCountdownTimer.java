/*
 * Writes the time left into FirstSubscribeDialog's three text views on each tick. The milliseconds
 * are split into minutes within the hour, seconds within the minute and hundredths of a second;
 * finishing changes nothing.
 */
package app.subscribe;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

public class PayCountdownTimer extends CountDownTimer {

    public final FirstSubscribeDialog dialog;

    @Override
    public void onTick(long millisUntilFinished) {
        // With 125430 ms left, minutes are 2 - 0 = 2, shown as 02; seconds are 125 - 120 = 5,
        // shown unpadded as 5; hundredths are (125430 - 125000) / 10 = 43. The minute text always
        // gets a leading 0.
        dialog.minuteText.setText("0" + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))));
        dialog.secondText.setText("" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
        dialog.millisecondText.setText("" + ((TimeUnit.MILLISECONDS.toMillis(millisUntilFinished) -
                TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished))) / 10));
    }

    @Override
    public void onFinish() {

    }

    public PayCountdownTimer(FirstSubscribeDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }
}
