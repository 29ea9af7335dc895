/* Stand-in for the TuSDK image SDK (not served anywhere): an entry of a filter bar: a filter, a group, the history or the online store. */
package org.lasque.tusdk.modules.view.widget.filter;

import org.lasque.tusdk.core.seles.tusdk.FilterGroup;
import org.lasque.tusdk.core.seles.tusdk.FilterOption;

public class GroupFilterItem {

    public enum GroupFilterItemType {
        TypeFilter, TypeGroup, TypeHistory, TypeOnline, TypeHolder
    }

    /** Block colours of the history and online entries. */
    public static final int Backgroud_History = 0xFF5C6BC0;
    public static final int Backgroud_Online = 0xFF26A69A;

    public GroupFilterItemType type;
    public FilterOption filterOption;
    public FilterGroup filterGroup;
    /** In the long-press removal state. */
    public boolean isInActingType;

    public static GroupFilterItem create(GroupFilterItemType type) {
        GroupFilterItem item = new GroupFilterItem();
        item.type = type;
        return item;
    }

    public static GroupFilterItem createWithGroup(FilterGroup group) {
        GroupFilterItem item = create(GroupFilterItemType.TypeGroup);
        item.filterGroup = group;
        return item;
    }

    public static GroupFilterItem createWithFilter(FilterOption option) {
        GroupFilterItem item = create(GroupFilterItemType.TypeFilter);
        item.filterOption = option;
        return item;
    }
}
