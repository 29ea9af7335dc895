/*
 * Checks the home screen's auto-scrolling banner and the VIP button's first-launch dialog chain.
 * Time is moved by idling the main looper, and the banner's dots are read from the children of
 * R.id.linearLayout. The adapter reports 3000 pages, yet page 2999 shows the third dot and the
 * next step wraps to page zero. The VIP tests depend on the isfrist preference: while it is unset,
 * tapping VIP shows FirstSubscribeDialog and then RedeemSubscribeDialog. Closing the redeem dialog
 * stores isfrist as false, and from then on taps open FeatSubscribeActivity.
 */
package com.galletia.artpics.camera.activity;

import static com.galletia.artpics.camera.AppDriver.controller;
import static com.galletia.artpics.camera.AppDriver.home;
import static com.galletia.artpics.camera.AppDriver.idle;
import static com.galletia.artpics.camera.AppDriver.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.subscribe.FirstSubscribeDialog;
import app.subscribe.RedeemSubscribeDialog;

import com.galletia.artpics.camera.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The home banner and the home VIP chain. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static void advance(long millis) {
        // Robolectric's paused main looper runs posted and delayed work only when asked to;
        // idleFor runs everything that falls due within the given span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean dotSelected(MainActivity home, int dot) {
        return ((LinearLayout) home.findViewById(R.id.linearLayout)).getChildAt(dot).isSelected();
    }

    @Test
    public void bannerAdvancesEveryThreeSecondsAndTheDotsFollow() {
        MainActivity home = home();
        assertEquals(3000, home.pagerAdapter.getCount());
        assertTrue(dotSelected(home, 0));
        // After 3000 ms the banner moves from page 0 to page 1, and the selected dot moves with it
        // while the old one is cleared.
        advance(3000);
        assertEquals(1, home.viewPager.getCurrentItem());
        assertTrue(dotSelected(home, 1));
        assertFalse(dotSelected(home, 0));
        advance(3000);
        assertEquals(2, home.viewPager.getCurrentItem());
        assertTrue(dotSelected(home, 2));
    }

    @Test
    public void bannerWrapsFromTheLastPage() {
        MainActivity home = home();
        // Passing false sets the page at once without scrolling, so the dot check needs no idling.
        home.viewPager.setCurrentItem(2999, false);
        assertTrue(dotSelected(home, 2));
        advance(3000);
        assertEquals(0, home.viewPager.getCurrentItem());
        assertTrue(dotSelected(home, 0));
    }

    @Test
    public void bannerStopsOnPauseAndRunsOnceAfterResumes() {
        MainActivity home = home();
        controller(home).pause();
        // Six seconds would be two ticks if the timer were running; the page staying at zero shows
        // that pausing stopped it.
        advance(6000);
        assertEquals(0, home.viewPager.getCurrentItem());
        // Two resumes must not leave two timers running: after 3000 ms the banner has moved
        // exactly one page, not two.
        controller(home).resume().pause().resume();
        advance(3000);
        assertEquals(1, home.viewPager.getCurrentItem());
    }

    @Test
    public void firstLaunchShowsTheDialogChainThenLaterTapsOpenThePaywall() {
        MainActivity home = home();
        // Launching home requests storage, phone state and camera permissions in one request, in
        // that order.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.CAMERA"}, request.requestedPermissions);

        home.findViewById(R.id.vip).performClick();
        idle();
        // Both dialogs are shown under the empty tag, so the same lookup returns whichever one is
        // current.
        DialogFragment first = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(first instanceof FirstSubscribeDialog);
        first.getView().findViewById(R.id.close).performClick();
        idle();
        DialogFragment redeem = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(redeem instanceof RedeemSubscribeDialog);
        // vipDialogPending stays true while the chain is open. Closing the redeem dialog clears it
        // and stores isfrist as false.
        assertTrue(home.vipDialogPending);
        redeem.getView().findViewById(R.id.sub_back_close).performClick();
        idle();
        assertFalse(home.vipDialogPending);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("isfrist", true));

        home.findViewById(R.id.vip).performClick();
        idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag(""));
        assertTrue(next(home) instanceof FeatSubscribeActivity);
    }

    @Test
    public void laterLaunchOpensThePaywallAtOnce() {
        // Writing isfrist as false before the home screen starts skips the dialog chain.
        PreferenceManager.getDefaultSharedPreferences(com.galletia.artpics.camera.AppDriver.app()).edit().putBoolean("isfrist", false).commit();
        MainActivity home = home();
        home.findViewById(R.id.vip).performClick();
        idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag(""));
        assertTrue(next(home) instanceof FeatSubscribeActivity);
    }
}
