/* Stand-in for the TuSDK image SDK (not served anywhere): the album component: presents the album screen and hands on the chosen images. */
package org.lasque.tusdk.geev2.impl.components;

import android.app.Activity;

import org.lasque.tusdk.geev2.impl.components.album.TuAlbumMultipleFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;

public class TuAlbumMultipleComponent extends TuSdkComponent {

    private TuAlbumMultipleComponentOption option = new TuAlbumMultipleComponentOption();

    public TuAlbumMultipleComponent(Activity activity) {
        super(activity);
    }

    public void setComponentOption(TuAlbumMultipleComponentOption option) {
        this.option = option;
    }

    @Override
    public void initComponent() {
    }

    @Override
    public TuAlbumMultipleComponent showComponent() {
        TuAlbumMultipleFragment fragment = new TuAlbumMultipleFragment();
        fragment.setMaxSelection(option.albumListOption().getMaxSelection());
        fragment.setComponent(this);
        presentModalNavigationActivity(fragment, false);
        return this;
    }
}
