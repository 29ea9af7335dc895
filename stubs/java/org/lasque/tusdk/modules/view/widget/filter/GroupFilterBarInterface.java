/* Stand-in for the TuSDK image SDK (not served anywhere): a filter bar. */
package org.lasque.tusdk.modules.view.widget.filter;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.List;

import org.lasque.tusdk.core.seles.tusdk.FilterOption;

public interface GroupFilterBarInterface {

    interface GroupFilterBarDelegate {
        /** False vetoes the choice. */
        boolean onGroupFilterSelected(GroupFilterBarInterface bar, GroupFilterItemViewBase view, GroupFilterItem item);
    }

    void loadFilters(FilterOption option);

    void loadFilters();

    void setFilterGroup(List<String> filterNames);

    void setThumbImage(Bitmap image);

    void setRenderFilterThumb(boolean render);

    boolean isRenderFilterThumb();

    void setEnableFilterConfig(boolean enable);

    void setEnableHistory(boolean enable);

    void setAutoSelectGroupDefaultFilter(boolean enable);

    void setSaveLastFilter(boolean save);

    void setActivity(Activity activity);

    void setAction(GroupFilterItemViewInterface.GroupFilterAction action);

    void setDelegate(GroupFilterBarDelegate delegate);

    void setEnableOnlineFilter(boolean enable);

    void setOnlineFragmentClazz(Class<?> clazz);

    void exitRemoveState();
}
