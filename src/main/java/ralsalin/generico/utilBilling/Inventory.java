/*
 * Maps each SKU to its Purchase. Adding a second purchase of the same SKU replaces the first, and
 * getAllOwnedSkus returns a new list in no fixed order.
 */
package ralsalin.generico.utilBilling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    public List<String> getAllOwnedSkus() {
        return new ArrayList<>(mPurchaseMap.keySet());
    }
}
