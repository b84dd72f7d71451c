// Stand-in for Samsung in-app purchase (com.samsungapps.plasma): answers unpaid. Not the real SDK.
package com.samsungapps.plasma;

/** Used by the app as a type only. */
public class ItemInformation {
    ItemInformation() {
    }
}
