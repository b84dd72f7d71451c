// Stand-in for Google Play Billing (com.android.billingclient.api): answers unpaid. Not the real SDK.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
