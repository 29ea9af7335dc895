/*
 * Exercises the three subscribe dialogs (first, redeem and second) over the home screen, which
 * home() reaches by launching the app and closing the paywall. The main looper is moved by hand:
 * idle() runs what is due now, and advance() moves the clock forward so delayed posts fire, such
 * as a close button that appears after three seconds. Each test opens a dialog, checks its timed
 * state, taps pay to bring up the "TipDialog" fragment, and then closes the dialog with its close
 * button.
 */
package app.subscribe;

import static com.galletia.artpics.camera.AppDriver.home;
import static com.galletia.artpics.camera.AppDriver.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.billing.TipDialog;

import com.galletia.artpics.camera.R;
import com.galletia.artpics.camera.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The subscribe dialogs, shown on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeDialogsTest {

    /**
     * Runs every task posted to the main looper within millis of simulated time, so delayed
     * reveals and countdown ticks fire without real waiting.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * display only queues the fragment transaction; idling commits it, so the dialog's views exist
     * before the test reads them.
     */
    private static <T extends app.dialog.BaseDialog> T show(MainActivity home, T dialog) {
        dialog.display(home, "dialog");
        idle();
        return dialog;
    }

    /**
     * Samples the pixel at (4, 30) so that two states of a button image can be told apart; it
     * throws if the drawable is not a BitmapDrawable or if the bitmap is smaller than 5 by 31.
     */
    private static int image(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(4, 30);
    }

    @Test
    public void firstDialogCountsDownShowsCloseAndTipsOnSubscribe() {
        MainActivity home = home();
        FirstSubscribeDialog dialog = show(home, new FirstSubscribeDialog());
        assertEquals(View.GONE, dialog.closeButton.getVisibility());
        // The close button is hidden at first and visible only once three seconds have passed.
        advance(3000);
        assertEquals(View.VISIBLE, dialog.closeButton.getVisibility());
        assertEquals("04", dialog.minuteText.getText().toString());
        // Drives one tick directly with a known remainder: 125430 ms is 2 min, 5 s and 430 ms,
        // shown as "02", "5" and "43", so the last field holds hundredths (430 / 10).
        new PayCountdownTimer(dialog, 1, 1).onTick(125430);
        assertEquals("02", dialog.minuteText.getText().toString());
        assertEquals("5", dialog.secondText.getText().toString());
        assertEquals("43", dialog.millisecondText.getText().toString());

        dialog.subPayButton.performClick();
        idle();
        // Tapping pay adds the TipDialog fragment on top, while the dialog itself stays added
        // underneath.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("TipDialog"));
        assertTrue(dialog.isAdded());
        dialog.closeButton.performClick();
        idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void redeemDialogAnimatesAndClosesAfterThreeSeconds() {
        MainActivity home = home();
        RedeemSubscribeDialog dialog = new RedeemSubscribeDialog(true);
        dialog.display(home, "dialog");
        // Its endless animations keep the looper busy: transactions run directly instead of idling.
        home.getSupportFragmentManager().executePendingTransactions();
        // The animator set and the star animations are already running as soon as the view exists;
        // two of the stars are checked.
        assertTrue(dialog.animatorSet.isRunning());
        assertNotNull(dialog.star1.getAnimation());
        assertNotNull(dialog.star10.getAnimation());
        // Its white texts stand on the dark page colour, not on the dialog theme's light window.
        assertEquals(home.getColor(R.color.page_background), ((ColorDrawable) dialog.getView().getBackground()).getColor());
        View close = dialog.getView().findViewById(R.id.sub_back_close);
        assertEquals(View.GONE, close.getVisibility());
        advance(3000);
        assertEquals(View.VISIBLE, close.getVisibility());
        // imageView2 acts as the pay button here, since its click brings up the TipDialog.
        dialog.getView().findViewById(R.id.imageView2).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("TipDialog"));
        close.performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void secondDialogOpensInTwoSteps() {
        MainActivity home = home();
        SecondSubscribeDialog dialog = show(home, new SecondSubscribeDialog());
        // Pixel samples of both buttons taken before opening, used below to prove that their
        // images change.
        int closedOpen = image(dialog.openButton);
        int closedPay = image(dialog.subPayButton);
        assertFalse(dialog.subPayButton.isEnabled());
        // Unlike the first dialog, this one keeps close hidden after three seconds while it is
        // still in its first step.
        advance(3000);
        assertEquals(View.GONE, dialog.closeButton.getVisibility());

        // The first tap is the opening step: it requests the storage, phone-state and camera
        // permissions, enables pay, disables open, and swaps the title and both images.
        dialog.openButton.performClick();
        assertArrayEquals(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.CAMERA"}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertTrue(dialog.subPayButton.isEnabled());
        assertFalse(dialog.openButton.isEnabled());
        assertEquals(home.getString(R.string.pression_text03), dialog.titleText.getText().toString());
        assertTrue(closedOpen != image(dialog.openButton));
        assertTrue(closedPay != image(dialog.subPayButton));
        // Close appears only after the opening step and a further three seconds.
        advance(3000);
        assertEquals(View.VISIBLE, dialog.closeButton.getVisibility());

        dialog.subPayButton.performClick();
        idle();
        TipDialog tip = (TipDialog) home.getSupportFragmentManager().findFragmentByTag("TipDialog");
        // The second dialog's tip uses its own text, not the default one.
        assertEquals(home.getString(R.string.google_camera_tip_text03),
                ((TextView) tip.getView().findViewById(R.id.tip_message)).getText().toString());
        dialog.closeButton.performClick();
        idle();
        // Closing removes the fragment under the "dialog" tag entirely.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
