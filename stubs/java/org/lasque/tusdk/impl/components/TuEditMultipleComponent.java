/* Stand-in for the TuSDK image SDK (not served anywhere): the multi-image edit component: presents the editor with the given image. */
package org.lasque.tusdk.impl.components;

import android.app.Activity;
import android.graphics.Bitmap;

import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleFragment;
import org.lasque.tusdk.modules.components.TuEditMultipleComponentBase;

public class TuEditMultipleComponent extends TuEditMultipleComponentBase {

    private final TuEditMultipleComponentOption option = new TuEditMultipleComponentOption();
    private Bitmap image;
    private ImageSqlInfo imageSqlInfo;

    public TuEditMultipleComponent(Activity activity) {
        super(activity);
    }

    public TuEditMultipleComponentOption componentOption() {
        return option;
    }

    @Override
    public TuEditMultipleComponent setImage(Bitmap image) {
        this.image = image;
        return this;
    }

    @Override
    public TuEditMultipleComponent setImageSqlInfo(ImageSqlInfo imageSqlInfo) {
        this.imageSqlInfo = imageSqlInfo;
        return this;
    }

    @Override
    public void initComponent() {
    }

    @Override
    public TuEditMultipleComponent showComponent() {
        if (showAlertIfCannotSaveFile()) return this;
        TuEditMultipleFragment fragment = option.editMultipleOption().fragment();
        fragment.setImage(image);
        fragment.setImageSqlInfo(imageSqlInfo);
        fragment.setComponent(this);
        presentModalNavigationActivity(fragment, true);
        return this;
    }
}
