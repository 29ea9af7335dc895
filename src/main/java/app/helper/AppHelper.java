package app.helper;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TextView;

import app.billing.SubscriptionState;

/**
 * The app's small helpers: event log, text style and boolean preferences.
 */
public class AppHelper {

    /**
     * The subscription state the beauty params bar checks; set when billing starts.
     */
    public static SubscriptionState subscriptionState;

    /**
     * Logs an analytics event with the product it concerns.
     */
    public static void logEvent(String event, String sku) {
        Log.i("event", event + " " + sku);
    }

    /**
     * Paints the text with the gold gradient of the subscribe offers.
     */
    public static void paintGoldGradient(TextView view) {
        if (view == null) return;
        float width = view.getPaint().measureText(view.getText().toString());
        view.getPaint().setShader(new LinearGradient(0, 0, Math.max(width, 1), 0,
                0xFFFFE29A, 0xFFFFB300, Shader.TileMode.CLAMP));
        view.invalidate();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
