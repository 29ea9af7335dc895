/* Stand-in for the TuSDK image SDK (not served anywhere): resources looked up by name, screen measures and the SDK preferences. */
package org.lasque.tusdk.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class TuSdkContext {

    private static Context context;
    private static TuSdkPreferences preferences;

    static void init(Context appContext) {
        context = appContext;
        preferences = new TuSdkPreferences(appContext.getSharedPreferences("TuSdkPreferences", Context.MODE_PRIVATE));
    }

    public static Context context() {
        return context;
    }

    public static int getResId(String name, String type) {
        if (name == null || name.isEmpty()) return 0;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutResId(String name) {
        return getResId(name, "layout");
    }

    public static int getDrawableResId(String name) {
        return getResId(name, "drawable");
    }

    public static int getIdResId(String name) {
        return getResId(name, "id");
    }

    public static int getColor(String name) {
        int id = getResId(name, "color");
        return id == 0 ? 0 : context.getResources().getColor(id, null);
    }

    /**
     * Null for a name with no drawable.
     */
    public static Drawable getDrawable(String name) {
        int id = getDrawableResId(name);
        return id == 0 ? null : context.getDrawable(id);
    }

    public static int getDimen(String name) {
        int id = getResId(name, "dimen");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    public static String getString(String name, Object... args) {
        int id = getResId(name, "string");
        return id == 0 ? name : context.getString(id, args);
    }

    public static int dip2px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static TuSdkSize getScreenSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new TuSdkSize(metrics.widthPixels, metrics.heightPixels);
    }

    public static TuSdkPreferences sharedPreferences() {
        return preferences;
    }
}
