/*
 * Wraps one permission result in a Runnable so it can be posted and delivered later. run passes
 * the stored arrays to the callback as given.
 */
package app.helper;

/**
 * Hands a permission result to its callback.
 */
public class PermissionResultTask implements Runnable {

    private final PermissionHelper.Callback callback;
    private final String[] permissions;
    private final int[] grantResults;

    public PermissionResultTask(PermissionHelper.Callback callback, String[] permissions, int[] grantResults) {
        this.callback = callback;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public void run() {
        callback.onResult(permissions, grantResults);
    }
}
