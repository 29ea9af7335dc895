/* Stand-in for the TuSDK image SDK (not served anywhere): what the filter stack's two tables share. */
package org.lasque.tusdk.geev2.impl.components.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.lasque.tusdk.core.task.FilterTaskInterface;
import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewInterface;

public abstract class StackFilterTableView<V extends View> extends TuSdkTableView<GroupFilterItem, V> {

    protected StackFilterGroupView.StackFilterGroupViewDelegate groupDelegate;
    protected GroupFilterItemViewInterface.GroupFilterAction action = GroupFilterItemViewInterface.GroupFilterAction.ActionNormal;
    protected FilterTaskInterface filterTask;
    protected boolean displaySelectionIcon;

    public StackFilterTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGroupDelegate(StackFilterGroupView.StackFilterGroupViewDelegate delegate) {
        groupDelegate = delegate;
    }

    public void setAction(GroupFilterItemViewInterface.GroupFilterAction action) {
        this.action = action;
    }

    public void setFilterTask(FilterTaskInterface filterTask) {
        this.filterTask = filterTask;
    }

    public void setDisplaySelectionIcon(boolean display) {
        displaySelectionIcon = display;
    }
}
