package app.camera.common.core.util;

import android.content.SharedPreferences;

/**
 * Unlocked collage templates; a template is unlocked when its key is stored.
 */
public class CollageStorage {

    public static SharedPreferences preferences;

    /**
     * Example: keyFor(3, 4) gives "collage:3,position:4".
     */
    public static String keyFor(int count, int position) {
        return "collage:" + count + ",position:" + position;
    }
}
