/* Stand-in for the TuSDK image SDK (not served anywhere): the base of the multi-image edit components. */
package org.lasque.tusdk.modules.components;

import android.app.Activity;
import android.graphics.Bitmap;

import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;

public abstract class TuEditMultipleComponentBase extends TuSdkComponent {

    public TuEditMultipleComponentBase(Activity activity) {
        super(activity);
    }

    public abstract TuEditMultipleComponentBase setImage(Bitmap image);

    public abstract TuEditMultipleComponentBase setImageSqlInfo(ImageSqlInfo imageSqlInfo);
}
