/*
 * Inflates the image SDK's custom widgets from the app's layouts and checks their locking,
 * unlocking and styling. Filter items and sticker grid cells show an adView badge when locked.
 * Clicking a locked one while unsubscribed opens SubscribeActivity instead of passing the click
 * on. Once subscribed, a click stores the item's key in a private preferences file, hides the
 * badge and forwards the click. Unlocks are also read back into static maps, which the test
 * application resets. The last tests check that the skin params bar wraps each button and locks
 * those not stored in beauty_Preferences, and that styled views carry fixed colours.
 */
package com.obdaza.tusdk.impl.components.widget;

import static com.galletia.artpics.camera.AppDriver.buy;
import static com.galletia.artpics.camera.AppDriver.home;
import static com.galletia.artpics.camera.AppDriver.idle;
import static com.galletia.artpics.camera.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galletia.artpics.camera.R;
import com.galletia.artpics.camera.activity.MainActivity;
import com.galletia.artpics.camera.activity.SubscribeActivity;
import com.obdaza.tusdk.impl.components.widget.app.AppArtPicsFilterItemView;
import com.obdaza.tusdk.impl.components.widget.app.AppArtPicsStickerListView;
import com.obdaza.tusdk.impl.components.widget.app.AppArtPicsTuSdkButton;
import com.obdaza.tusdk.impl.components.widget.widge.ArtPicsGoogleAdStickerParamsLinearLayout;
import com.obdaza.tusdk.impl.components.widget.widge.ArtPicsPaintTuSdkImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lasque.tusdk.core.seles.tusdk.FilterOption;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;
import org.robolectric.RobolectricTestRunner;

/** The widgets the image SDK hosts, inflated and bound as the SDK does. */
@RunWith(RobolectricTestRunner.class)
public class SdkWidgetsTest {

    /**
     * The selected-state text colour expected in both params-bar checks; SELECTED is the state set
     * used to query colour lists.
     */
    private static final int HIGHLIGHT = 0xFF29B6F6;
    private static final int[] SELECTED = {android.R.attr.state_selected};

    @SuppressWarnings("unchecked")
    private static <T extends View> T inflate(Context context, int layout) {
        // With a null parent the inflated root is returned unattached, and the unchecked cast lets
        // each caller name the widget type it expects.
        return (T) LayoutInflater.from(context).inflate(layout, null);
    }

    private static AppArtPicsFilterItemView filterItem(MainActivity home, long id, List<View> clicks) {
        AppArtPicsFilterItemView item = inflate(home, R.layout.tusdk_impl_component_widget_group_filter_item_view);
        // Only the filter id varies; the other FilterOption arguments are fixed, so the unlock key
        // differs by id alone.
        item.setModel(GroupFilterItem.createWithFilter(new FilterOption(id, 1, "Natural_" + id, "Natural", 32)));
        item.setOnClickListener(clicks::add);
        return item;
    }

    @Test
    public void lockedFilterOpensThePaywallUntilSubscribedThenUnlocks() throws Exception {
        MainActivity home = home();
        List<View> clicks = new ArrayList<>();
        AppArtPicsFilterItemView free = filterItem(home, 11, clicks);
        AppArtPicsFilterItemView locked = filterItem(home, 14, clicks);
        // Filter 11 is expected to be free and filter 14 locked.
        assertEquals(View.GONE, free.adView.getVisibility());
        assertEquals(View.VISIBLE, locked.adView.getVisibility());
        free.performClick();
        assertEquals(1, clicks.size());

        // The locked click is swallowed: the click count stays at one and the paywall is started
        // instead.
        locked.performClick();
        idle();
        assertEquals(1, clicks.size());
        assertTrue(next(home) instanceof SubscribeActivity);

        buy();
        locked.performClick();
        // makeFilterKey builds the key from four values, and the value stored under the key is the
        // key itself.
        String key = AppArtPicsFilterItemView.makeFilterKey(1, 32, 1, 14);
        assertEquals(key, home.getSharedPreferences("filterPreferences", Context.MODE_PRIVATE).getString(key, null));
        assertEquals(View.GONE, locked.adView.getVisibility());
        assertSame(locked, clicks.get(1));
        // With the subscribed flag cleared again, a fresh item for 14 still hides its badge, which
        // shows that the unlock is read from storage.
        SubscribeActivity.isSubscribed = false;
        assertEquals(View.GONE, filterItem(home, 14, clicks).adView.getVisibility());
    }

    @Test
    public void filterUnlockIsReadBackAndNoListenerMeansNoBadge() {
        MainActivity home = home();
        String key = AppArtPicsFilterItemView.makeFilterKey(1, 32, 1, 15);
        // Writing the key into filterPreferences before inflating shows that items read stored
        // unlocks and load them into the static unlockedFilterKeys map.
        home.getSharedPreferences("filterPreferences", Context.MODE_PRIVATE).edit().putString(key, key).commit();
        assertEquals(View.GONE, filterItem(home, 15, new ArrayList<>()).adView.getVisibility());
        assertTrue(AppArtPicsFilterItemView.unlockedFilterKeys.containsKey(key));
        // With the select listener set to null, a fresh item shows no badge even though filter 16
        // has no stored unlock.
        AppArtPicsFilterItemView.setOnFilterItemSelectListener(null);
        assertEquals(View.GONE, filterItem(home, 16, new ArrayList<>()).adView.getVisibility());
    }

