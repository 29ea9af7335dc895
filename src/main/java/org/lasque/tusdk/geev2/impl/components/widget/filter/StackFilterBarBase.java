/*
 * Abstract filter bar view that shows filter choices either as an expandable group table (history,
 * normal filter, local groups, online entry) or as a flat filter list when filter group names were
 * given. loadFilters picks the mode, builds items from FilterLocalPackage, restores the initial or
 * last saved filter and, in group mode, registers for package download and removal events. Taps
 * from the table views pass through notifyDelegate, whose delegate may veto them; accepted picks
 * are saved per action in shared preferences and pushed into a capped history. A FiltersTempTask
 * created in initView is shared with both table views and receives filter codes for thumbnails.
 * The action value keys the preference entries and excludes runtime-disabled entries for the
 * camera, so its value at load time shapes what is built.
 */
package org.lasque.tusdk.geev2.impl.components.widget.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.activity.TuSdkFragment;
import org.lasque.tusdk.core.network.TuSdkDownloadItem;
import org.lasque.tusdk.core.seles.tusdk.FilterGroup;
import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage;
import org.lasque.tusdk.core.seles.tusdk.FilterOption;
import org.lasque.tusdk.core.task.FilterTaskInterface;
import org.lasque.tusdk.core.task.FiltersTempTask;
import org.lasque.tusdk.core.type.DownloadTaskStatus;
import org.lasque.tusdk.core.utils.ReflectUtils;
import org.lasque.tusdk.core.utils.StringHelper;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.view.TuSdkRelativeLayout;
import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;
import org.lasque.tusdk.modules.components.filter.TuFilterOnlineFragmentInterface;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterBarInterface;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterGroupViewBase;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewBase;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewInterface;

