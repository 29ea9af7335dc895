/* Stand-in for the TuSDK image SDK (not served anywhere): an image waiting in the multi-image editor. */
package org.lasque.tusdk.modules.components.edit;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;

public class TuDraftImageWrap {

    private ImageSqlInfo imageSqlInfo;
    private Bitmap image;

    public ImageSqlInfo getImageSqlInfo() {
        return imageSqlInfo;
    }

    public void setImageSqlInfo(ImageSqlInfo imageSqlInfo) {
        this.imageSqlInfo = imageSqlInfo;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
