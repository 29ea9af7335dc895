/* Stand-in for the TuSDK image SDK (not served anywhere): a downloaded package. */
package org.lasque.tusdk.core.network;

public class TuSdkDownloadItem {

    public long id;

    public TuSdkDownloadItem(long id) {
        this.id = id;
    }
}
