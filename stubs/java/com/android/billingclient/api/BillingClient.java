// Stand-in for Google Play Billing (com.android.billingclient.api): answers unpaid. Not the real SDK.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Client for the store. What the store answers comes from {@link BillingAnswers#current}
 * (unpaid by default). Every asynchronous answer is posted to the main looper.
 */
public class BillingClient {

    /** Product types. Compile-time constants: the app switches on them. */
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    /** Response codes carried by {@link BillingResult}. */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;

        private BillingResponseCode() {
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here, whereas the real builder records the call, and its build refuses to
         * create a client without it.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * Binds to no store service: only the setup answer from BillingAnswers is posted, so
     * onBillingServiceDisconnected is never called.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(() -> listener.onBillingSetupFinished(BillingAnswers.current.startConnection()));
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        mainHandler.post(() -> {
            List<SkuDetails> details = BillingAnswers.current.skuDetails(params.getSkuType(), params.getSkusList());
            // Always reports OK with whatever list BillingAnswers returns, where the real store
            // can fail the query.
            listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
        });
    }

    /**
     * Starts the purchase screen. Returns OK (the flow was launched); the outcome arrives
     * later through the PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(final Activity activity, final BillingFlowParams params) {
        // No purchase screen is shown. The BillingAnswers outcome is posted to the purchases
        // listener, and OK is returned even when that outcome is a failure.
        mainHandler.post(() -> {
            Purchase.PurchasesResult outcome = BillingAnswers.current.launchBillingFlow(activity, params.getSkuDetails());
            purchasesUpdatedListener.onPurchasesUpdated(outcome.getBillingResult(), outcome.getPurchasesList());
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> owned = BillingAnswers.current.purchases(skuType);
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK),
                owned == null ? new ArrayList<Purchase>() : owned);
    }

    public void queryPurchaseHistoryAsync(final String skuType, final PurchaseHistoryResponseListener listener) {
        mainHandler.post(() -> {
            List<PurchaseHistoryRecord> history = BillingAnswers.current.purchaseHistory(skuType);
            listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK),
                    history == null ? new ArrayList<PurchaseHistoryRecord>() : history);
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        mainHandler.post(() -> listener.onConsumeResponse(
                BillingAnswers.current.consume(params.getPurchaseToken()), params.getPurchaseToken()));
    }

    public void acknowledgePurchase(final AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(
                BillingAnswers.current.acknowledge(params.getPurchaseToken())));
    }
}
