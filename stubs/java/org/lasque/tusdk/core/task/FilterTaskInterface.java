/* Stand-in for the TuSDK image SDK (not served anywhere): the task that makes filter thumbnails. */
package org.lasque.tusdk.core.task;

import android.graphics.Bitmap;

import java.util.List;

public interface FilterTaskInterface {

    void setFilerNames(List<String> names);

    void setInputImage(Bitmap image);

    Bitmap getInputImage();

    void setRenderFilterThumb(boolean render);

    boolean isRenderFilterThumb();

    void appendFilterCode(String code);

    void start();

    void resetQueues();
}
