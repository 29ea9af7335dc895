/* Stand-in for the TuSDK image SDK (not served anywhere): the filter bar as the kit's layout holds it. */
package org.lasque.tusdk.geev2.impl.components.widget.filter;

import android.content.Context;
import android.util.AttributeSet;

public class StackFilterBar extends StackFilterBarBase {

    public StackFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getStackFilterGroupTableView().setGroupDelegate(this);
        getStackFilterListTableView().setGroupDelegate(this);
    }

    @Override
    public StackFilterGroupTableView getStackFilterGroupTableView() {
        return (StackFilterGroupTableView) getViewById("lsq_group_filter_table");
    }

    @Override
    public StackFilterListTableView getStackFilterListTableView() {
        return (StackFilterListTableView) getViewById("lsq_filter_list_table");
    }
}
