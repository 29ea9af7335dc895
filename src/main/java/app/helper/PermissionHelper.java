package app.helper;

import java.util.HashMap;

/**
 * Callbacks waiting for a permission result, keyed by the last name segments of the requested
 * permissions joined in order (e.g. "CAMERARECORD_AUDIO").
 */
public class PermissionHelper {

    public static final HashMap<String, Callback> pendingCallbacks = new HashMap<>();

    public interface Callback {
        void onResult(String[] permissions, int[] grantResults);
    }
}
