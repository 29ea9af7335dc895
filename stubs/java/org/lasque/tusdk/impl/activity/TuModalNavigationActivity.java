/* Stand-in for the TuSDK image SDK (not served anywhere): the one host activity that shows a presented fragment. */
package org.lasque.tusdk.impl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import org.lasque.tusdk.R;
import org.lasque.tusdk.core.TuSdkContext;

public class TuModalNavigationActivity extends FragmentActivity {

    public static final String FULL_SCREEN = "fullScreen";
    private static final String FRAGMENT = "fragment";
    private static final HashMap<Integer, Fragment> pending = new HashMap<>();
    private static int nextKey;

    /** Starts a host for the fragment, from the activity or, without one, from the application. */
    public static void present(Activity from, Fragment fragment, boolean fullScreen) {
        Context context = from != null ? from : TuSdkContext.context();
        int key;
        synchronized (pending) {
            key = ++nextKey;
            pending.put(key, fragment);
        }
        Intent intent = new Intent(context, TuModalNavigationActivity.class)
                .putExtra(FRAGMENT, key).putExtra(FULL_SCREEN, fullScreen);
        if (from == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.lsq_modal_content);
        setContentView(content);
        Fragment fragment;
        synchronized (pending) {
            fragment = pending.remove(getIntent().getIntExtra(FRAGMENT, 0));
        }
        if (fragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.lsq_modal_content, fragment).commitNow();
    }
}
