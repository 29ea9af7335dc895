/*
 * TuSdk component delegate that ignores the activity passed in. Its finish callback is empty, so
 * component results and errors are discarded.
 */
package app.camera.listener;

import com.galletia.artpics.camera.activity.MainActivity;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;

public class ComponentFinishDelegate implements TuSdkComponent.TuSdkComponentDelegate {

    public ComponentFinishDelegate(MainActivity activity) {
    }

    @Override
    public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
    }
}
