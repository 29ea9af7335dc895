/* Stand-in for the TuSDK image SDK (not served anywhere): a filter cell of the first UI kit. */
package org.lasque.tusdk.impl.components.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewBase;

public class GroupFilterItemView extends GroupFilterItemViewBase {

    public GroupFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout getWrapView() {
        return (RelativeLayout) getViewById("lsq_item_wrap");
    }

    @Override
    public ImageView getImageView() {
        return (ImageView) getViewById("lsq_item_image");
    }

    @Override
    public void loadView() {
        getWrapView();
    }

    @Override
    public void handleTypeFilter(GroupFilterItem item) {
        setTextViewText((TextView) getViewById("lsq_item_title"), item.filterOption.getName());
        super.handleTypeFilter(item);
    }
}
