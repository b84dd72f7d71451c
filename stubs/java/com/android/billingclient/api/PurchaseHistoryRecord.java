// Stand-in for Google Play Billing (com.android.billingclient.api): answers unpaid. Not the real SDK.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A past purchase, read from its JSON (productId, or sku). */
public class PurchaseHistoryRecord {
    private final JSONObject json;

    public PurchaseHistoryRecord(String originalJson, String signature) throws JSONException {
        this.json = new JSONObject(originalJson);
    }

    public String getSku() {
        return json.has("productId") ? json.optString("productId", null) : json.optString("sku", null);
    }
}
