/* Stand-in for the TuSDK image SDK (not served anywhere): the camera screen. A camera is a device: its capture button hands the delegate an empty capture. */
package org.lasque.tusdk.impl.components.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.lasque.tusdk.R;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;

public class TuCameraFragment extends TuFragment {

    public interface TuCameraFragmentDelegate extends TuSdkComponentErrorListener {
        void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result);

        boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result);

        void onTuAlbumDemand(TuCameraFragment fragment);
    }

    private TuCameraFragmentDelegate delegate;

    public void setDelegate(TuCameraFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tusdk_result_fragment, container, false);
        Button capture = view.findViewById(R.id.lsq_done_button);
        capture.setText(R.string.lsq_button_capture);
        // This stub never opens a camera and hands the delegate an empty result with no image,
        // unlike the SDK's camera screen, which captures a photo.
        capture.setOnClickListener(v -> {
            TuSdkResult result = new TuSdkResult();
            if (delegate != null && !delegate.onTuCameraFragmentCapturedAsync(this, result)) {
                delegate.onTuCameraFragmentCaptured(this, result);
            }
        });
        return view;
    }
}
