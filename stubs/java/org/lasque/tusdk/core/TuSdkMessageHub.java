/* Stand-in for the TuSDK image SDK (not served anywhere): short status messages, shown as toasts. */
package org.lasque.tusdk.core;

import android.content.Context;
import android.widget.Toast;

public class TuSdkMessageHub {

    private Toast current;

    public void showSuccess(Context context, int messageResId) {
        dismissRightNow();
        current = Toast.makeText(context, messageResId, Toast.LENGTH_SHORT);
        current.show();
    }

    public void dismissRightNow() {
        if (current != null) current.cancel();
        current = null;
    }
}
