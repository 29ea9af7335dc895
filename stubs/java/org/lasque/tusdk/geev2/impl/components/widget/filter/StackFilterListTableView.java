/* Stand-in for the TuSDK image SDK (not served anywhere): a flat list of filter cells, for a bar given filter names. */
package org.lasque.tusdk.geev2.impl.components.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import org.lasque.tusdk.core.task.FilterTaskInterface;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewInterface;

public class StackFilterListTableView extends TuSdkTableView<GroupFilterItem, StackFilterItemView> {

    private StackFilterGroupView.StackFilterGroupViewDelegate groupDelegate;
    private GroupFilterItemViewInterface.GroupFilterAction action = GroupFilterItemViewInterface.GroupFilterAction.ActionNormal;
    private FilterTaskInterface filterTask;
    private boolean displaySelectionIcon;

    public StackFilterListTableView(Context context, AttributeSet attrs) {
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

    @Override
    protected StackFilterItemView onCreateCellView(ViewGroup parent) {
        return (StackFilterItemView) TuSdkViewHelper.buildView(getContext(), StackFilterItemView.getLayoutId(), parent);
    }

    @Override
    protected void onBindCellView(StackFilterItemView view, GroupFilterItem model, int position) {
        view.setAction(action);
        view.setFilterTask(filterTask);
        view.setDisplaySelectionIcon(displaySelectionIcon);
        view.viewNeedRest();
        view.setModel(model);
        if (position == getSelectedPosition()) view.onCellSelected(position);
        else view.onCellDeselected();
        view.setOnClickListener(v -> {
            if (groupDelegate != null) groupDelegate.onFilterItemSeleced(model, view);
            changeSelectedPosition(position);
        });
    }
}
