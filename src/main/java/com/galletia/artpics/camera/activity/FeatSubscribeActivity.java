/*
 * Shows a full-screen yearly subscription offer with a close button that appears after a delay, a
 * running countdown and a pay button that starts the purchase. onCreate builds the view and fills
 * the public minute, second and millisecond fields before it starts a SubscribeCountdownTimer,
 * which receives this activity. The close button and a successful purchase both go through
 * onBackPressed. That method leaves at once for subscribers and otherwise shows a redeem dialog
 * whose dismissal finishes the activity. onKeyDown consumes every key press.
 */
package com.galletia.artpics.camera.activity;

import app.helper.AppHelper;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.activity.BaseActivity;
import app.billing.SubscriptionState;
import app.billing.TipDialog;
import app.camera.listener.SubscribeCountdownTimer;
import app.dialog.BaseDialog;
import app.subscribe.RedeemSubscribeDialog;
import app.task.AsyncResult;

import com.android.billingclient.api.Purchase;
import com.galletia.artpics.camera.R;

import java.util.List;

public class FeatSubscribeActivity extends BaseActivity {

    /**
     * Public and assigned in onCreate just before the countdown timer is created, so they are null
     * until then.
     */
    public TextView minuteView;

    public TextView secondView;

    public TextView millisecondView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        setContentView(R.layout.activity_feat_subscribe);
        AppHelper.paintGoldGradient(findViewById(R.id.sub_pay_text));
        // The close button only appears after a short delay
        new CountDownTimer(3000, 1000) {

            // Nothing happens per tick; only onFinish has an effect, three seconds after onCreate.
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                findViewById(R.id.feat_close).setVisibility(View.VISIBLE);
            }
        }.start();
        AppHelper.logEvent("payment2_view_func", "com.galletia.artpics.camera.yearly");
        AppHelper.paintGoldGradient(findViewById(R.id.sub_pay_text));
        minuteView = findViewById(R.id.tv_minute);
        secondView = findViewById(R.id.tv_second);
        millisecondView = findViewById(R.id.tv_millisecond);
        findViewById(R.id.feat_close).setOnClickListener(this);
        findViewById(R.id.sub_pay).setOnClickListener(this);
        // 5 * 60 * 1000 = 300000 ms, which is five minutes, with 10 passed as the interval.
        SubscribeCountdownTimer timer = new SubscribeCountdownTimer(this, 5 * 60 * 1000, 10);
        timer.start();
    }

    /**
     * Subscribers get the default back handling. Everyone else sees a RedeemSubscribeDialog
     * without the trial option, and the activity finishes only when that dialog is dismissed.
     */
    @Override
    public void onBackPressed() {
        if (SubscriptionState.getInstance().isSubscribed()) {
            super.onBackPressed();
        } else {
            BaseDialog dialog = new RedeemSubscribeDialog(false);
            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.display(this, "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks every key-down event as handled, so the activity's default key-down
        // handling never runs.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feat_close) {
            onBackPressed();
        } else if (v.getId() == R.id.sub_pay) {
            AppHelper.logEvent("payment2_click_subscribe_func", "com.galletia.artpics.camera.yearly");
            // The purchase runs asynchronously, and its outcome arrives only through the listener
            // added below.
            AsyncResult<List<Purchase>> result = SubscriptionState.getInstance().subscribe(FeatSubscribeActivity.this, "com.galletia.artpics.camera.yearly");
            result.addListener(new AsyncResult.ResultListener<List<Purchase>>() {
                @Override
                public void onResult(AsyncResult<List<Purchase>> result) {
                    // On success the screen closes through onBackPressed, which leaves directly
                    // only if SubscriptionState already reports a subscription at that moment;
                    // otherwise the redeem dialog appears.
                    if (result.isSuccessful()) {
                        AppHelper.logEvent("payment2_trial_func", "com.galletia.artpics.camera.yearly");
                        onBackPressed();
                    }
                    // This check runs whether or not the purchase succeeded, so the tip can also
                    // follow a failed or cancelled purchase.
                    if (SubscriptionState.getInstance().shouldShowTip()) {
                        TipDialog dialog = new TipDialog();
                        dialog.messageRes = R.string.google_camera_tip_text03;
                        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                            // Dismissing the tip does nothing further.
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        dialog.display();
                    }
                }
            });
        }
    }
}
