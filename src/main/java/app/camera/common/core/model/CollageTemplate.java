package app.camera.common.core.model;

/**
 * A collage layout and whether it is the one applied.
 */
public class CollageTemplate {

    public int layoutRes;
    public boolean selected;

    public CollageTemplate(int layoutRes) {
        this.layoutRes = layoutRes;
    }
}
