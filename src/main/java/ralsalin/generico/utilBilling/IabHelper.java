/*
 * Wraps the calls to InAppBillingService.store. startSetup and queryInventoryAsync post their
 * store calls to a main-looper Handler, so their listeners run later on the main thread. Purchases
 * run synchronously: a launch records the request code and listener, takes the store's Intent and
 * passes it straight to handleActivityResult, which gives the listener one result and clears it.
 * Only one purchase can be pending, and a second launch replaces the first listener.
 */
package ralsalin.generico.utilBilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

/**
 * Talks to the store's in-app billing service. Setup and inventory answers arrive on the main
 * thread; a purchase's outcome goes to its listener through handleActivityResult.
 */
public class IabHelper {

    /**
     * Response codes that this class and its callers compare against; IabResult.isSuccess counts
     * only 0 as success.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    /**
     * Local code reported when purchase JSON cannot be parsed.
     */
    private static final int IABHELPER_BAD_RESPONSE = -1002;

    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String ITEM_TYPE_SUBS = "subs";
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    private final String mPackageName;
    /**
     * Posting to the main looper makes the setup and inventory listeners run after the calling
     * method has returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * mRequestCode and mPurchaseListener together hold the single pending purchase; launching
     * another one overwrites both.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        mPackageName = ctx.getPackageName();
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mHandler.post(() -> {
            int response = InAppBillingService.store.isBillingSupported(mPackageName, ITEM_TYPE_INAPP);
            listener.onIabSetupFinished(new IabResult(response, "Billing setup"));
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        mHandler.post(() -> {
            Inventory inv = new Inventory();
            IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful");
            try {
                // Collects in-app items first and then subscriptions into one Inventory keyed by
                // SKU.
                for (String itemType : new String[]{ITEM_TYPE_INAPP, ITEM_TYPE_SUBS})
                    for (String purchaseData : InAppBillingService.store.getPurchases(mPackageName, itemType))
                        inv.addPurchase(new Purchase(purchaseData));
            } catch (JSONException e) {
                // A parse failure stops the collecting but still passes the partly filled
                // inventory to the listener, with code -1002.
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data");
            }
            listener.onQueryInventoryFinished(result, inv);
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        // Delegates to the shared flow with the in-app item type; launchSubscriptionPurchaseFlow
        // does the same with the subscription type.
        launchPurchaseFlow(sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(sku, ITEM_TYPE_SUBS, requestCode, listener, extraData);
    }

    private void launchPurchaseFlow(String sku, String itemType, int requestCode,
                                    OnIabPurchaseFinishedListener listener, String extraData) {
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        Intent data = InAppBillingService.store.purchase(mPackageName, sku, itemType, extraData);
        // The store's Intent is fed straight back as an OK activity result, so the listener runs
        // before this method returns.
        handleActivityResult(requestCode, Activity.RESULT_OK, data);
    }

    /**
     * Returns false when the result is not the answer to a pending purchase.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null)
            return false;

        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Because the listener is cleared before the callback, each pending purchase is answered
        // once, and a repeated result returns false.
        mPurchaseListener = null;

        // No data or a non-OK result counts as a user cancel (1).
        int response = BILLING_RESPONSE_RESULT_USER_CANCELED;
        Purchase purchase = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A missing RESPONSE_CODE extra counts as success. Example: RESPONSE_CODE 7 gives
            // result 7 with a null purchase, which VendaActivity reports as already owned.
            response = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
            try {
                // Purchase data is parsed only on success; otherwise the listener gets a null
                // purchase.
                if (response == BILLING_RESPONSE_RESULT_OK)
                    purchase = new Purchase(data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA));
            } catch (JSONException e) {
                response = IABHELPER_BAD_RESPONSE;
            }
        }
        listener.onIabPurchaseFinished(new IabResult(response, "Purchase"), purchase);
        return true;
    }

    public void disposeWhenFinished() {
        // With the listener dropped, later handleActivityResult calls return false.
        mPurchaseListener = null;
    }
}
