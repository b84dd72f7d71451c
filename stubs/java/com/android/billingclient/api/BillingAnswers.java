// Stand-in for Google Play Billing (com.android.billingclient.api): answers unpaid. Not the real SDK.
package com.android.billingclient.api;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The one seam that decides what the stand-in store answers. The default answers are those
 * of a user who has bought nothing and cancels every purchase screen.
 *
 * Package-private on purpose: only code in this package (a test under src/test/java in
 * com.android.billingclient.api) can replace {@link #current} with a paid variant.
 * Put the default back afterwards: {@code BillingAnswers.current = new BillingAnswers();}
 */
class BillingAnswers {

    static volatile BillingAnswers current = new BillingAnswers();

    /** Result of startConnection. Default OK. */
    BillingResult startConnection() {
        return new BillingResult(BillingClient.BillingResponseCode.OK);
    }

    /** Details for each SKU asked for. Default: every SKU exists and costs "\u20A91,000". */
    List<SkuDetails> skuDetails(String skuType, List<String> skus) {
        List<SkuDetails> out = new ArrayList<>();
        if (skus == null) {
            return out;
        }
        for (String sku : skus) {
            try {
                out.add(new SkuDetails(new JSONObject()
                        .put("productId", sku)
                        .put("type", skuType)
                        .put("price", "\u20A91,000")
                        .toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    /**
     * What the purchase screen ends in, delivered to onPurchasesUpdated.
     * Default: USER_CANCELED with a null list.
     */
    Purchase.PurchasesResult launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        return new Purchase.PurchasesResult(new BillingResult(BillingClient.BillingResponseCode.USER_CANCELED), null);
    }

    /** Purchases owned now (queryPurchases). Default: none. */
    List<Purchase> purchases(String skuType) {
        return new ArrayList<>();
    }

    /** Purchase history (queryPurchaseHistoryAsync). Default: none. */
    List<PurchaseHistoryRecord> purchaseHistory(String skuType) {
        return new ArrayList<>();
    }

    /** Result of consumeAsync. Default OK. */
    BillingResult consume(String purchaseToken) {
        return new BillingResult(BillingClient.BillingResponseCode.OK);
    }

    /** Result of acknowledgePurchase. Default OK. */
    BillingResult acknowledge(String purchaseToken) {
        return new BillingResult(BillingClient.BillingResponseCode.OK);
    }
}
