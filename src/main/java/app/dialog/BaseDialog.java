/*
 * A DialogFragment base that inflates the layout id given to its constructor. It can be shown on a
 * given activity or on the top tracked one. In onStart, once the window exists, it passes the
 * window attributes to applyWindowParams and writes them back. A dismiss listener that has been
 * set hears each dismissal after the fragment's own handling.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.activity.ActivityManager;

/**
 * Dialog shown from a layout. Subclasses size their window in applyWindowParams and hear their
 * views' clicks in onClick.
 */
public class BaseDialog extends DialogFragment implements View.OnClickListener {

    public int layoutId;
    public DialogInterface.OnDismissListener dismissListener;

    public BaseDialog(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void display(FragmentActivity activity, String tag) {
        show(activity.getSupportFragmentManager(), tag);
    }

    /**
     * Shows the dialog on the most recent tracked activity, under the dialog's class name.
     */
    public void display() {
        // Does nothing when no activity is tracked or the top one is not a FragmentActivity, since
        // showing needs its support fragment manager.
        Activity top = ActivityManager.instance.getTopActivity();
        if (top instanceof FragmentActivity) {
            display((FragmentActivity) top, getClass().getSimpleName());
        }
    }

    public void dismissDialog() {
        // Allowing state loss lets the dialog close even after the activity has saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    public void applyWindowParams(WindowManager.LayoutParams params) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can be null, for example when the fragment is not shown as a dialog.
        if (dialog == null || dialog.getWindow() == null) return;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        applyWindowParams(params);
        // setAttributes makes the window apply the params as edited by applyWindowParams.
        window.setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) dismissListener.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
    }
}
