// Stand-in for Samsung in-app purchase (com.samsungapps.plasma): answers unpaid. Not the real SDK.
package com.samsungapps.plasma;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point for purchases. What the store answers comes from {@link PlasmaAnswers#current}
 * (unpaid by default); the answer is posted to the main looper.
 */
public class Plasma {
    private final String itemGroupId;
    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlasmaListener listener;
    private int developerFlag;

    public Plasma(String itemGroupId, Activity activity) {
        this.itemGroupId = itemGroupId;
        this.activity = activity;
    }

    public void setPlasmaListener(PlasmaListener listener) {
        this.listener = listener;
    }

    public void setDeveloperFlag(int flag) {
        this.developerFlag = flag;
    }

    public void requestPurchaseItem(final int transactionId, final String itemId) {
        final PlasmaListener target = listener;
        mainHandler.post(() -> {
            if (target != null) {
                PlasmaAnswers.current.requestPurchaseItem(transactionId, itemGroupId, itemId, target);
            }
        });
    }
}
