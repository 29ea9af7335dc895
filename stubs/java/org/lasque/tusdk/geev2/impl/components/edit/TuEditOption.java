/* Stand-in for the TuSDK image SDK (not served anywhere): the edit options. */
package org.lasque.tusdk.geev2.impl.components.edit;

import org.lasque.tusdk.impl.activity.TuImageResultOption;

public class TuEditOption extends TuImageResultOption<TuEditFragment> {

    private final TuEditCuterOption editCuterOption = new TuEditCuterOption();

    public TuEditOption() {
        super(TuEditFragment.class);
    }

    public TuEditCuterOption editCuterOption() {
        return editCuterOption;
    }
}
