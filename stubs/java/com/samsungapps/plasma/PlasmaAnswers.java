// Stand-in for Samsung in-app purchase (com.samsungapps.plasma): answers unpaid. Not the real SDK.
package com.samsungapps.plasma;

/**
 * The one seam that decides what the stand-in Samsung store answers. Default: the purchase
 * ends unpaid, with status {@link #STATUS_CANCELED} and no item information.
 *
 * Package-private on purpose: only code in this package (a test under src/test/java in
 * com.samsungapps.plasma) can replace {@link #current} with a paid variant.
 * Put the default back afterwards: {@code PlasmaAnswers.current = new PlasmaAnswers();}
 */
class PlasmaAnswers {

    /** Status 0 is success for the app; 100 is the one it treats as a quiet non-error. */
    static final int STATUS_SUCCESS = 0;
    static final int STATUS_CANCELED = 100;

    static volatile PlasmaAnswers current = new PlasmaAnswers();

    /** Answers a purchase request by calling the listener (already on the main looper). */
    void requestPurchaseItem(int transactionId, String itemGroupId, String itemId, PlasmaListener listener) {
        listener.onPurchaseItemFinished(transactionId, STATUS_CANCELED, null);
    }
}
