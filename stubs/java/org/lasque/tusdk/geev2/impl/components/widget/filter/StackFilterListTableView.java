/* Stand-in for the TuSDK image SDK (not served anywhere): a flat list of filter cells, for a bar given filter names. */
package org.lasque.tusdk.geev2.impl.components.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;

public class StackFilterListTableView extends StackFilterTableView<StackFilterItemView> {

    public StackFilterListTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
