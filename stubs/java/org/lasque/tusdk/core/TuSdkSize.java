/* Stand-in for the TuSDK image SDK (not served anywhere): a width and a height in pixels. */
package org.lasque.tusdk.core;

public class TuSdkSize {

    public int width;
    public int height;

    public TuSdkSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
