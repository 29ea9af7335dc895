/* Stand-in for the TuSDK image SDK (not served anywhere): view building and alerts. */
package org.lasque.tusdk.core.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TuSdkViewHelper {

    public interface AlertDelegate {
        void onAlertConfirm(AlertDialog alert);
    }

    public static View buildView(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public static AlertDialog alert(final AlertDelegate delegate, Context context, String title, String message,
                                    String cancel, String confirm) {
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(cancel, null)
                .setPositiveButton(confirm, (d, which) -> {
                    if (delegate != null) delegate.onAlertConfirm(dialog[0]);
                })
                .show();
        return dialog[0];
    }
}
