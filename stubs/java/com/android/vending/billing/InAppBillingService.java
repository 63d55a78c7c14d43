// Stand-in for the Google Play Store's in-app billing service (the service the classic IabHelper
// binds to): this store answers unpaid, with nothing owned and every purchase cancelled by the
// user. Only test code may put a store of its own in InAppBillingService.store.
package com.android.vending.billing;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class InAppBillingService {

    /**
     * Item types are "inapp" (one-time) and "subs" (subscription). Response codes are the Play
     * billing ones: 0 OK, 1 user cancelled, 3 billing unavailable, 7 item already owned.
     */
    public interface Store {

        int isBillingSupported(String packageName, String itemType);

        /** The purchase data of each owned item: JSON with productId and autoRenewing. */
        List<String> getPurchases(String packageName, String itemType);

        /**
         * The result the store's purchase screen gives back: extra RESPONSE_CODE (int) and, when
         * the response is 0, INAPP_PURCHASE_DATA (the new purchase's data).
         */
        Intent purchase(String packageName, String sku, String itemType, String developerPayload);
    }

    public static Store store = new Store() {
        @Override
        public int isBillingSupported(String packageName, String itemType) {
            return 0;
        }

        @Override
        public List<String> getPurchases(String packageName, String itemType) {
            return new ArrayList<>();
        }

        @Override
        public Intent purchase(String packageName, String sku, String itemType, String developerPayload) {
            return new Intent().putExtra("RESPONSE_CODE", 1);
        }
    };
}
