/* Stand-in for the TuSDK image SDK (not served anywhere): the first level of the filter stack: group cells, the selected one showing its filters. */
package org.lasque.tusdk.geev2.impl.components.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.List;

import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;

public class StackFilterGroupTableView extends StackFilterTableView<StackFilterGroupView> {

    /** The filters the selected group shows; null while none is open. */
    private List<GroupFilterItem> shownFilterItems;

    public StackFilterGroupTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StackFilterGroupView onCreateCellView(ViewGroup parent) {
        return (StackFilterGroupView) TuSdkViewHelper.buildView(getContext(), StackFilterGroupView.getLayoutId(), parent);
    }

    @Override
    protected void onBindCellView(StackFilterGroupView view, GroupFilterItem model, int position) {
        view.setDelegate(groupDelegate);
        view.setAction(action);
        view.setFilterTask(filterTask);
        view.setFilterItemFilterTask(filterTask);
        view.setDisplaySelectionIcon(displaySelectionIcon);
        view.setPosition(position);
        view.viewNeedRest();
        view.setModel(model);
        boolean selected = position == getSelectedPosition();
        if (selected) view.onCellSelected(position);
        else view.onCellDeselected();
        if (selected && shownFilterItems != null) view.showFilterItems(shownFilterItems);
        else view.hidenFilterItems();
    }

    public void smoothShowFilterItems(int position, List<GroupFilterItem> items) {
        int old = getSelectedPosition();
        shownFilterItems = items;
        setSelectedPosition(position, false);
        if (old >= 0 && old != position) getAdapter().notifyItemChanged(old);
        StackFilterGroupView cell = cellAt(position);
        if (cell == null) {
            getAdapter().notifyItemChanged(position);
            return;
        }
        cell.onCellSelected(position);
        cell.smoothShowFilterItems(items, null);
    }

    /** Closes the open group; it is no longer selected. */
    public void smoothHidenFilterItems() {
        StackFilterGroupView cell = cellAt(getSelectedPosition());
        shownFilterItems = null;
        setSelectedPosition(-1, false);
        if (cell == null) return;
        cell.onCellDeselected();
        cell.smoothHidenFilterItems();
    }

    public void hidenFilterItems() {
        StackFilterGroupView cell = cellAt(getSelectedPosition());
        shownFilterItems = null;
        if (cell != null) cell.hidenFilterItems();
    }
}
