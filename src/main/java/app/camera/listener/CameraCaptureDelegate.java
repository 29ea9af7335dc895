/*
 * TuSdk camera-fragment delegate that only logs a fixed message when a photo is taken. The
 * activity passed to the constructor is not kept.
 */
package app.camera.listener;

import com.galletia.artpics.camera.activity.MainActivity;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;

import android.util.Log;

/**
 * 拍照界面的回调
 */
public class CameraCaptureDelegate implements TuCameraFragment.TuCameraFragmentDelegate {

    public CameraCaptureDelegate(MainActivity activity) {

    }

    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result) {
        // The capture result is not used; only a fixed message is logged.
        Log.i("CameraCaptureDelegate", "拍照完成");
    }

    @Override
    public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result) {
        // Returns false for every async capture result.
        return false;
    }

    /**
     * Album requests are ignored; nothing opens.
     */
    @Override
    public void onTuAlbumDemand(TuCameraFragment fragment) {

    }

    /**
     * Component errors are dropped without logging or feedback.
     */
    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {

    }
}
