/*
 * Shows the subscription page: plays a video from a raw resource with listeners for prepare,
 * completion and errors, and schedules CounterRunnable two seconds after creation. A click on the
 * subscribe button logs an event and asks SubscriptionState to buy the yearly product. Its
 * purchase-list result is turned into a Boolean AsyncResult that SubscribeResultCallback hears.
 * checkPurchaseAndShow lets callers skip the page for a subscriber.
 */
package com.galletia.artpics.camera.activity;

import app.helper.AppHelper;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import app.activity.ActivityNavigator;
import app.activity.BaseActivity;
import app.billing.SubscriptionState;
import app.camera.listener.CounterRunnable;
import app.camera.listener.LoopCompletionListener;
import app.camera.listener.SubscribeResultCallback;
import app.camera.listener.VideoErrorListener;
import app.camera.listener.VideoPreparedListener;
import app.task.AsyncResult;
import app.task.TaskScheduler;

import com.galletia.artpics.camera.R;

/**
 * Subscription page: a looping video, a download counter in the subtitle and the subscribe
 * button.
 */
public class SubscribeActivity extends BaseActivity {

    /**
     * The subscription flag the SDK's lists read; SubscriptionState keeps it in step.
     */
    public static boolean isSubscribed;

    public VideoView videoView;
    public TextView subtitleView;
    public String subtitleText;
    /**
     * The download count shown after the subtitle; CounterRunnable raises it.
     */
    public int downloadCount = 10000;

    /**
     * Shows this page to a non-subscriber; a subscriber's listener hears success at once.
     */
    public static void checkPurchaseAndShow(boolean checkPurchase, boolean show, AsyncResult.ResultListener<Boolean> listener) {
        // Example: with checkPurchase true and a subscriber, the listener hears success with value
        // true, and the page stays closed even if show is true. With checkPurchase false the state
        // is not read, and the page opens when show is true. A non-subscriber with show false gets
        // no call at all.
        if (checkPurchase && SubscriptionState.getInstance().isSubscribed()) {
            if (listener != null) {
                // The listener is added before complete, so it is called at once on this thread.
                AsyncResult<Boolean> result = new AsyncResult<>();
                result.addListener(listener);
                result.complete(true, true);
            }
        } else if (show) {
            ActivityNavigator.instance.launchActivity(SubscribeActivity.class, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        setContentView(R.layout.activity_subscribe);
        AppHelper.logEvent("subscribe_view_default", SubscriptionState.yearlySku);
        videoView = findViewById(R.id.subscribe_video);
        subtitleView = findViewById(R.id.subscribe_subtitle);
        subtitleText = getString(R.string.subscribe_subtitle);
        subtitleView.setText(subtitleText);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new LoopCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        // The android.resource URI, built from the package name and resource id, lets VideoView
        // play a raw resource.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.subscribe_video));
        videoView.start();
        findViewById(R.id.subscribe_button).setOnClickListener(this);
        findViewById(R.id.subscribe_close).setOnClickListener(this);
        // The first counter run happens on the main looper 2000 ms after creation.
        TaskScheduler.getInstance().postDelayed(new CounterRunnable(this), 2000);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.subscribe_close) {
            // Close behaves like the back key.
            onBackPressed();
        } else if (v.getId() == R.id.subscribe_button) {
            AppHelper.logEvent("subscribe_click_subscribe_default", SubscriptionState.yearlySku);
            // The purchase result's success flag is copied into a Boolean result.
            // SubscribeResultCallback therefore hears true only when onPurchasesUpdated found the
            // yearly product, and false on every failure or cancel.
            AsyncResult<Boolean> done = new AsyncResult<>();
            done.addListener(new SubscribeResultCallback(this));
            SubscriptionState.getInstance().subscribe(this, SubscriptionState.yearlySku)
                    .addListener(result -> done.complete(result.isSuccessful(), result.isSuccessful()));
        }
    }
}
