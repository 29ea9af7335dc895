/*
 * Covers the full-screen subscribe page reached at launch and the feature paywall reached from the
 * home VIP button. Purchase state comes from SubscriptionState, which starts unpaid and is changed
 * by buy() or by a purchase update. While unpaid, a subscribe tap shows a TipDialog whose OK
 * closes the page; a paid result finishes the page with no tip. The subscribe page also animates a
 * download count in a coloured span and loops its background video. The feature paywall reveals
 * its close button after three seconds and runs a countdown. On close it offers a redeem dialog,
 * unless the user already subscribes.
 */
package com.galletia.artpics.camera.activity;

import static com.galletia.artpics.camera.AppDriver.app;
import static com.galletia.artpics.camera.AppDriver.buy;
import static com.galletia.artpics.camera.AppDriver.followAll;
import static com.galletia.artpics.camera.AppDriver.home;
import static com.galletia.artpics.camera.AppDriver.idle;
import static com.galletia.artpics.camera.AppDriver.launch;
import static com.galletia.artpics.camera.AppDriver.next;
import static com.galletia.artpics.camera.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.billing.SubscriptionState;
import app.billing.TipDialog;
import app.camera.listener.SubscribeCountdownTimer;
import app.camera.listener.SubscribeResultCallback;
import app.subscribe.RedeemSubscribeDialog;

import com.android.billingclient.api.BillingClient;
import com.galletia.artpics.camera.AppDriver;
import com.galletia.artpics.camera.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The subscribe page and the feature paywall. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String tipText(FragmentActivity activity) {
        // Returns null when no tip is showing, so callers can check both presence and absence with
        // one helper.
        TipDialog tip = (TipDialog) activity.getSupportFragmentManager().findFragmentByTag("TipDialog");
        return tip == null ? null : ((TextView) tip.getView().findViewById(R.id.tip_message)).getText().toString();
    }

    static FeatSubscribeActivity featurePaywall() {
        // With isfrist false the VIP button skips the first-launch dialogs and opens the paywall
        // directly.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("isfrist", false).commit();
        return open(home(), R.id.vip);
    }

    @Test
    public void subscribePageCountsLoopsAndAnswersUnpaidWithTheTip() {
        // The result is cast to SubscribeActivity, the activity the launch chain ends on.
        SubscribeActivity page = (SubscribeActivity) followAll(launch().get());
        advance(2000);
        String text = page.subtitleView.getText().toString();
        // The number follows the fixed subtitle text plus two more characters; after two seconds
        // either 10001 or 10002 is accepted.
        int count = Integer.parseInt(text.substring(page.subtitleText.length() + 2));
        assertTrue(count == 10001 || count == 10002);
        Spanned spanned = (Spanned) page.subtitleView.getText();
        ForegroundColorSpan span = spanned.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        // The highlight span covers exactly the number, from the end of the fixed subtitle text to
        // the end of the string, in colour 0xffffca00.
        assertEquals(page.subtitleText.length(), spanned.getSpanStart(span));
        assertEquals(text.length(), spanned.getSpanEnd(span));
        assertEquals(0xffffca00, span.getForegroundColor());
        advance(2000);
        // Two seconds later the count must have grown past the value read above.
        assertTrue(page.downloadCount > count);

        MediaPlayer player = new MediaPlayer();
        // The listeners are fired by hand. On rendering start the background becomes transparent,
        // completion restarts playback, and an error returns false, so it is reported as not
        // handled.
        shadowOf(page.videoView).getOnPreparedListener().onPrepared(player);
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        assertEquals(0, ((ColorDrawable) page.videoView.getBackground()).getColor());
        page.videoView.pause();
        shadowOf(page.videoView).getOnCompletionListener().onCompletion(player);
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(page.videoView).getCurrentVideoState());
        assertFalse(shadowOf(page.videoView).getOnErrorListener().onError(player, 1, 0));

        // With no purchase the subscribe button ends in the google_camera_tip_text03 tip, and the
        // page stays open until the tip's OK is pressed.
        page.findViewById(R.id.subscribe_button).performClick();
        idle();
        assertEquals(page.getString(R.string.google_camera_tip_text03), tipText(page));
        assertFalse(page.isFinishing());
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("TipDialog")).getView().findViewById(R.id.tip_ok).performClick();
        idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void resultCallbackGoesBackWhenPaidAndStaysOtherwise() throws Exception {
        SubscribeActivity page = (SubscribeActivity) followAll(launch().get());
        // A USER_CANCELED update leaves the state unpaid, so the callback shows no tip and stays
        // on the page.
        SubscriptionState.getInstance().onPurchasesUpdated(AppDriver.billing(BillingClient.BillingResponseCode.USER_CANCELED), null);
        new SubscribeResultCallback(page).onResult(null);
        idle();
        assertNull(tipText(page));
        assertFalse(page.isFinishing());
        // Once bought, the same callback finishes the page without a tip.
        buy();
        new SubscribeResultCallback(page).onResult(null);
        idle();
        assertNull(tipText(page));
        assertTrue(page.isFinishing());
    }

    @Test
    public void featurePaywallCountsDownAndAnswersUnpaidWithTheTip() {
        FeatSubscribeActivity paywall = featurePaywall();
        View close = paywall.findViewById(R.id.feat_close);
        assertEquals(View.GONE, close.getVisibility());
        advance(3000);
        assertEquals(View.VISIBLE, close.getVisibility());
        // The tick splits the remaining time: 125430 ms is 2 minutes and 5.43 seconds. It is shown
        // as minutes 02, seconds 5 without padding, and hundredths 43.
        new SubscribeCountdownTimer(paywall, 1, 1).onTick(125430);
        assertEquals("02", paywall.minuteView.getText().toString());
        assertEquals("5", paywall.secondView.getText().toString());
        assertEquals("43", paywall.millisecondView.getText().toString());
        // The back key is consumed, so the paywall cannot be left that way.
        assertTrue(paywall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        paywall.findViewById(R.id.sub_pay).performClick();
        idle();
        assertEquals(paywall.getString(R.string.google_camera_tip_text03), tipText(paywall));
        assertFalse(paywall.isFinishing());
    }

    @Test
    public void featurePaywallCloseOffersTheRedeemDialogThenCloses() {
        FeatSubscribeActivity paywall = featurePaywall();
        advance(3000);
        paywall.findViewById(R.id.feat_close).performClick();
        idle();
        RedeemSubscribeDialog redeem = (RedeemSubscribeDialog) paywall.getSupportFragmentManager().findFragmentByTag("");
        // The paywall stays open under its redeem dialog, which has firstPayment false; only the
        // dialog's close finishes the paywall.
        assertFalse(redeem.firstPayment);
        assertFalse(paywall.isFinishing());
        advance(3000);
        redeem.getView().findViewById(R.id.sub_back_close).performClick();
        idle();
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void subscriberLeavesTheFeaturePaywallDirectly() throws Exception {
        FeatSubscribeActivity paywall = featurePaywall();
        buy();
        paywall.findViewById(R.id.feat_close).performClick();
        idle();
        // A subscriber gets no redeem dialog and no next activity: close simply finishes the
        // paywall.
        assertNull(paywall.getSupportFragmentManager().findFragmentByTag(""));
        assertTrue(paywall.isFinishing());
        assertNull(next(paywall));
    }
}
