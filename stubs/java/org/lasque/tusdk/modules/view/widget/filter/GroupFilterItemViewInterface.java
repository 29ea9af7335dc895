/* Stand-in for the TuSDK image SDK (not served anywhere): where a filter list is used. */
package org.lasque.tusdk.modules.view.widget.filter;

public interface GroupFilterItemViewInterface {

    enum GroupFilterAction {
        ActionNormal, ActionEdit, ActionCamera
    }
}
