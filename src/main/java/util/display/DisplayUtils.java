/*
 * Returns the status-bar height and converts dp to px, both taken from the system resources rather
 * than an activity's.
 */
package util.display;

import android.content.res.Resources;

/**
 * Screen measures in pixels.
 */
public class DisplayUtils {

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status_bar_height dimension.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. Example: 10 dp at density 2.625
        // gives 26.25 + 0.5, which truncates to 26.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
