/*
 * Holds the connection to Google Play billing, whether the yearly subscription is owned, and the
 * last response code, which every callback and subscribe step overwrites. init connects; a good
 * setup queries owned subscriptions to set the flag. subscribe queries the product, launches the
 * purchase flow and keeps its AsyncResult in pending. Either a failed step or onPurchasesUpdated
 * completes that result through finishPending. The flag is written only through setSubscribed,
 * which also mirrors it into SubscribeActivity.isSubscribed.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.task.AsyncResult;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.galletia.artpics.camera.activity.SubscribeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The yearly subscription on Google Play: whether the user has it, and the answer of the last
 * billing call.
 */
public class SubscriptionState implements PurchasesUpdatedListener, BillingClientStateListener {

    public static final String yearlySku = "com.galletia.artpics.camera.yearly";

    private static SubscriptionState instance;

    private BillingClient client;
    private boolean subscribed;
    /**
     * The last billing response code; BillingResponseCode.ITEM_ALREADY_OWNED is 7.
     */
    private int type = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
    /**
     * Holds the result of the purchase in flight. finishPending completes it and clears it.
     */
    private AsyncResult<List<Purchase>> pending;

    /**
     * Synchronized so that two threads calling it at once cannot create two instances.
     */
    public static synchronized SubscriptionState getInstance() {
        if (instance == null) instance = new SubscriptionState();
        return instance;
    }

    /**
     * Ends any earlier client before building a new one, so calling init again replaces the
     * connection. The outcome arrives in onBillingSetupFinished or onBillingServiceDisconnected.
     * The billing library needs enablePendingPurchases before the client can be built.
     */
    public void init(Context context) {
        if (client != null) client.endConnection();
        client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        client.startConnection(this);
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public int getType() {
        return type;
    }

    /**
     * Google Play itself can't be used: the user is told to check it.
     */
    public boolean shouldShowTip() {
        return type == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
                || type == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
                || type == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
    }

    /**
     * The last purchase went through, so the paywall can close.
     */
    public boolean shouldGoBack() {
        // Both checks are needed. OK alone also follows product queries and launched flows.
        // subscribed alone can come from the start-up purchase query.
        return type == BillingClient.BillingResponseCode.OK && subscribed;
    }

    /**
     * Starts the purchase of sku. The result succeeds only when Google Play reports the purchase.
     */
    public AsyncResult<List<Purchase>> subscribe(Activity activity, String sku) {
        AsyncResult<List<Purchase>> result = new AsyncResult<>();
        boolean ready = client != null && client.isReady();
        // With no ready client or no activity, the result fails at once with an empty list. Only a
        // client that is not ready overwrites type, which makes shouldShowTip true.
        if (!ready || activity == null) {
            if (!ready) type = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
            result.complete(false, Collections.<Purchase>emptyList());
            return result;
        }
        // Stored only after the checks, so an early failure never touches a result already
        // pending.
        pending = result;
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku).setProductType(BillingClient.ProductType.SUBS).build()))
                .build();
        // A non-OK code, an empty product list, or a product without subscription offers ends the
        // pending purchase as failed.
        client.queryProductDetailsAsync(params, (billingResult, details) -> {
            type = billingResult.getResponseCode();
            if (type != BillingClient.BillingResponseCode.OK || details.isEmpty()
                    || details.get(0).getSubscriptionOfferDetails() == null) {
                finishPending(false, Collections.<Purchase>emptyList());
                return;
            }
            ProductDetails product = details.get(0);
            BillingFlowParams flow = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(product)
                            .setOfferToken(product.getSubscriptionOfferDetails().get(0).getOfferToken())
                            .build()))
                    .build();
            // launchBillingFlow is run on the activity's UI thread.
            activity.runOnUiThread(() -> {
                // An OK launch only means the purchase screen opened, and the result then waits
                // for onPurchasesUpdated. Any other code fails it now.
                type = client.launchBillingFlow(activity, flow).getResponseCode();
                if (type != BillingClient.BillingResponseCode.OK) finishPending(false, Collections.<Purchase>emptyList());
            });
        });
        return result;
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        // Runs for every purchase update, including ones subscribe did not start. The pending
        // result succeeds only if a purchased yearly item is in the list. A cancel or error leaves
        // subscribed as it was, because only true is written here.
        type = billingResult.getResponseCode();
        List<Purchase> owned = new ArrayList<>();
        if (type == BillingClient.BillingResponseCode.OK && purchases != null) {
            owned = yearlyPurchases(purchases);
            if (!owned.isEmpty()) setSubscribed(true);
        }
        finishPending(!owned.isEmpty(), owned);
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // After a good connection, the owned subscriptions are queried. Unlike onPurchasesUpdated,
        // this can set subscribed back to false.
        type = billingResult.getResponseCode();
        if (type != BillingClient.BillingResponseCode.OK) return;
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (result, purchases) -> {
                    // A failed query leaves subscribed unchanged.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        setSubscribed(!yearlyPurchases(purchases).isEmpty());
                    }
                });
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only the code changes; subscribed keeps its last value. subscribe fails while the client
        // is not ready.
        type = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
    }

    /**
     * Keeps purchased items, not pending ones, whose products include yearlySku, and sends an
     * acknowledge for any not yet acknowledged, ignoring its answer. Example: one PURCHASED
     * unacknowledged yearly purchase plus one PENDING purchase give a list of one and one
     * acknowledge call.
     */
    private List<Purchase> yearlyPurchases(List<Purchase> purchases) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().contains(yearlySku)) {
                owned.add(purchase);
                if (!purchase.isAcknowledged() && client != null && client.isReady()) {
                    client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), r -> { });
                }
            }
        }
        return owned;
    }

    /**
     * pending is cleared before completing, so a listener that starts a new subscribe keeps its
     * new pending result. A second finish is a no-op.
     */
    private void finishPending(boolean successful, List<Purchase> purchases) {
        AsyncResult<List<Purchase>> result = pending;
        pending = null;
        if (result != null) result.complete(successful, purchases);
    }

    /**
     * SubscribeActivity.isSubscribed is the same state for the views that read it directly.
     */
    private void setSubscribed(boolean value) {
        subscribed = value;
        SubscribeActivity.isSubscribed = value;
    }
}
