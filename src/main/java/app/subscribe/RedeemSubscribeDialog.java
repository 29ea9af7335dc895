/*
 * Full-screen, non-cancelable offer whose event names depend on firstPayment. It spins a
 * background image, makes the ten star images blink, and shows its close button after three
 * seconds. Tapping imageView2 starts a purchase from the top tracked activity; success logs a
 * trial event and dismisses. Either way, a tip dialog may follow. onDestroy stops the spinning and
 * the star animations still held in the fields.
 */
package app.subscribe;

import app.helper.AppHelper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.billing.SubscriptionState;
import app.billing.TipDialog;
import app.task.AsyncResult;
import app.dialog.BaseDialog;

import app.activity.ActivityManager;

import com.android.billingclient.api.Purchase;
import com.galletia.artpics.camera.R;

import java.util.List;

public class RedeemSubscribeDialog extends BaseDialog {

    /**
     * true selects the redeem1/payment1 event names, false the redeem2/payment2 ones, in both
     * onCreateView and onClick.
     */
    public boolean firstPayment;

    public ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
    public ImageView backgroundImage;
    public AnimatorSet animatorSet;
    public AlphaAnimation fadeInAnimation, fadeOutAnimation, pulseAnimation;

    public RedeemSubscribeDialog(boolean firstPayment) {
        super(R.layout.subscribe_back_dialog);
        setCancelable(false);
        this.firstPayment = firstPayment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);

        // The anonymous timer captures the inflated view and looks up the close button only when
        // three seconds have passed; ticks do nothing.
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                view.findViewById(R.id.sub_back_close).setVisibility(View.VISIBLE);
            }
        }.start();

        AppHelper.paintGoldGradient(view.findViewById(R.id.sub_pay_text));
        String eventName = firstPayment ? "redeem1_view_payment1" : "redeem2_view_payment2";
        AppHelper.logEvent(eventName, "com.galletia.artpics.camera.yearly");
        star1 = view.findViewById(R.id.star_1);
        star2 = view.findViewById(R.id.star_2);
        star3 = view.findViewById(R.id.star_3);
        star4 = view.findViewById(R.id.star_4);
        star5 = view.findViewById(R.id.star_5);
        star6 = view.findViewById(R.id.star_6);
        star7 = view.findViewById(R.id.star_7);
        star8 = view.findViewById(R.id.star_8);
        star9 = view.findViewById(R.id.star_9);
        star10 = view.findViewById(R.id.star_10);
        backgroundImage = view.findViewById(R.id.back_roate);
        // The set's 5000 ms duration applies to its single animator, so the image makes one linear
        // turn every five seconds, repeating without end until onDestroy cancels the set.
        animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(backgroundImage, "rotation", 0, 360);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(5000);
        animatorSet.play(objectAnimator);
        animatorSet.start();

        view.findViewById(R.id.sub_back_close).setOnClickListener(this);
        view.findViewById(R.id.imageView2).setOnClickListener(this);

        // Stars 1, 4, 7 and 10 fade in over 1 s, stars 2, 5 and 8 fade out over 3 s, and stars 3,
        // 6 and 9 fade in over 1 s. Each star gets its own new animation object.
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(1000);
        fadeInAnimation.setRepeatCount(AlphaAnimation.INFINITE); // 无限循环
        star1.startAnimation(fadeInAnimation);

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(3000);
        fadeOutAnimation.setRepeatCount(AlphaAnimation.INFINITE); // 无限循环
        star2.startAnimation(fadeOutAnimation);

        pulseAnimation = new AlphaAnimation(0.0f, 1.0f);
        pulseAnimation.setDuration(1000);
        pulseAnimation.setRepeatCount(AlphaAnimation.INFINITE); // 无限循环
        star3.startAnimation(pulseAnimation);

        // The field is reassigned here, so after setup each of the three animation fields refers
        // only to the object started last with that role.
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(1000);
        fadeInAnimation.setRepeatCount(AlphaAnimation.INFINITE); // 无限循环
        star4.startAnimation(fadeInAnimation);

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(3000);
        fadeOutAnimation.setRepeatCount(AlphaAnimation.INFINITE); // 无限循环
        star5.startAnimation(fadeOutAnimation);

        pulseAnimation = new AlphaAnimation(0.0f, 1.0f);
        pulseAnimation.setDuration(1000);
        pulseAnimation.setRepeatCount(AlphaAnimation.INFINITE); // 无限循环
        star6.startAnimation(pulseAnimation);

        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(1000);
        fadeInAnimation.setRepeatCount(AlphaAnimation.INFINITE); // 无限循环
        star7.startAnimation(fadeInAnimation);

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(3000);
        fadeOutAnimation.setRepeatCount(AlphaAnimation.INFINITE); // 无限循环
        star8.startAnimation(fadeOutAnimation);

        pulseAnimation = new AlphaAnimation(0.0f, 1.0f);
        pulseAnimation.setDuration(1000);
        pulseAnimation.setRepeatCount(AlphaAnimation.INFINITE); // 无限循环
        star9.startAnimation(pulseAnimation);

        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(1000);
        fadeInAnimation.setRepeatCount(AlphaAnimation.INFINITE); // 无限循环
        star10.startAnimation(fadeInAnimation);

        return view;
    }

    /**
     * The close button dismisses the dialog; imageView2 is the purchase trigger.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sub_back_close) {
            dismissDialog();
        } else if (v.getId() == R.id.imageView2) {
            // Logs the click with the name chosen by firstPayment before asking SubscriptionState
            // to subscribe.
            String eventName = firstPayment ? "redeem1_click_payment1" : "redeem2_click_payment2";
            AppHelper.logEvent(eventName, "com.galletia.artpics.camera.yearly");
            SubscriptionState.getInstance().subscribe(
                            ActivityManager.instance.getTopActivity(),
                            "com.galletia.artpics.camera.yearly")
                    .addListener(new AsyncResult.ResultListener<List<Purchase>>() {
                        @Override
                        public void onResult(AsyncResult<List<Purchase>> result) {
                            // Only a successful result logs the trial event and dismisses; a
                            // failure leaves the dialog open.
                            if (result.isSuccessful()) {
                                String eventName = firstPayment ? "redeem1_trial_payment1" : "redeem2_trial_payment2";
                                AppHelper.logEvent(eventName, "com.galletia.artpics.camera.yearly");
                                dismissDialog();
                            }
                            // Checked after every result, successful or not; the tip's dismiss
                            // listener does nothing.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the endless rotation and the three animations the fields hold at this point,
        // which are those started on star10, star8 and star9.
        animatorSet.cancel();
        fadeInAnimation.cancel();
        fadeOutAnimation.cancel();
        pulseAnimation.cancel();
    }
}
