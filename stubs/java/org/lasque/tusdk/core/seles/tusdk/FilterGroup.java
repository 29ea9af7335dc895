/* Stand-in for the TuSDK image SDK (not served anywhere): a group of filters. */
package org.lasque.tusdk.core.seles.tusdk;

public class FilterGroup {

    public long groupId;
    public long defaultFilterId;
    public boolean disableRuntime;
    private final String name;

    public FilterGroup(long groupId, String name, long defaultFilterId) {
        this.groupId = groupId;
        this.name = name;
        this.defaultFilterId = defaultFilterId;
    }

    public String getName() {
        return name;
    }

    public boolean canUseForAtionScenType(int scene) {
        return true;
    }
}
