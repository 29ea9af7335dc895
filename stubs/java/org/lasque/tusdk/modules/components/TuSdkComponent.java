/* Stand-in for the TuSDK image SDK (not served anywhere): a component: shows its screens and hands the result to its delegate. */
package org.lasque.tusdk.modules.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;

import org.lasque.tusdk.R;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

public abstract class TuSdkComponent extends TuSdkHelperComponent implements TuSdkComponentErrorListener {

    public interface TuSdkComponentDelegate {
        void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment);
    }

    private TuSdkComponentDelegate delegate;
    private boolean autoDismissWhenCompleted;

    public TuSdkComponent(Activity activity) {
        super(activity);
    }

    public void setDelegate(TuSdkComponentDelegate delegate) {
        this.delegate = delegate;
    }

    public TuSdkComponent setAutoDismissWhenCompleted(boolean autoDismiss) {
        this.autoDismissWhenCompleted = autoDismiss;
        return this;
    }

    public boolean isAutoDismissWhenCompleted() {
        return autoDismissWhenCompleted;
    }

    public abstract void initComponent();

    public abstract TuSdkComponent showComponent();

    public void notifyResult(TuSdkResult result, Error error, TuFragment lastFragment) {
        if (delegate != null) delegate.onComponentFinished(result, error, lastFragment);
        if (autoDismissWhenCompleted && lastFragment != null) lastFragment.dismissActivityWithAnim();
    }

    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {
        notifyResult(result, error, fragment);
    }

    /** Shows an alert and returns true when there is no storage to save to. */
    public boolean showAlertIfCannotSaveFile() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return false;
        new AlertDialog.Builder(activity()).setMessage(R.string.lsq_save_not_found_sdcard)
                .setPositiveButton(R.string.lsq_button_done, null).show();
        return true;
    }
}
