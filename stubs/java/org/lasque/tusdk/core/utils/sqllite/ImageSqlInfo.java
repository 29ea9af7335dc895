/* Stand-in for the TuSDK image SDK (not served anywhere): an image record of the album. */
package org.lasque.tusdk.core.utils.sqllite;

public class ImageSqlInfo {

    public String path;
}