    @Test
    public void lockedStickerOpensThePaywallUntilSubscribedThenUnlocks() throws Exception {
        MainActivity home = home();
        List<View> clicks = new ArrayList<>();
        AppArtPicsStickerListView free = inflate(home, R.layout.tusdk_impl_component_widget_sticker_list_grid);
        // Sticker 3699 is expected to be free and sticker 4000 locked, within the same group.
        free.setModel(new StickerData(1, 538, 3699, 1));
        AppArtPicsStickerListView locked = inflate(home, R.layout.tusdk_impl_component_widget_sticker_list_grid);
        locked.setModel(new StickerData(1, 538, 4000, 1));
        locked.setOnClickListener(clicks::add);
        assertEquals(View.GONE, free.adView.getVisibility());
        assertEquals(View.VISIBLE, locked.adView.getVisibility());
        locked.performClick();
        idle();
        // No click reaches the listener before subscribing, so the click forwarded after buy() is
        // clicks.get(0).
        assertTrue(clicks.isEmpty());
        assertTrue(next(home) instanceof SubscribeActivity);

        buy();
        locked.performClick();
        String key = locked.makeStickerKey(1, 538, 4000, 1);
        assertEquals(key, home.getSharedPreferences("stickerPreferences", Context.MODE_PRIVATE).getString(key, null));
        assertEquals(View.GONE, locked.adView.getVisibility());
        assertSame(locked, clicks.get(0));
    }

    @Test
    public void paramsBarWrapsButtonsAndLocksTheUnstoredOnes() {
        MainActivity home = home();
        // Only the Whiten key is stored, so Whiten is unlocked while Smooth stays locked.
        home.getSharedPreferences("beauty_Preferences", Context.MODE_PRIVATE).edit().putString("type:button.text:Whiten", "").commit();
        ArtPicsGoogleAdStickerParamsLinearLayout bar = inflate(home, R.layout.tusdk_impl_component_widget_skin_params_bar);
        assertEquals(3, bar.getChildCount());
        ArtPicsGoogleAdStickerParamsLinearLayout.AdWrapperLayout smooth = (ArtPicsGoogleAdStickerParamsLinearLayout.AdWrapperLayout) bar.getChildAt(0);
        ArtPicsGoogleAdStickerParamsLinearLayout.AdWrapperLayout whiten = (ArtPicsGoogleAdStickerParamsLinearLayout.AdWrapperLayout) bar.getChildAt(1);
        assertEquals("Smooth", ((TextView) smooth.getChildAt(0)).getText().toString());
        // A locked wrapper holds the button and its badge, and an adController tied to both button
        // and wrapper; the unlocked Whiten wrapper holds only its button and has no controller.
        assertEquals(2, smooth.getChildCount());
        assertSame(smooth.button, smooth.adController.view);
        assertSame(smooth, smooth.adController.c.a);
        assertEquals(1, whiten.getChildCount());
        assertNull(whiten.adController);
        // Measuring at exactly 480 by 96 checks that the wrapped button still gets a width.
        bar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        assertTrue(smooth.getChildAt(0).getMeasuredWidth() > 0);
        ColorStateList colors = ((TextView) smooth.getChildAt(0)).getTextColors();
        // Here both the selected and the default colour are the highlight, unlike the edit bars'
        // params button below, whose default is 0xFF8D8D8D.
        assertEquals(HIGHLIGHT, colors.getColorForState(SELECTED, 0));
        assertEquals(HIGHLIGHT, colors.getDefaultColor());
    }

    @Test
    public void styledViewsCarryTheirColours() {
        MainActivity home = home();
        View item = inflate(home, R.layout.tusdk_impl_component_widget_group_filter_item_view);
        ArtPicsPaintTuSdkImageView image = item.findViewById(R.id.lsq_item_image);
        assertEquals(0xFFADADAD, image.getStrokeColor());
        // The stroke width is the display density rounded to whole pixels: at density 1.5, (int)
        // 2.0 gives 2.
        assertEquals((int) (home.getResources().getDisplayMetrics().density + 0.5f), image.getStrokeWidth());

        ViewGroup bars = inflate(home, R.layout.tusdk_impl_component_widget_edit_bars);
        TextView edit = (TextView) ((ViewGroup) bars.findViewById(R.id.lsq_edit_bar)).getChildAt(0);
        assertEquals(0xFF8D8D8D, edit.getCurrentTextColor());
        ColorStateList params = ((TextView) ((ViewGroup) bars.findViewById(R.id.lsq_sticker_params_bar)).getChildAt(0)).getTextColors();
        assertEquals(HIGHLIGHT, params.getColorForState(SELECTED, 0));
        assertEquals(0xFF8D8D8D, params.getDefaultColor());

        // Even when built in code with no attributes, the button uses 0xFFFF9800 for its selected
        // state.
        AppArtPicsTuSdkButton button = new AppArtPicsTuSdkButton(home, null);
        assertEquals(0xFFFF9800, button.getTextColors().getColorForState(SELECTED, 0));
    }
}
