/*
 * Two-step, non-cancelable subscription dialog. The pay button starts disabled until the open
 * button is tapped. That tap logs an event, may ask for storage, phone-state and camera
 * permissions, and swaps the buttons' enabled states and images. It also shows new scrollable gold
 * title text and starts CloseButtonTimer. The pay button then starts a purchase from the top
 * tracked activity, and success dismisses the dialog. Either way, a tip may follow.
 */
package app.subscribe;

import app.helper.AppHelper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.billing.SubscriptionState;
import app.billing.TipDialog;
import app.task.AsyncResult;
import app.dialog.BaseDialog;

import app.activity.ActivityManager;

import com.android.billingclient.api.Purchase;
import com.galletia.artpics.camera.R;

import java.util.List;

public class SecondSubscribeDialog extends BaseDialog {

    /**
     * Found in onCreateView and used by onClick; closeButton is also made visible by
     * CloseButtonTimer.
     */
    public ImageView openButton, subPayButton;
    public ImageView closeButton;
    public TextView titleText;

    public SecondSubscribeDialog() {
        super(R.layout.pression_sub_dialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        titleText = view.findViewById(R.id.textView3);
        openButton = view.findViewById(R.id.open);
        subPayButton = view.findViewById(R.id.sub_pay);
        closeButton = view.findViewById(R.id.pression_close);
        AppHelper.logEvent("twosteps_view_default",
                "com.galletia.artpics.camera.yearly");
        // Starting state for the two steps: only open can be tapped until it has been pressed.
        subPayButton.setEnabled(false);
        openButton.setEnabled(true);
        openButton.setOnClickListener(this);
        subPayButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.open) {
            AppHelper.logEvent("twosteps_click_jurisdiction_default",
                    "com.galletia.artpics.camera.yearly");
            // The request is made only when write-storage permission is missing; phone-state and
            // camera ride along in the same request.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Uses request code 0, not the 1007 that BaseActivity routes to PermissionHelper
                // callbacks, and nothing here waits for the answer.
                ActivityCompat.requestPermissions(getActivity(), new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CAMERA},
                        0);
            }
            // The second step opens right away, whatever the permission outcome. Once open is
            // disabled it can't be pressed again.
            subPayButton.setEnabled(true);
            openButton.setEnabled(false);
            titleText.setText(R.string.pression_text03);
            titleText.setMovementMethod(ScrollingMovementMethod.getInstance());
            AppHelper.paintGoldGradient(titleText);
            openButton.setImageResource(R.mipmap.pression_button_icon_open);
            subPayButton.setImageResource(R.mipmap.pression_button_icon_subscribe);

            // 3000 ms with 1000 ms ticks, so the close button becomes visible three seconds after
            // open is tapped.
            new CloseButtonTimer(this ,3000, 1000).start();

        } else if (v.getId() == R.id.sub_pay) {
            AppHelper.logEvent("twosteps_click_subscribe_default",
                    "com.galletia.artpics.camera.yearly");
            // The purchase uses the last tracked activity from ActivityManager; the result is
            // handled later in the listener.
            SubscriptionState.getInstance().subscribe(
                            ActivityManager.instance.getTopActivity(),
                            "com.galletia.artpics.camera.yearly")
                    .addListener(new AsyncResult.ResultListener<List<Purchase>>() {
                        @Override
                        public void onResult(AsyncResult<List<Purchase>> result) {
                            if (result.isSuccessful()) {
                                AppHelper.logEvent("twosteps_trial_default",
                                        "com.galletia.artpics.camera.yearly");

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
        } else if (v.getId() == R.id.pression_close) {
            dismissDialog();
        }
    }

    /**
     * Fills the screen and dims what lies behind to 0.8.
     */
    @Override
    public void applyWindowParams(WindowManager.LayoutParams params) {
        params.dimAmount = 0.8f;
        params.width = WindowManager.LayoutParams. MATCH_PARENT;
        params.height = WindowManager.LayoutParams. MATCH_PARENT;
    }

}
