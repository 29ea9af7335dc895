/* Stand-in for the TuSDK image SDK (not served anywhere): the crop options. */
package org.lasque.tusdk.geev2.impl.components.edit;

import org.lasque.tusdk.impl.activity.TuImageResultOption;

public class TuEditCuterOption extends TuImageResultOption<TuEditCuterFragment> {

    /** 0: free ratio. */
    private int ratioType;

    public TuEditCuterOption() {
        super(TuEditCuterFragment.class);
    }

    public int getRatioType() {
        return ratioType;
    }
}
