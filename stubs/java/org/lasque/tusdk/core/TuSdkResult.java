/* Stand-in for the TuSDK image SDK (not served anywhere): what an editor or component hands back. */
package org.lasque.tusdk.core;

import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;

public class TuSdkResult {

    public List<ImageSqlInfo> images;
    public ImageSqlInfo imageSqlInfo;
    public File imageFile;
    public Bitmap image;
}
