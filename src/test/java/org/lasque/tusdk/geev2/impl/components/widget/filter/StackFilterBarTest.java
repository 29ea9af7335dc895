/*
 * Robolectric tests for the filter stack bar of the second UI kit, built by bar from the kit's
 * layout inside the home activity with history, online filters and last-filter saving turned on.
 * The delegate records every chosen item and accepts it unless veto is set. The tests then read
 * the resulting model lists, selected positions and cell views, and what the SDK preferences hold
 * under keys ending in the action name. The long-press and online tests change the shared
 * FilterLocalPackage by removing group 253 or downloading group 300, and restorePackage undoes
 * both after each test. cell runs the looper so cells get bound, while laidOut forces a layout
 * without running it.
 */
package org.lasque.tusdk.geev2.impl.components.widget.filter;

import static com.galletia.artpics.camera.AppDriver.home;
import static com.galletia.artpics.camera.AppDriver.idle;
import static com.galletia.artpics.camera.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galletia.artpics.camera.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lasque.tusdk.R;
import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage;
import org.lasque.tusdk.core.seles.tusdk.FilterOption;
import org.lasque.tusdk.geev2.impl.components.filter.TuFilterOnlineFragment;
import org.lasque.tusdk.impl.activity.TuModalNavigationActivity;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem.GroupFilterItemType;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewInterface.GroupFilterAction;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The filter stack bar of the second UI kit, inflated from the kit's layout. */
@RunWith(RobolectricTestRunner.class)
public class StackFilterBarTest {

    /**
     * Every item passed to the delegate, including ones the delegate then refuses.
     */
    private final List<GroupFilterItem> chosen = new ArrayList<>();
    /**
     * While true, the delegate returns false, which the first test uses to show that a refused
     * filter is not saved.
     */
    private boolean veto;
    /**
     * Kept so restorePackage can unregister the last built bar from the shared package.
     */
    private StackFilterBar bar;

    @After
    public void restorePackage() {
        // The package is shared across tests, so the bar is removed as a delegate and the group
        // list is put back: 253 is downloaded again and 300 removed, whichever test changed them.
        FilterLocalPackage.shared().removeDelegate(bar);
        FilterLocalPackage.shared().download(253);
        FilterLocalPackage.shared().removeDownloadWithIdt(300);
    }

