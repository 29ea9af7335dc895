/* Stand-in for the TuSDK image SDK (not served anywhere): the camera check. */
package org.lasque.tusdk.core.utils.hardware;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import org.lasque.tusdk.R;

public class CameraHelper {

    /**
     * Shows an alert and returns true when the device has no camera.
     */
    public static boolean showAlertIfNotSupportCamera(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) return false;
        new AlertDialog.Builder(context)
                .setMessage(R.string.lsq_carema_not_support)
                .setPositiveButton(R.string.lsq_button_done, null)
                .show();
        return true;
    }
}
