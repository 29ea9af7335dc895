/* Stand-in for the TuSDK image SDK (not served anywhere): the thumbnail task; no renderer here, so a thumbnail is the input image itself. */
package org.lasque.tusdk.core.task;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class FiltersTempTask implements FilterTaskInterface {

    private final List<String> queue = new ArrayList<>();
    private Bitmap inputImage;
    private boolean renderFilterThumb;

    @Override
    public void setFilerNames(List<String> names) {
        resetQueues();
        if (names != null) queue.addAll(names);
    }

    @Override
    public void setInputImage(Bitmap image) {
        inputImage = image;
    }

    @Override
    public Bitmap getInputImage() {
        return inputImage;
    }

    @Override
    public void setRenderFilterThumb(boolean render) {
        renderFilterThumb = render;
    }

    @Override
    public boolean isRenderFilterThumb() {
        return renderFilterThumb;
    }

    @Override
    public void appendFilterCode(String code) {
        if (code != null && !queue.contains(code)) queue.add(code);
    }

    @Override
    public void start() {
        queue.clear();
    }

    @Override
    public void resetQueues() {
        queue.clear();
    }
}