    private StackFilterBar bar(MainActivity home, List<String> names) {
        // Inflated with no parent, then added to the activity's content so it is attached and laid
        // out there.
        StackFilterBar bar = (StackFilterBar) LayoutInflater.from(home)
                .inflate(TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_widget_group_filter_bar"), null);
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(bar);
        bar.setActivity(home);
        bar.setAction(GroupFilterAction.ActionEdit);
        bar.setEnableHistory(true);
        bar.setEnableOnlineFilter(true);
        bar.setSaveLastFilter(true);
        bar.setOnlineFragmentClazz(TuFilterOnlineFragment.class);
        bar.setDelegate((b, view, item) -> {
            chosen.add(item);
            return !veto;
        });
        // A name list switches the bar to the flat filter list instead of groups, as
        // namedFiltersShowAsAList checks.
        if (names != null) bar.setFilterGroup(names);
        bar.loadFilters();
        // The checks that follow read the loaded models, so the looper is run first.
        idle();
        this.bar = bar;
        return bar;
    }

    private static StackFilterGroupView cell(StackFilterBar bar, int position) {
        // Scrolling and then running the looper makes the table bind the cell before cellAt looks
        // it up.
        bar.getStackFilterGroupTableView().scrollToPosition(position);
        idle();
        return bar.getStackFilterGroupTableView().cellAt(position);
    }

    private static List<GroupFilterItemType> types(StackFilterBar bar) {
        List<GroupFilterItemType> types = new ArrayList<>();
        // Collects types in model order, so the first test can check the whole layout of the list
        // at once.
        for (GroupFilterItem item : bar.getStackFilterGroupTableView().getModeList()) types.add(item.type);
        return types;
    }

    @Test
    public void groupOpensItsFiltersAndAChosenFilterIsSavedAndRemembered() {
        StackFilterBar bar = bar(home(), null);
        // The default list has seven entries: history, a single filter, four groups and the online
        // entry at index 6.
        assertEquals(Arrays.asList(GroupFilterItemType.TypeHistory, GroupFilterItemType.TypeFilter, GroupFilterItemType.TypeGroup,
                GroupFilterItemType.TypeGroup, GroupFilterItemType.TypeGroup, GroupFilterItemType.TypeGroup,
                GroupFilterItemType.TypeOnline), types(bar));
        // At the start, the single filter at index 1 is the selected entry.
        assertEquals(1, bar.getStackFilterGroupTableView().getSelectedPosition());

        StackFilterGroupView natural = cell(bar, 2);
        natural.getWrapView().performClick();
        idle();
        // Opening the group at index 2 shows three child views, and the child at index 1 is taken
        // as Natural_2.
        assertEquals(3, natural.getFiltersWrapView().getChildCount());
        StackFilterItemView second = (StackFilterItemView) natural.getFiltersWrapView().getChildAt(1);
        second.performClick();
        assertEquals("Natural_2", chosen.get(chosen.size() - 1).filterOption.code);
        // The chosen code is saved under a key ending in the action name, and the view is marked
        // selected.
        assertEquals("Natural_2", TuSdkContext.sharedPreferences().loadSharedCache("lsq_lastfilter_ActionEdit"));
        assertTrue(second.isSelected());

        // With veto set, the next click still reaches the delegate, but the saved code stays
        // Natural_2.
        veto = true;
        ((StackFilterItemView) natural.getFiltersWrapView().getChildAt(2)).performClick();
        assertEquals("Natural_2", TuSdkContext.sharedPreferences().loadSharedCache("lsq_lastfilter_ActionEdit"));
        veto = false;

        natural.getWrapView().performClick();
        idle();
        // A second click on the open group closes it, clears the selection to -1 and leaves an
        // animation on the filters wrap.
        assertEquals(-1, bar.getStackFilterGroupTableView().getSelectedPosition());
        assertNotNull(natural.getFiltersWrapView().getAnimation());
    }

    @Test
    public void historyKeepsTheTwentyMostRecentFilters() {
        MainActivity home = home();
        StackFilterBar bar = bar(home, null);
        StackFilterItemView view = (StackFilterItemView) LayoutInflater.from(home).inflate(StackFilterItemView.getLayoutId(), null);
        // Twenty-two picks in all: codes c0 to c20, then c5 again as the last pick.
        for (int i = 0; i <= 21; i++) {
            String code = "c" + (i == 21 ? 5 : i);
            bar.onFilterItemSeleced(GroupFilterItem.createWithFilter(new FilterOption(i, 1, code, code, 32)), view);
        }
        // The history is newest first and capped at 20: c5 moves to the front instead of being
        // added twice, c20 follows, and of the 21 distinct codes the oldest, c0, is dropped.
        List<String> history = (List<String>) TuSdkContext.sharedPreferences().loadSharedCacheObject("lsq_filter_history_ActionEdit");
        assertEquals(20, history.size());
        assertEquals("c5", history.get(0));
        assertEquals("c20", history.get(1));
        assertFalse(history.contains("c0"));
    }

    @Test
    public void filterCellShowsItsIconOnlyWhenSelected() {
        StackFilterItemView view = (StackFilterItemView) LayoutInflater.from(home()).inflate(StackFilterItemView.getLayoutId(), null);
        GroupFilterItem item = GroupFilterItem.createWithFilter(new FilterOption(1, 1, "c1", "c1", 32));
        view.setAction(GroupFilterAction.ActionEdit);
        // In the edit action, an unselected cell keeps its icon hidden.
        view.setModel(item);
        assertEquals(View.GONE, view.getIconView().getVisibility());

        // The model is set again after the action and selection change, so the cell rebinds with
        // both.
        view.setAction(GroupFilterAction.ActionCamera);
        view.setSelected(true);
        view.setModel(item);
        assertEquals(View.VISIBLE, view.getIconView().getVisibility());
    }

    /** Lays the table out without idling: the long-press shake repeats for as long as the looper runs. */
    private static StackFilterGroupView laidOut(StackFilterBar bar, int position) {
        StackFilterGroupTableView table = bar.getStackFilterGroupTableView();
        // Both specs use the table's current width and height exactly, so the size stays the same
        // and only the layout pass that binds cells is forced.
        table.measure(View.MeasureSpec.makeMeasureSpec(table.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(table.getHeight(), View.MeasureSpec.EXACTLY));
        table.layout(table.getLeft(), table.getTop(), table.getRight(), table.getBottom());
        return table.cellAt(position);
    }

    @Test
    public void longPressLetsTheDownloadedGroupBeRemoved() {
        StackFilterBar bar = bar(home(), null);
        // The looper is run here only because the long press, which starts the shake, has not
        // happened yet.
        bar.getStackFilterGroupTableView().scrollToPosition(5);
        idle();
        // Long-pressing the group at index 2 is handled and puts the groups into the removable
        // state.
        assertTrue(laidOut(bar, 2).getWrapView().performLongClick());
        StackFilterGroupView vintage = laidOut(bar, 5);
        assertTrue(vintage.getModel().isInActingType);
        // Only the group at index 5, whose removal deletes package 253, shows a remove button; the
        // one at index 2 keeps it hidden.
        assertEquals(View.GONE, laidOut(bar, 2).getRemoveButton().getVisibility());
        assertEquals(View.VISIBLE, vintage.getRemoveButton().getVisibility());

        vintage.getRemoveButton().performClick();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The removal finishes on the main looper, which the shake keeps busy, so tasks run one at
        // a time, at most 50, until group 253 is gone.
        for (int i = 0; i < 50 && FilterLocalPackage.shared().isDownloaded(253); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(FilterLocalPackage.shared().isDownloaded(253));
        // The list drops to six entries, the selection returns to index 1 and the group at index 2
        // stays in the removable state.
        assertEquals(6, bar.getStackFilterGroupTableView().getModeList().size());
        assertEquals(1, bar.getStackFilterGroupTableView().getSelectedPosition());
        assertTrue(bar.getStackFilterGroupTableView().getModeList().get(2).isInActingType);
    }

    @Test
    public void onlineStoreDownloadsAGroupIntoTheBar() {
        MainActivity home = home();
        StackFilterBar bar = bar(home, null);
        // Clicking the online entry at index 6 opens the store in a modal activity.
        cell(bar, 6).getWrapView().performClick();
        TuModalNavigationActivity store = next(home);
        TuFilterOnlineFragment fragment = (TuFilterOnlineFragment) store.getSupportFragmentManager().findFragmentById(R.id.lsq_modal_content);
        // The store's row for group 300 is found by its id as a Long tag.
        fragment.getView().findViewWithTag(300L).performClick();
        idle();
        // After the download, the list grows from seven to eight entries, the store closes and the
        // selection moves to index 6.
        assertEquals(8, bar.getStackFilterGroupTableView().getModeList().size());
        assertTrue(store.isFinishing());
        assertEquals(6, bar.getStackFilterGroupTableView().getSelectedPosition());
    }

    @Test
    public void namedFiltersShowAsAList() {
        StackFilterBar bar = bar(home(), Arrays.asList("Film_2", "Natural_1"));
        assertEquals(View.VISIBLE, bar.getStackFilterListTableView().getVisibility());
        assertEquals(View.GONE, bar.getStackFilterGroupTableView().getVisibility());
        List<GroupFilterItem> items = bar.getStackFilterListTableView().getModeList();
        // Two names give three items: the named filters follow a leading entry in the given order,
        // with Film_2 at index 1.
        assertEquals(3, items.size());
        assertEquals("Film_2", items.get(1).filterOption.code);
    }
}
