/*
 * Parses one purchase JSON string and keeps only productId and autoRenewing. A missing key gives
 * an empty SKU or false; malformed JSON throws.
 */
package ralsalin.generico.utilBilling;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final String mSku;
    private final boolean mIsAutoRenewing;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.optString("productId");
        mIsAutoRenewing = o.optBoolean("autoRenewing");
    }

    public String getSku() {
        return mSku;
    }

    public boolean isAutoRenewing() {
        return mIsAutoRenewing;
    }
}
