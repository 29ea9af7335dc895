/* Stand-in for the TuSDK image SDK (not served anywhere): the multi-image editor options. */
package org.lasque.tusdk.impl.components.edit;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.impl.activity.TuImageResultOption;
import org.lasque.tusdk.modules.components.edit.TuEditActionType;

public class TuEditMultipleOption extends TuImageResultOption<TuEditMultipleFragment> {

    private final List<TuEditActionType> disabledModules = new ArrayList<>();

    public TuEditMultipleOption() {
        super(TuEditMultipleFragment.class);
    }

    public void disableModule(TuEditActionType type) {
        if (!disabledModules.contains(type)) disabledModules.add(type);
    }
}
