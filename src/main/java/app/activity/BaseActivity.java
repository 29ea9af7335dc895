/*
 * Base screen that tracks whether it is in the foreground and routes permission results for
 * request code 1007 to callbacks waiting in PermissionHelper's shared map. The permission names
 * are reduced to a lookup key, and the matching callback is removed and handed to TaskScheduler
 * after a delay. Other request codes go to the normal handling. It also offers a helper that lays
 * content under a transparent status bar.
 */
package app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.helper.PermissionHelper;
import app.helper.PermissionResultTask;
import app.task.TaskScheduler;

import java.util.HashMap;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    public boolean resumed;

    /**
     * Substitutes an empty intent for null, so subclasses can read extras without checking.
     */
    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        if (intent == null) intent = new Intent();
        return intent;
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
    }

    @Override
    public void onPause() {
        super.onPause();
        // MediaResultCallback reads this flag to decide whether a picked item can be applied now
        // or must wait in pendingMedia.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The lock on the shared map makes the empty check, key lookup and removal one step for
        // any other code that also synchronizes on it.
        if (requestCode == 1007) {
            synchronized (PermissionHelper.pendingCallbacks) {
                if (PermissionHelper.pendingCallbacks.size() == 0) return;
                HashMap<String, PermissionHelper.Callback> map = PermissionHelper.pendingCallbacks;
                // callbacks are keyed by the last name segments of the requested permissions
                String key = "";
                // Null or empty permissions leave the key empty. android.permission.CAMERA
                // followed by android.permission.RECORD_AUDIO gives CAMERARECORD_AUDIO, so order
                // matters.
                if (permissions != null && permissions.length != 0) {
                    StringBuilder sb = new StringBuilder();
                    for (String item : permissions) {
                        if (!TextUtils.isEmpty(item)) {
                            String[] segments = item.split("\\.");
                            if (segments.length != 0) {
                                sb.append(segments[segments.length - 1]);
                            }
                        }
                    }
                    key = sb.toString();
                }
                // remove rather than get, so each stored callback fires at most once; with no
                // match the result is dropped.
                PermissionHelper.Callback callback = map.remove(key);
                if (callback != null) {
                    // The callback runs 300 ms later through TaskScheduler, not inside this system
                    // callback.
                    TaskScheduler.getInstance().postDelayed(new PermissionResultTask(callback, permissions, grantResults), 300);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Clears translucent status, lets the window draw bar backgrounds, and lays content out under
     * the bar with stable insets. The bar is then made transparent so that content shows through.
     */
    public void makeStatusBarTransparent() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int visibility = window.getDecorView().getSystemUiVisibility();
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(visibility);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
