/*
 * Runs when a subscribe attempt finishes and ignores the result value. It reads the shared
 * SubscriptionState and takes one of four paths: a plain tip dialog when the type is 7; a tip with
 * a fixed message that leaves the page when dismissed; going straight back; or doing nothing.
 */
package app.camera.listener;

import android.content.DialogInterface;

import com.galletia.artpics.camera.R;
import com.galletia.artpics.camera.activity.SubscribeActivity;

import app.billing.SubscriptionState;
import app.billing.TipDialog;
import app.task.AsyncResult;

/**
 * 订阅页面订阅结果回调
 */
public class SubscribeResultCallback implements AsyncResult.ResultListener<Boolean> {

    private final SubscribeActivity activity;

    public SubscribeResultCallback(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AsyncResult<Boolean> result) {
        // The checks run in order, so shouldShowTip and shouldGoBack are only consulted when the
        // type isn't 7.
        boolean isVip = SubscriptionState.getInstance().getType() == 7;
        TipDialog tipDialog;
        if (isVip) {
            // This dialog gets no message resource and no dismiss listener, so the page stays open
            // after it closes.
            tipDialog = new TipDialog();
        } else if (SubscriptionState.getInstance().shouldShowTip()) {
            tipDialog = new TipDialog();
            tipDialog.messageRes = R.string.google_camera_tip_text03;
            tipDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    activity.onBackPressed();
                }
            });
        } else if (SubscriptionState.getInstance().shouldGoBack()) {
            // Leaves the page without showing any dialog; the return skips display.
            activity.onBackPressed();
            return;
        } else {
            return;
        }
        tipDialog.display();
    }
}
