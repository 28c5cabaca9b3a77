/*
 * Stand-in for the store's in-app billing helper: the billing service can't be had here. Setup
 * succeeds, the inventory holds nothing and every purchase flow answers unpaid. Only a test's own
 * call to setOwned makes an item owned; then the inventory holds it and buying it succeeds. No key
 * is made or checked. Results come at once, so no activity result is ever waited for.
 */
package com.renlenix.four.qul.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    private static final Map<String, Purchase> owned = new HashMap<>();

    /**
     * For tests only: the store holds the item as bought with this developer payload.
     */
    public static void setOwned(String sku, String developerPayload) {
        owned.put(sku, new Purchase(sku, developerPayload));
    }

    /**
     * For tests only: the store holds nothing again.
     */
    public static void clearOwned() {
        owned.clear();
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."),
                new Inventory(new HashMap<>(owned)));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String developerPayload) {
        if (owned.containsKey(sku)) {
            listener.onIabPurchaseFinished(new IabResult(true, "Success"), new Purchase(sku, developerPayload));
        } else {
            listener.onIabPurchaseFinished(new IabResult(false, "Purchase not paid"), null);
        }
    }

    /**
     * Always false here, since no purchase flow waits on an activity result; the billing helper
     * this imitates returns true for its own flow's request code and reads the purchase from the
     * returned data.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
