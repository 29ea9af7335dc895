/*
 * Checks the app-wide SubscriptionState singleton against three billing outcomes: a subscribe
 * call, a purchase reported through onPurchasesUpdated, and an already-owned answer. Each test
 * first launches the app and builds every screen it opens, so the subscription page exists before
 * the state is driven. The singleton keeps its flags (subscribed, tip, go back), and the
 * assertions read them straight after each call.
 */
package app.billing;

import static com.galletia.artpics.camera.AppDriver.billing;
import static com.galletia.artpics.camera.AppDriver.buy;
import static com.galletia.artpics.camera.AppDriver.followAll;
import static com.galletia.artpics.camera.AppDriver.idle;
import static com.galletia.artpics.camera.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.camera.listener.SubscribeResultCallback;
import app.task.AsyncResult;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.galletia.artpics.camera.R;
import com.galletia.artpics.camera.activity.SubscribeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The subscription state around the real billing client, unpaid here. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionStateTest {

    @Test
    public void unavailableBillingAnswersUnsuccessfulWithTheTip() {
        // followAll returns the last screen the launcher started, and the cast expects that screen
        // to be the subscription page.
        SubscribeActivity page = (SubscribeActivity) followAll(launch().get());
        List<AsyncResult<List<Purchase>>> results = new ArrayList<>();
        // The listener is added only after subscribe returns, and no looper idling follows, yet
        // results already holds one entry at the next line, so the result has been delivered by
        // then.
        SubscriptionState.getInstance().subscribe(page, SubscriptionState.yearlySku).addListener(results::add);
        assertEquals(1, results.size());
        assertFalse(results.get(0).isSuccessful());
        assertFalse(SubscriptionState.getInstance().isSubscribed());
        // An unsuccessful subscribe raises the tip flag but not go-back, so the page stays open
        // and shows a tip.
        assertTrue(SubscriptionState.getInstance().shouldShowTip());
        assertFalse(SubscriptionState.getInstance().shouldGoBack());
    }

    @Test
    public void purchaseHandedInMakesTheAppPaid() throws Exception {
        followAll(launch().get());
        // buy passes an OK response carrying one acknowledged yearly purchase straight into
        // onPurchasesUpdated, without going through the billing client.
        buy();
        assertTrue(SubscriptionState.getInstance().isSubscribed());
        // The paid state is mirrored into SubscribeActivity's static field as well as into the
        // singleton.
        assertTrue(SubscribeActivity.isSubscribed);
        assertTrue(SubscriptionState.getInstance().shouldGoBack());
        assertFalse(SubscriptionState.getInstance().shouldShowTip());
    }

    @Test
    public void alreadyOwnedShowsTheDefaultTip() {
        SubscribeActivity page = (SubscribeActivity) followAll(launch().get());
        // The purchase list is null here, so only the already-owned response code drives the
        // state.
        SubscriptionState.getInstance().onPurchasesUpdated(billing(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
        // 7 is the type the state records for an already-owned answer, before any page reacts to
        // it.
        assertEquals(7, SubscriptionState.getInstance().getType());
        // Even with a null result the callback shows a tip, and its fragment transaction runs only
        // once the main looper is idled.
        new SubscribeResultCallback(page).onResult(null);
        idle();
        TipDialog tip = (TipDialog) page.getSupportFragmentManager().findFragmentByTag("TipDialog");
        assertNotNull(tip);
        // An already-owned answer gets the default tip text.
        assertEquals(page.getString(R.string.tip_default), ((TextView) tip.getView().findViewById(R.id.tip_message)).getText().toString());
    }
}
