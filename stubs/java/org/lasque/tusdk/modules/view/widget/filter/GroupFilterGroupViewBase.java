/* Stand-in for the TuSDK image SDK (not served anywhere): a group cell of a filter bar, removable while in the long-press state. */
package org.lasque.tusdk.modules.view.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage;

public abstract class GroupFilterGroupViewBase extends GroupFilterItemViewBase {

    public interface GroupFilterGroupViewDelegate {
        void onGroupFilterGroupViewLongClick(GroupFilterGroupViewBase view);

        void onGroupFilterGroupViewRemove(GroupFilterGroupViewBase view);
    }

    public GroupFilterGroupViewBase(Context context) {
        super(context);
    }

    public GroupFilterGroupViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupFilterGroupViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract GroupFilterGroupViewDelegate getDelegate();

    public abstract void dispatcherViewClick(View view);

    public boolean isInActingType() {
        return getModel() != null && getModel().isInActingType;
    }

    /** Only a downloaded group in the long-press state shows its remove button. */
    public boolean canHiddenRemoveFlag() {
        GroupFilterItem model = getModel();
        return !isInActingType() || model.type != GroupFilterItem.GroupFilterItemType.TypeGroup || model.filterGroup == null
                || !FilterLocalPackage.shared().isDownloaded(model.filterGroup.groupId);
    }
}
