/*
 * Entry activity that routes onward and then finishes itself. onCreate opens MainActivity, and
 * also SubscribeActivity for users who are not subscribed, but only when this activity is the only
 * one tracked by ActivityManager. onStart opens a Branch session with the data of the current
 * intent. A non-empty "~channel" referral value is then stored under "adChannel" in the default
 * shared preferences, on a background executor. onNewIntent replaces the stored intent so that the
 * later getIntent call sees the newest link.
 */
package com.galletia.artpics.camera.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import app.activity.ActivityManager;
import app.activity.BaseActivity;
import app.billing.SubscriptionState;
import app.task.TaskExecutor;

import com.galletia.artpics.camera.R;
import com.galletia.artpics.camera.app.ArtPicsApplaction;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

public class LauncherActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        setContentView(R.layout.activity_launcher);
        // Only route onward when this launcher is the sole activity on the stack
        if (ActivityManager.instance.activities.size() == 1) {
            // SubscribeActivity is started after MainActivity, so it opens on top of the main
            // screen.
            startActivity(new Intent(this, MainActivity.class));
            if (!SubscriptionState.getInstance().isSubscribed()) {
                startActivity(new Intent(this, SubscribeActivity.class));
            }
        }
        // Runs whether or not anything was started, so the launcher never stays on the stack.
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onStart would still return the intent the activity was
        // first created with.
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    // params are the deep linked params associated with the link that the user clicked before showing up
                    String channel = referringParams.optString("~channel", "");
                    if (!TextUtils.isEmpty(channel)) {
                        // The preference write runs on the TaskExecutor rather than in the
                        // callback itself.
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ArtPicsApplaction.instance);
                                sharedPreferences.edit().putString("adChannel", channel).apply();
                            }
                        });
                    }
                } else {
                    // A failed init is only logged, and no channel is saved.
                    Log.i("BRANCH SDK init fail", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);
    }
}
