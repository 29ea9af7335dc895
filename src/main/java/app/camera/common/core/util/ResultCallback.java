/*
 * A callback that receives either a success value or a result code with an error.
 */
package app.camera.common.core.util;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onError(int resultCode, Throwable error);
}