public abstract class StackFilterBarBase extends TuSdkRelativeLayout implements FilterLocalPackage.FilterLocalPackageDelegate, StackFilterGroupView.StackFilterGroupViewDelegate,
		TuFilterOnlineFragmentInterface.TuFilterOnlineFragmentDelegate, GroupFilterBarInterface
{
	/**
	 * True when no filter group names are set; selects group table over flat list and gates
	 * package status events.
	 */
	private boolean useGroupTable;
	private GroupFilterItemViewInterface.GroupFilterAction action;
	/**
	 * Set at the end of loadFilters and reported by isLoadFilters.
	 */
	private boolean filtersLoaded;
	/**
	 * Names passed to setFilterGroup, also forwarded to the filter task; null or empty means group
	 * table mode.
	 */
	private List<String> filterGroupNames;
	private boolean autoSelectGroupDefaultFilter;
	private boolean enableHistory;
	private boolean enableFilterConfig;
	private boolean saveLastFilter;
	private boolean enableOnlineFilter;
	/**
	 * True when loadFilters received a non-null option; that option then takes precedence over the
	 * last saved filter.
	 */
	private boolean hasInitialFilter;
	private Class<?> onlineFragmentClazz;
	/**
	 * Filter codes, most recent first, loaded lazily from preferences and trimmed to historyLimit.
	 */
	private List<String> historyCodes;
	private int historyLimit = 20;

	/** 是否显示普通滤镜 */
	public void setEnableNormalFilter(boolean enableNormalFilter)
	{
		this.enableNormalFilter = enableNormalFilter;
	}

	/**
	 * When true, a TypeFilter item is added ahead of the groups or list entries.
	 */
	private boolean enableNormalFilter = true;
	/** 滤镜管理代理 */
	private GroupFilterBarInterface.GroupFilterBarDelegate delegate;
	/** TUSDK组件助手 */
	private TuSdkHelperComponent helperComponent;
	/**
	 * Pending option to preselect; consumed when group items are shown and cleared when the normal
	 * item is chosen or the selected group is removed.
	 */
	private FilterOption filterOption;

	public StackFilterBarBase(Context context)
	{
		super(context);
	}

	public StackFilterBarBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public StackFilterBarBase(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void initView()
	{
		super.initView();

		// Every other method that touches filterTask relies on it existing, so initView has to run
		// before setFilterGroup, setThumbImage or loadFilters.
		filterTask = new FiltersTempTask();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// Drops the helper, unregisters the package delegate added in group mode and clears
		// pending thumbnail work.
		helperComponent = null;
		FilterLocalPackage.shared().removeDelegate(this);
		filterTask.resetQueues();
	}

	@Override
	public void loadFilters(FilterOption filterOption)
	{
		this.filterOption = filterOption;
		// A null option leaves the bar to fall back on the last saved filter.
		hasInitialFilter = filterOption != null;

		loadFilters();
	}

	@Override
	public void loadFilters()
	{
		// Primes historyCodes from preferences so the history group has data when expanded.
		loadHistory();
		// Null or empty names select the group table; any names select the flat list.
		useGroupTable = filterGroupNames == null || filterGroupNames.isEmpty();

		if (useGroupTable)
		{
			reloadGroupTable();
			// Only group mode listens for downloads and removals, since only it lists groups.
			FilterLocalPackage.shared().appenDelegate(this);
		}
		else
		{
			loadFilterList();
		}
		filtersLoaded = true;
	}

	@Override
	public void setFilterGroup(List<String> filterNames)
	{
		this.filterGroupNames = filterNames;
		// The same names reach the thumbnail task.
		filterTask.setFilerNames(filterGroupNames);
	}

	@Override
	public void setThumbImage(Bitmap image)
	{
		filterTask.setInputImage(image);
	}

	@Override
	public void setRenderFilterThumb(boolean isRender)
	{
		filterTask.setRenderFilterThumb(isRender);
	}

	@Override
	public boolean isRenderFilterThumb()
	{
		return filterTask.isRenderFilterThumb();
	}

	/**
	 * 是否显示编辑按钮
	 *
	 * @param enableFilterConfig 是否显示编辑按钮
	 */
	@Override
	public void setEnableFilterConfig(boolean enableFilterConfig)
	{
		this.enableFilterConfig = enableFilterConfig;

		// Each table view is updated only if the subclass currently supplies it.
		if (getStackFilterGroupTableView() != null)
			getStackFilterGroupTableView().setDisplaySelectionIcon(enableFilterConfig);

		if (getStackFilterListTableView() != null)
			getStackFilterListTableView().setDisplaySelectionIcon(enableFilterConfig);
	}

	/**
	 * 是否显示历史记录
	 *
	 * @return 是否显示历史记录
	 */
	public boolean isEnableHistory()
	{
		return enableHistory;
	}

	@Override
	public void setEnableHistory(boolean enableHistory)
	{
		this.enableHistory = enableHistory;
	}

	/**
	 * is enable use filter config options
	 *
	 * @return Whether to enable filter config options
	 */
	public boolean isEnableFilterConfig()
	{
		return enableFilterConfig;
	}

	/**
	 * in auto select group default filter
	 *
	 * @return Whether to select default filter options for each group
	 */
	public boolean isAutoSelectGroupDefaultFilter()
	{
		return autoSelectGroupDefaultFilter;
	}

	@Override
	public void setAutoSelectGroupDefaultFilter(boolean autoSelectGroupDefaultFilter)
	{
		this.autoSelectGroupDefaultFilter = autoSelectGroupDefaultFilter;
	}

	public boolean isSaveLastFilter()
	{
		return saveLastFilter;
	}

	@Override
	public void setSaveLastFilter(boolean saveLastFilter)
	{
		this.saveLastFilter = saveLastFilter;
	}

	@Override
	public void setActivity(Activity activity)
	{
		// A null activity is ignored and any previous helper is kept, so the online fragment can
		// still be shown.
		if (activity == null) return;
		this.helperComponent = new TuSdkHelperComponent(activity);
	}

	public GroupFilterItemViewInterface.GroupFilterAction getAction()
	{
		return action;
	}

	@Override
	public void setAction(GroupFilterItemViewInterface.GroupFilterAction action)
	{
		this.action = action;
		// Both table views get the action and the shared task so their thumbnails come from the
		// same queue.
		if (getStackFilterGroupTableView() != null)
		{
			getStackFilterGroupTableView().setAction(action);
			getStackFilterGroupTableView().setFilterTask(filterTask);
		}
		if (getStackFilterListTableView() != null)
		{
			getStackFilterListTableView().setFilterTask(filterTask);
			getStackFilterListTableView().setAction(action);
		}
	}

	/**
	 * 是否加载了滤镜列表
	 *
	 * @return 是否加载了滤镜列表
	 */
	public boolean isLoadFilters()
	{
		return filtersLoaded;
	}

	@Override
	public void setDelegate(GroupFilterBarInterface.GroupFilterBarDelegate delegate)
	{
		this.delegate = delegate;
	}

	public GroupFilterBarInterface.GroupFilterBarDelegate getDelegate()
	{
		return delegate;
	}

	/** 是否显示原始滤镜 */
	public boolean isEnableNormalFilter()
	{
		return enableNormalFilter;
	}

	/** 是否启用在线滤镜功能 */
	public final boolean isEnableOnlineFilter()
	{
		return enableOnlineFilter;
	}

	@Override
	public final void setEnableOnlineFilter(boolean enableOnlineFilter)
	{
		this.enableOnlineFilter = enableOnlineFilter;
	}

	@Override
	public void onFilterItemSeleced(GroupFilterItem item, GroupFilterItemViewBase view)
	{
		// A delegate veto stops everything here: no scroll, no saved filter, no history entry.
		if (!notifyDelegate(item, view)) return;

		// Only an item that was not already selected is scrolled to the center.
		if (!view.isSelected())
		{
			if (useGroupTable)
				getStackFilterGroupTableView().smoothScrollByCenter(view);
			else
				getStackFilterListTableView().smoothScrollByCenter(view);
		}
		saveLastFilter(item.filterOption);
		recordHistory(item.filterOption);
	}

	@Override
	public void onGroupItemSeleced(GroupFilterItem item, GroupFilterItemViewBase view, int position)
	{
		// While in remove mode, any tap on a group item only leaves that mode.
		if (item.isInActingType)
		{
			exitRemoveState();
			return;
		}
		// The delegate is asked first, but a TypeFilter pick is applied even if it rejects; other
		// types act only when it accepts.
		boolean passed = notifyDelegate(item, view);
		if (item.type == GroupFilterItem.GroupFilterItemType.TypeFilter)
		{
			changeSelection(item, view, position);
		}
		if (!passed) return;

		switch (item.type)
		{
		// History and group items both expand or collapse their filters.
		case TypeHistory:
		case TypeGroup:
			toggleGroupItems(item, (StackFilterGroupView) view, position);
			break;
		case TypeOnline:
			presentOnlineFragment();
			break;
		default:
			break;
		}
	}

	@Override
	public void onGroupFilterGroupViewLongClick(GroupFilterGroupViewBase view)
	{
		// Long press collapses any open filter row and flags every item as acting, entering remove
		// mode.
		getStackFilterGroupTableView().hidenFilterItems();
		setItemsInActingType(true);
	}

	@Override
	public void onGroupFilterGroupViewRemove(GroupFilterGroupViewBase view)
	{
		// Only the download record is removed here; the item list is rebuilt in
		// removeDownloadedGroup when a StatusRemoved event reaches onFilterPackageStatusChanged.
		if (view != null && view.getModel() != null && ((GroupFilterItem) view.getModel()).filterGroup != null)
			FilterLocalPackage.shared().removeDownloadWithIdt(
					((GroupFilterItem) view.getModel()).filterGroup.groupId);
	}

	@Override
	public void exitRemoveState()
	{
		setItemsInActingType(false);
	}

	@Override
	public void onFilterPackageStatusChanged(FilterLocalPackage flp, TuSdkDownloadItem downloadItem,
			DownloadTaskStatus status)
	{
		// Package changes only matter in group-table mode; in list mode they are ignored.
		if (downloadItem == null || status == null || !useGroupTable) return;
		switch (status)
		{
		case StatusRemoved:
			removeDownloadedGroup(downloadItem);
			break;
		case StatusDowned:
			insertDownloadedGroup(downloadItem);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTuFilterOnlineFragmentSelected(TuFilterOnlineFragmentInterface fragment,
			final long filterGroupId)
	{
		// The fragment is dismissed first; the group is then selected on a posted message 10 ms
		// later.
		if (fragment != null && fragment instanceof TuSdkFragment)
			((TuSdkFragment) fragment).dismissActivityWithAnim();
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				selectGroupFromBar(StackFilterBarBase.this, filterGroupId);
			}
		}, 10);
	}

	public Class<?> getOnlineFragmentClazz()
	{
		return onlineFragmentClazz;
	}

	/**
	 * 设置在线滤镜组件类
	 */
	@Override
	public void setOnlineFragmentClazz(Class<?> sticker)
	{
		this.onlineFragmentClazz = sticker;
	}

	/**
	 * 查找普通滤镜项的索引
	 *
	 * @return int
	 */
	private int indexOfFilterItem(List<GroupFilterItem> items)
	{
		// Returns the index of the first TypeFilter item, -1 for an empty list, and the last index
		// if no TypeFilter exists, e.g. [History, Group, Group] gives 2.
		if (items == null) return -1;
		int index = -1;
		for (GroupFilterItem item : items)
		{
			++index;
			if (item.type == GroupFilterItem.GroupFilterItemType.TypeFilter) break;
		}
		return index;
	}

	/**
	 * 根据groupId 查找滤镜组项的索引
	 *
	 * @param items
	 * @return
	 */
	private int indexOfGroupId(List<GroupFilterItem> items, long groupId)
	{
		// Linear search on filterGroup.groupId; items without a group are skipped and -1 means not
		// found.
		if (items == null) return -1;
		int index = -1;
		for (GroupFilterItem item : items)
		{
			++index;
			if (item.filterGroup != null && item.filterGroup.groupId == groupId)
			{
				return index;
			}
		}
		return -1;
	}

	/**
	 * 构建滤镜组列表
	 *
	 * @param selection 选中的项索引
	 * @return List<GroupFilterItem>
	 */
	private List<GroupFilterItem> buildGroupItems(int[] selection)
	{
		// Fills selection[0] as an out-parameter and may seed filterOption for the next group
		// expansion.
		List<GroupFilterItem> items = buildItems();
		// Precedence is the initial option, then the last saved one when saving is on, else none.
		FilterOption option = hasInitialFilter ? filterOption : (saveLastFilter ? lastSavedFilter() : null);
		int index = -1;
		for (GroupFilterItem item : items)
		{
			++index;
			// Later matches overwrite earlier ones; with history, normal, A(id 5), B(id 9) and
			// option groupId 9, selection goes 1 then 3. With neither a TypeFilter nor a match it
			// stays 0.
			if (item.type == GroupFilterItem.GroupFilterItemType.TypeFilter)
			{
				selection[0] = index;
			}
			else if (option != null && item.filterGroup != null
					&& item.type == GroupFilterItem.GroupFilterItemType.TypeGroup
					&& item.filterGroup.groupId == option.groupId)
			{
				selection[0] = index;
				// Stored so showFilterItems2 later preselects the option's own filter id inside
				// this group.
				filterOption = option;
				if (saveLastFilter)
				{
					notifyDelegate(option);
				}
				saveLastFilter(option);
			}
		}
		return items;
	}

	private List<GroupFilterItem> buildItems()
	{
		List<GroupFilterItem> items = new ArrayList<GroupFilterItem>();
		// Item order is history, normal filter, local groups, then the online entry.
		if (isEnableHistory()) items.add(GroupFilterItem.create(GroupFilterItem.GroupFilterItemType.TypeHistory));
		if (isEnableNormalFilter()) items.add(GroupFilterItem.create(GroupFilterItem.GroupFilterItemType.TypeFilter));

		// Only groups usable in scene type 1 are listed.
		List<FilterGroup> groups = FilterLocalPackage.shared().getGroupsByAtionScen(1);
		if (groups != null)
		{
			for (FilterGroup group : groups)
			{
				// Groups disabled at runtime are hidden when the action is the camera.
				if (group.disableRuntime && getAction() == GroupFilterItemViewInterface.GroupFilterAction.ActionCamera) continue;
				items.add(GroupFilterItem.createWithGroup(group));
				// Queues each group's default filter code so the group cell gets a thumbnail.
				filterTask.appendFilterCode(FilterLocalPackage.shared().getGroupDefaultFilterCode(group));
			}
		}
		filterTask.start();

		if (isEnableOnlineFilter()) items.add(GroupFilterItem.create(GroupFilterItem.GroupFilterItemType.TypeOnline));
		return items;
	}

	private void reloadGroupTable()
	{
		StackFilterGroupTableView tableView = getStackFilterGroupTableView();
		if (tableView == null) return;
		// The flat list is hidden in group mode.
		if (getStackFilterListTableView() != null)
			showView(getStackFilterListTableView(), false);

		int[] selection = new int[1];
		List<GroupFilterItem> items = buildGroupItems(selection);

		tableView.setModeList(items);
		tableView.setSelectedPosition(selection[0]);
		// Scrolls two positions before the selection so it is not pinned to the left edge;
		// selection 3 scrolls to 1.
		tableView.scrollToPosition(selection[0] - 2);
	}

	/**
	 * 选择指定ID的滤镜组
	 *
	 * @param groupId
	 */
	public static void selectGroupFromBar(StackFilterBarBase bar, long groupId)
	{
		bar.selectGroupById(groupId);
	}

	/**
	 * 选择一个滤镜组
	 *
	 * @param groupId
	 */
	private void selectGroupById(long groupId)
	{
		// Non-positive ids and a missing table view are ignored.
		if (groupId <= 0 || getStackFilterGroupTableView() == null) return;
		List<GroupFilterItem> items = getStackFilterGroupTableView().getModeList();
		if (items == null || items.isEmpty()) return;
		int index = indexOfGroupId(items, groupId);
		if (index == -1) return;
		GroupFilterItem item = items.get(index);
		// Expands the group with a zero offset, unlike a tap.
		showFilterItems2(item, index, 0);
	}

	private void insertDownloadedGroup(TuSdkDownloadItem downloadItem)
	{
		StackFilterGroupTableView tableView = getStackFilterGroupTableView();
		if (tableView == null) return;

		// Rebuilds the whole list; the new group's index is taken from the rebuilt list.
		List<GroupFilterItem> items = buildItems();

		int index = indexOfGroupId(items, downloadItem.id);
		// A downloaded group filtered out here (camera-disabled or not for scene 1) is logged and
		// the table is left unchanged.
		if (index < 0)
		{
			TLog.w("This filter group [ %s ] could not be used in Camere component",
					FilterLocalPackage.shared().getGroupNameKey(downloadItem.id));
			return;
		}

		tableView.setModeList(items);
		tableView.getAdapter().notifyItemInserted(index);
	}

	private void removeDownloadedGroup(TuSdkDownloadItem downloadItem)
	{
		StackFilterGroupTableView tableView = getStackFilterGroupTableView();
		if (tableView == null) return;

		// Rebuilt with the acting flag set because removal happens in remove mode, so the
		// remaining items stay in that state.
		List<GroupFilterItem> items = buildItemsInActing();
		// The removed group's index is taken from the old list before it is replaced.
		int groupIndex = indexOfGroupId(tableView.getModeList(), downloadItem.id);
		int selection = tableView.getSelectedPosition();

		tableView.setModeList(items);
		tableView.getAdapter().notifyItemRemoved(groupIndex);

		// A selection after the removed group shifts left by one, e.g. selected 4 and removed 2
		// gives 3.
		if (selection != -1 && selection != groupIndex)
		{
			if (selection > groupIndex) --selection;
		}
		else
		{
			// If nothing was selected or the selected group itself was removed, the normal item is
			// selected, the pending option cleared, the delegate told of a fresh TypeFilter pick
			// and the saved filter erased.
			selection = indexOfFilterItem(items);
			filterOption = null;

			notifyDelegate(GroupFilterItem.create(GroupFilterItem.GroupFilterItemType.TypeFilter), null);
			saveLastFilter(null);
		}

		if (selection > -1)
		{
			tableView.setSelectedPosition(selection, false);
		}
	}

	/**
	 * 设置列表是否处于编辑状态
	 */
	private void setItemsInActingType(boolean flag)
	{
		// Sets the flag on every item and reloads so each cell redraws in or out of remove mode.
		TuSdkTableView tableView = getStackFilterGroupTableView();
		if (tableView == null || tableView.getModeList() == null) return;

		for (Object item : tableView.getModeList())
		{
			((GroupFilterItem) item).isInActingType = flag;
		}
		tableView.reloadData();
	}

	private List<GroupFilterItem> buildItemsInActing()
	{
		List<GroupFilterItem> items = buildItems();
		for (GroupFilterItem item : items)
		{
			item.isInActingType = true;
		}
		return items;
	}

	/**
	 * 读取最后使用的滤镜
	 */
	private FilterOption lastSavedFilter()
	{
		// With saving off, the package's option for a null code is returned instead of a cached
		// one.
		if (!saveLastFilter) return FilterLocalPackage.shared().option(null);
		// The key includes the action's string form, so each action keeps its own last filter.
		String key = String.format("lsq_lastfilter_%s", action);
		String code = TuSdkContext.sharedPreferences().loadSharedCache(key);
		return FilterLocalPackage.shared().option(code);
	}

	/**
	 * 保存最后使用的滤镜
	 */
	private void saveLastFilter(FilterOption filterOption)
	{
		// Does nothing when saving is off; a null option stores a null code.
		String code = filterOption != null ? filterOption.code : null;
		if (!saveLastFilter) return;
		String key = String.format("lsq_lastfilter_%s", action);
		TuSdkContext.sharedPreferences().saveSharedCache(key, code);
	}

	/**
	 * 获取StackFilterGroupTableView
	 *
	 * @return
	 */
	public abstract <T extends StackFilterGroupTableView> T getStackFilterGroupTableView();

	/**
	 * 获取StackFilterListTableView
	 *
	 * @return
	 */
	public abstract <T extends StackFilterListTableView> T getStackFilterListTableView();

	/**
	 * 记录滤镜历史记录
	 */
	private void recordHistory(FilterOption filter)
	{
		String code = filter != null ? filter.code : null;
		// Blank codes are never recorded, and nothing is recorded while history is off.
		if (StringHelper.isBlank(code) || !enableHistory) return;
		if (historyCodes == null) historyCodes = new ArrayList<>(historyLimit);
		// Move-to-front with no duplicates: [a, b, c] after recording b becomes [b, a, c], then
		// the list is cut to historyLimit entries.
		historyCodes.remove(code);
		historyCodes.add(0, code);
		if (historyCodes.size() > historyLimit)
		{
			historyCodes = historyCodes.subList(0, historyLimit);
		}

		String key = String.format("lsq_filter_history_%s", action);
		// Persisted under a per-action key that loadHistory reads back.
		TuSdkContext.sharedPreferences().saveSharedCacheObject(key, historyCodes);
	}

	/**
	 * 加载历史滤镜
	 */
	private List<String> loadHistory()
	{
		// Returns null while history is off; otherwise reuses the cached list, else loads it, else
		// starts an empty one.
		if (!enableHistory) return null;
		if (historyCodes != null) return historyCodes;
		String key = String.format("lsq_filter_history_%s", action);
		historyCodes = (List<String>) TuSdkContext.sharedPreferences().loadSharedCacheObject(key);
		if (historyCodes == null) historyCodes = new ArrayList<>(historyLimit);
		return historyCodes;
	}

	/**
	 * show/hide FilterItems view
	 *
	 * @param item Filter item options
	 * @param view Click on the view
	 */
	private void toggleGroupItems(final GroupFilterItem item, final StackFilterGroupView view,
								  final int position)
	{
		// Tapping the group that is already open collapses its filters.
		if (getStackFilterGroupTableView().getSelectedPosition() == position)
		{
			getStackFilterGroupTableView().smoothHidenFilterItems();
			return;
		}
		int offsetLeft = 0;
		if (view != null)
		{
			offsetLeft = (int) ((TuSdkContext.getScreenSize().width - view.getWidth()) / 2);
		}
		showFilterItems2(item, position, offsetLeft);
	}

	/**
	 * 显示滤镜组内的滤镜项
	 *
	 * @param item Filter group item
	 */
	private void showFilterItems2(final GroupFilterItem item, int position, int targetOffsetLeft)
	{
		// An already selected position is not rebuilt.
		if (position == getStackFilterGroupTableView().getSelectedPosition())
			return;
		long defaultFilterId = -1;

		List<FilterOption> options = null;
		// History expands to the filters for the recorded codes; a group expands to its own
		// filters with its default filter as the preselect.
		if (item.type == GroupFilterItem.GroupFilterItemType.TypeHistory)
		{
			options = FilterLocalPackage.shared().getFilters(loadHistory());
		}
		else if (item.type == GroupFilterItem.GroupFilterItemType.TypeGroup)
		{
			options = FilterLocalPackage.shared().getGroupFilters(item.filterGroup);
			defaultFilterId = item.filterGroup.defaultFilterId;
		}
		// Item types without filters, such as the normal or online entries, stop here.
		if (options == null) return;
		List<GroupFilterItem> list = new ArrayList<>();
		FilterOption selectOption = null;

		// A pending option overrides the group default once and is then consumed; with a restored
		// id 42, filter 42 is preselected instead.
		if (filterOption != null)
		{
			defaultFilterId = filterOption.id;
			filterOption = null;
		}

		for (FilterOption op : options)
		{
			// Camera-disabled filters are skipped; each kept filter's code is queued for a
			// thumbnail.
			if (op.disableRuntime && getAction() == GroupFilterItemViewInterface.GroupFilterAction.ActionCamera) continue;
			if (op.id == defaultFilterId) selectOption = op;
			list.add(GroupFilterItem.createWithFilter(op));
			filterTask.appendFilterCode(op.code);
		}

		filterTask.start();
		if (selectOption != null)
		{
			// The delegate hears the preselect only when saving or auto-select is on;
			// saveLastFilter itself no-ops when saving is off.
			if (saveLastFilter || autoSelectGroupDefaultFilter)
			{
				notifyDelegate(selectOption);
			}
			saveLastFilter(selectOption);
		}

		getStackFilterGroupTableView().smoothShowFilterItems(position, list);
	}

	/**
	 * 加载滤镜集合列表
	 */
	private void loadFilterList()
	{
		// List mode hides the group table; the list view is shown only when there are filters to
		// list.
		showViewIn(getStackFilterGroupTableView(), false);
		if (getStackFilterListTableView() == null) return;
		List<FilterOption> options = FilterLocalPackage.shared().getFilters(filterGroupNames);
		if (options == null || options.isEmpty()) return;
		showViewIn(getStackFilterListTableView(), true);

		List<GroupFilterItem> items = new ArrayList<GroupFilterItem>();
		// Starts at 0, so without a match the first item, the normal filter when enabled, is
		// selected.
		int selection = items.size();
		// Unlike group mode, lastSavedFilter is consulted even with saving off, where it returns
		// the option for a null code.
		FilterOption option = hasInitialFilter ? filterOption : lastSavedFilter();
		if (isEnableNormalFilter()) items.add(GroupFilterItem.create(GroupFilterItem.GroupFilterItemType.TypeFilter));
		for (FilterOption op : options)
		{
			// Skips camera-disabled filters and filters whose group is not usable in scene type 1.
			if ((op.disableRuntime && getAction() == GroupFilterItemViewInterface.GroupFilterAction.ActionCamera)
					|| !FilterLocalPackage.shared().getFilterGroup(op.groupId)
					.canUseForAtionScenType(1))
				continue;
			if (option != null && op.id == option.id)
			{
				// items.size() before the add is the index this filter is about to take.
				selection = items.size();
				if (saveLastFilter)
				{
					notifyDelegate(op);
				}
				saveLastFilter(op);
			}
			items.add(GroupFilterItem.createWithFilter(op));
		}
		filterTask.start();
		getStackFilterListTableView().setModeList(items);
		getStackFilterListTableView().setSelectedPosition(selection);
		// Same two-item lead as the group table.
		getStackFilterListTableView().scrollToPosition(selection - 2);
	}

	/**
	 * 选中普通滤镜项并清除最后使用的滤镜
	 *
	 * @param item Filter item options
	 * @param view Click on the view
	 * @param position
	 */
	private void changeSelection(GroupFilterItem item, GroupFilterItemViewBase view, int position)
	{
		// Moves the table selection only for an unselected view, then clears the pending option
		// and the saved filter.
		if (!view.isSelected())
		{
			getStackFilterGroupTableView().changeSelectedPosition(position);
		}
		filterOption = null;
		saveLastFilter(null);
	}

	/**
	 * 显示在线滤镜组件
	 */
	private void presentOnlineFragment()
	{
		// Needs setActivity for the helper and setOnlineFragmentClazz for the class.
		if (helperComponent == null || onlineFragmentClazz == null)
		{
			TLog.w("You need set OnlineFragmentClazz: %s", getClass());
			return;
		}

		// The class must both implement the online fragment interface and extend the androidx
		// Fragment.
		if (!TuFilterOnlineFragmentInterface.class.isAssignableFrom(onlineFragmentClazz)
				|| !Fragment.class.isAssignableFrom(onlineFragmentClazz))
		{
			TLog.w("You set OnlineFragmentClazz(%s) is not allow TuFilterOnlineFragmentInterface(%s) or Fragment(%s) in %s",
					onlineFragmentClazz,
					TuFilterOnlineFragmentInterface.class.isAssignableFrom(onlineFragmentClazz),
					Fragment.class.isAssignableFrom(onlineFragmentClazz), getClass());
			return;
		}

		TuFilterOnlineFragmentInterface fragment = (TuFilterOnlineFragmentInterface) ReflectUtils
				.classInstance(onlineFragmentClazz);
		if (fragment == null) return;
		fragment.setAction(getAction());
		// The bar becomes the fragment's delegate, so the chosen group comes back through
		// onTuFilterOnlineFragmentSelected.
		fragment.setDelegate(this);
		helperComponent.presentModalNavigationActivity((Fragment) fragment);
	}

	/** 滤镜任务 */
	private FilterTaskInterface filterTask;

	/**
	 * 通知委托
	 *
	 * @param option 滤镜配置选项
	 */
	public void notifyDelegate(FilterOption option)
	{
		// Null options are ignored; others are wrapped as filter items with no view.
		if (option == null) return;
		notifyDelegate(GroupFilterItem.createWithFilter(option), null);
	}

	/**
	 * 通知代理
	 *
	 * @param groupItem          组列表类型选项
	 * @param groupFilterItemView Current view
	 * @return boolean
	 */
	public boolean notifyDelegate(GroupFilterItem groupItem,
			GroupFilterItemViewBase groupFilterItemView)
	{
		// With no delegate every selection counts as accepted.
		if (delegate == null) return true;
		return delegate.onGroupFilterSelected(this, groupFilterItemView, groupItem);
	}
}
