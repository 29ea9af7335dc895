/* Stand-in for the TuSDK image SDK (not served anywhere): a filter of the local package. */
package org.lasque.tusdk.core.seles.tusdk;

public class FilterOption {

    public long id;
    public long groupId;
    public String code;
    public int encryptType = 1;
    public int filterType;
    public boolean disableRuntime;
    private final String name;

    public FilterOption(long id, long groupId, String code, String name, int filterType) {
        this.id = id;
        this.groupId = groupId;
        this.code = code;
        this.name = name;
        this.filterType = filterType;
    }

    public String getName() {
        return name;
    }
}
