/* Stand-in for the TuSDK image SDK (not served anywhere): the entry point; keeps the app context and the message hub. */
package org.lasque.tusdk.core;

import android.content.Context;

public class TuSdk {

    private static final TuSdkMessageHub hub = new TuSdkMessageHub();

    public static void init(Context context) {
        TuSdkContext.init(context.getApplicationContext());
    }

    public static TuSdkMessageHub messageHub() {
        return hub;
    }
}
