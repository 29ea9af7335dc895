/* Stand-in for the TuSDK image SDK (not served anywhere): the skin editor options. */
package org.lasque.tusdk.impl.components.filter;

import org.lasque.tusdk.impl.activity.TuImageResultOption;

public class TuEditSkinOption extends TuImageResultOption<TuEditSkinFragment> {

    public TuEditSkinOption() {
        super(TuEditSkinFragment.class);
    }
}
