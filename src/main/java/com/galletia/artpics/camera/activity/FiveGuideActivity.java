/*
 * Final guide page, which offers the yearly subscription and shows its close button only after
 * three seconds. It logs events for the view, the subscribe click and a successful trial. The
 * close button and a successful purchase both route through onBackPressed. That method exits
 * directly for subscribers and otherwise shows a SecondSubscribeDialog whose dismissal finishes
 * the activity. Every key-down event is consumed.
 */
package com.galletia.artpics.camera.activity;

import app.helper.AppHelper;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import app.activity.BaseActivity;
import app.billing.SubscriptionState;
import app.billing.TipDialog;
import app.dialog.BaseDialog;
import app.subscribe.SecondSubscribeDialog;
import app.task.AsyncResult;

import com.android.billingclient.api.Purchase;
import com.galletia.artpics.camera.R;

import java.util.List;

public class FiveGuideActivity extends BaseActivity {

    /**
     * Assigned in onCreate before the timer starts, because the timer's onFinish uses it to make
     * the button visible.
     */
    public ImageView closeButton;

    /**
     * Non-subscribers cannot simply leave: they see a SecondSubscribeDialog, and finish runs only
     * when it is dismissed.
     */
    @Override
    public void onBackPressed() {
        if (SubscriptionState.getInstance().isSubscribed()) {
            super.onBackPressed();
        } else {
            BaseDialog dialog = new SecondSubscribeDialog();
            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.display();
        }
    }

    @Override
    public void onClick(View v) {
        // imageView6 is the subscribe button on this page; guide_close is the close button.
        if (v.getId() == R.id.imageView6) {
            AppHelper.logEvent("guide5_click_subscribe_payment", "com.galletia.artpics.camera.yearly");
            AsyncResult<List<Purchase>> result = SubscriptionState.getInstance().subscribe(FiveGuideActivity.this, "com.galletia.artpics.camera.yearly");
            result.addListener(new AsyncResult.ResultListener<List<Purchase>>() {
                @Override
                public void onResult(AsyncResult<List<Purchase>> result) {
                    // On success the page closes through onBackPressed, which skips the dialog
                    // only if SubscriptionState already reports a subscription.
                    if (result.isSuccessful()) {
                        AppHelper.logEvent("guide5_trial_payment", "com.galletia.artpics.camera.yearly");
                        onBackPressed();
                    }
                    // This is checked after every result, successful or not, so a tip may appear
                    // after a failed purchase.
                    if (SubscriptionState.getInstance().shouldShowTip()) {
                        TipDialog dialog = new TipDialog();
                        dialog.messageRes = R.string.google_camera_tip_text03;
                        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        dialog.display();
                    }
                }
            });
        } else if (v.getId() == R.id.guide_close) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        setContentView(R.layout.activity_five_guide);
        AppHelper.logEvent("guide5_view_payment", "com.galletia.artpics.camera.yearly");
        // closeButton is looked up before the countdown starts, so the later onFinish has a view
        // to show.
        closeButton = findViewById(R.id.guide_close);
        AppHelper.paintGoldGradient(findViewById(R.id.textView));
        // The close button only appears after a short delay
        new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Runs once, about three seconds after onCreate; the empty onTick does nothing
                // meanwhile.
                closeButton.setVisibility(View.VISIBLE);
            }
        }.start();
        findViewById(R.id.imageView6).setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key-down event before default handling.
        return true;
    }
}
