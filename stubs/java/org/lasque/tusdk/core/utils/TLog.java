/* Stand-in for the TuSDK image SDK (not served anywhere): the SDK log. */
package org.lasque.tusdk.core.utils;

import android.util.Log;

public class TLog {

    public static void e(String format, Object... args) {
        Log.e("TuSdk", String.format(format, args));
    }

    public static void w(String format, Object... args) {
        Log.w("TuSdk", String.format(format, args));
    }
}
