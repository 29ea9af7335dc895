/*
 * Full-screen, non-cancelable subscription offer that logs a view event and shows its close button
 * after three seconds. It also runs a five-minute countdown into its minute, second and hundredth
 * text views. Tapping the pay area logs a click and starts a purchase from the top tracked
 * activity; success logs again and dismisses, and either way a tip dialog may follow. The three
 * text views are found before PayCountdownTimer starts, because its ticks write into them.
 */
package app.subscribe;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.helper.AppHelper;
import app.billing.SubscriptionState;
import app.billing.TipDialog;
import app.task.AsyncResult;
import app.dialog.BaseDialog;

import app.activity.ActivityManager;

import com.android.billingclient.api.Purchase;
import com.galletia.artpics.camera.R;

import java.util.List;

public class FirstSubscribeDialog extends BaseDialog {

    public ImageView closeButton;
    public LinearLayout subPayButton;
    public TextView minuteText,  secondText,millisecondText;

    public FirstSubscribeDialog() {
        super(R.layout.frist_sub_dialog);
        // Back presses and outside taps can't close it; only the close button or a successful
        // purchase dismisses it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        AppHelper.paintGoldGradient(view.findViewById(R.id.sub_pay_text));
        closeButton = view.findViewById(R.id.close);
        subPayButton = view.findViewById(R.id.sub_pay);
        minuteText = view.findViewById(R.id.tv_minute);
        secondText = view.findViewById(R.id.tv_second);
        millisecondText = view.findViewById(R.id.tv_millisecond);
        AppHelper.logEvent("payment1_view_func",
                "com.galletia.artpics.camera.yearly");
        // 3000 ms with 1000 ms ticks that do nothing, so the close button becomes visible after
        // three seconds.
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                closeButton.setVisibility(View.VISIBLE);
            }
        }.start();
        closeButton.setOnClickListener(this);
        subPayButton.setOnClickListener(this);

        // 300*1000 = 300000 ms, five minutes, ticking every 10 ms so the hundredths field keeps
        // changing; onFinish does nothing, so the digits stay as the last tick left them.
        new PayCountdownTimer(this, 300*1000, 10).start();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            dismissDialog();
        } else if (v.getId() == R.id.sub_pay) {
            AppHelper.logEvent("payment1_click_subscribe_func",
                    "com.galletia.artpics.camera.yearly");
            // The purchase uses the last tracked activity from ActivityManager, which is null if
            // none is tracked; the result arrives later through the listener.
            SubscriptionState.getInstance().subscribe(
                            ActivityManager.instance.getTopActivity(),
                            "com.galletia.artpics.camera.yearly")
                    .addListener(new AsyncResult.ResultListener<List<Purchase>>() {
                        @Override
                        public void onResult(AsyncResult<List<Purchase>> result) {
                            if (result.isSuccessful()) {
                                AppHelper.logEvent("payment1_trial_func",
                                        "com.galletia.artpics.camera.yearly");
                                dismissDialog();
                            }
                            // Runs whether or not the purchase succeeded, so a failed or cancelled
                            // attempt can also show the tip; its dismiss listener does nothing.
                            if (SubscriptionState.getInstance().shouldShowTip()) {
                                TipDialog dialog = new TipDialog();
                                dialog.messageRes = R.string.google_camera_tip_text03;
                                dialog.setDismissListener(d -> {});
                                dialog.display();
                            }
                        }
                    });
        }
    }

    /**
     * Fills the screen and dims what lies behind to 0.8.
     */
    @Override
    public void applyWindowParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams. MATCH_PARENT;
        params.height = WindowManager.LayoutParams. MATCH_PARENT;
        params.dimAmount = 0.8f;
    }
}
