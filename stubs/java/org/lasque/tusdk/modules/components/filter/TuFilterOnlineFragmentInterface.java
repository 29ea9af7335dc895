/* Stand-in for the TuSDK image SDK (not served anywhere): the online filter store screen. */
package org.lasque.tusdk.modules.components.filter;

import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewInterface;

public interface TuFilterOnlineFragmentInterface {

    interface TuFilterOnlineFragmentDelegate {
        void onTuFilterOnlineFragmentSelected(TuFilterOnlineFragmentInterface fragment, long filterGroupId);
    }

    void setAction(GroupFilterItemViewInterface.GroupFilterAction action);

    void setDelegate(TuFilterOnlineFragmentDelegate delegate);
}
