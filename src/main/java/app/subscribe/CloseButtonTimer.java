/*
 * Countdown started by SecondSubscribeDialog that does nothing on each tick and makes that
 * dialog's close button visible when it runs out.
 */
package app.subscribe;

import android.os.CountDownTimer;
import android.view.View;

public class CloseButtonTimer extends CountDownTimer {

    public final SecondSubscribeDialog dialog;

    public CloseButtonTimer(SecondSubscribeDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // closeButton must already be bound by the dialog's onCreateView before the timer ends.
        dialog.closeButton.setVisibility(View.VISIBLE);
    }
}
