/* Stand-in for the TuSDK image SDK (not served anywhere): the options of an editor screen; fragment() makes the screen of the given class. */
package org.lasque.tusdk.impl.activity;

import org.lasque.tusdk.core.utils.ReflectUtils;

public class TuImageResultOption<F extends TuFragment> {

    private Class<?> componentClazz;
    private boolean saveToAlbum;
    private boolean autoRemoveTemp;
    private boolean showResultPreview;

    public TuImageResultOption(Class<? extends F> defaultClazz) {
        componentClazz = defaultClazz;
    }

    public void setComponentClazz(Class<?> clazz) {
        componentClazz = clazz;
    }

    public void setSaveToAlbum(boolean saveToAlbum) {
        this.saveToAlbum = saveToAlbum;
    }

    public void setAutoRemoveTemp(boolean autoRemoveTemp) {
        this.autoRemoveTemp = autoRemoveTemp;
    }

    public void setShowResultPreview(boolean showResultPreview) {
        this.showResultPreview = showResultPreview;
    }

    public F fragment() {
        F fragment = ReflectUtils.classInstance(componentClazz);
        if (fragment instanceof TuImageResultFragment) ((TuImageResultFragment) fragment).setSaveToAlbum(saveToAlbum);
        return fragment;
    }
}
