// Stand-in for Samsung in-app purchase (com.samsungapps.plasma): answers unpaid. Not the real SDK.
package com.samsungapps.plasma;

import java.util.Date;

/** A finished purchase. Built only by code in this package (e.g. a test's paid answers). */
public class PurchasedItemInformation {
    private final String itemId;
    private final String itemName;
    private final String paymentId;
    private final Date purchaseDate;
    private final String itemPriceString;
    private final String currencyUnit;

    PurchasedItemInformation(String itemId, String itemName, String paymentId, Date purchaseDate,
                             String itemPriceString, String currencyUnit) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.paymentId = paymentId;
        this.purchaseDate = purchaseDate;
        this.itemPriceString = itemPriceString;
        this.currencyUnit = currencyUnit;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public Date getPurchaseDate() {
        return purchaseDate;
    }

    public String getItemPriceString() {
        return itemPriceString;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }
}
