/* Stand-in for the TuSDK image SDK (not served anywhere): the filters on the device: a small fixed set of built-in groups, one downloaded group and one that can be downloaded. */
package org.lasque.tusdk.core.seles.tusdk;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.network.TuSdkDownloadItem;
import org.lasque.tusdk.core.type.DownloadTaskStatus;

public class FilterLocalPackage {

    public interface FilterLocalPackageDelegate {
        void onFilterPackageStatusChanged(FilterLocalPackage flp, TuSdkDownloadItem downloadItem, DownloadTaskStatus status);
    }

    private static final FilterLocalPackage shared = new FilterLocalPackage();

    private final List<FilterGroup> groups = new ArrayList<>();
    private final List<FilterOption> filters = new ArrayList<>();
    /** Groups that came by download; only they can be removed. */
    private final List<Long> downloads = new ArrayList<>();
    private final List<FilterLocalPackageDelegate> delegates = new ArrayList<>();

    private FilterLocalPackage() {
        addGroup(1, "Natural", 32, 11, 12, 13);
        addGroup(2, "Film", 16, 21, 22, 23);
        addGroup(3, "Portrait", 32, 31, 32, 33);
        addGroup(253, "Vintage", 66, 1257, 1258, 1259);
        addGroup(300, "Neon", 64, 3001, 3002);
        downloads.add(253L);
        downloads.add(300L);
        groups.remove(getFilterGroup(300));
    }

    private void addGroup(long groupId, String name, int filterType, long... ids) {
        groups.add(new FilterGroup(groupId, name, ids[0]));
        for (int i = 0; i < ids.length; i++) {
            filters.add(new FilterOption(ids[i], groupId, name + "_" + (i + 1), name + " " + (i + 1), filterType));
        }
    }

    public static FilterLocalPackage shared() {
        return shared;
    }

    public void appenDelegate(FilterLocalPackageDelegate delegate) {
        if (!delegates.contains(delegate)) delegates.add(delegate);
    }

    public void removeDelegate(FilterLocalPackageDelegate delegate) {
        delegates.remove(delegate);
    }

    public List<FilterGroup> getGroupsByAtionScen(int scene) {
        return new ArrayList<>(groups);
    }

    public FilterGroup getFilterGroup(long groupId) {
        for (FilterGroup group : groups) if (group.groupId == groupId) return group;
        return null;
    }

    public String getGroupDefaultFilterCode(FilterGroup group) {
        for (FilterOption option : filters) if (option.id == group.defaultFilterId) return option.code;
        return null;
    }

    public String getGroupNameKey(long groupId) {
        return "lsq_filter_group_" + groupId;
    }

    public List<FilterOption> getGroupFilters(FilterGroup group) {
        List<FilterOption> list = new ArrayList<>();
        for (FilterOption option : filters) if (option.groupId == group.groupId) list.add(option);
        return list;
    }

    /** The filters of the groups on the device, in the order of the codes. */
    public List<FilterOption> getFilters(List<String> codes) {
        List<FilterOption> list = new ArrayList<>();
        if (codes == null) return list;
        for (String code : codes) {
            FilterOption option = option(code);
            if (option != null) list.add(option);
        }
        return list;
    }

    public FilterOption option(String code) {
        for (FilterOption option : filters) {
            if (option.code.equals(code) && getFilterGroup(option.groupId) != null) return option;
        }
        return null;
    }

    public boolean isDownloaded(long groupId) {
        return downloads.contains(groupId) && getFilterGroup(groupId) != null;
    }

    /** The downloadable groups not on the device. */
    public List<Long> onlineGroupIds() {
        List<Long> ids = new ArrayList<>();
        for (Long id : downloads) if (getFilterGroup(id) == null) ids.add(id);
        return ids;
    }

    public void download(long groupId) {
        if (!downloads.contains(groupId) || getFilterGroup(groupId) != null) return;
        for (FilterOption option : filters) {
            if (option.groupId == groupId) {
                groups.add(new FilterGroup(groupId, option.getName().split(" ")[0], option.id));
                break;
            }
        }
        notifyDelegates(groupId, DownloadTaskStatus.StatusDowned);
    }

    public void removeDownloadWithIdt(long groupId) {
        if (!isDownloaded(groupId)) return;
        groups.remove(getFilterGroup(groupId));
        notifyDelegates(groupId, DownloadTaskStatus.StatusRemoved);
    }

    private void notifyDelegates(long groupId, DownloadTaskStatus status) {
        for (FilterLocalPackageDelegate delegate : new ArrayList<>(delegates)) {
            delegate.onFilterPackageStatusChanged(this, new TuSdkDownloadItem(groupId), status);
        }
    }
}
