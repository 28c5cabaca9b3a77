/*
 * Provides the shared base for activities. onCreate sets the subclass layout, lets the subclass
 * find its views and attach listeners, and then sets up in-app billing only if shouldLoadInApp is
 * already true. Billing runs as a chain of callbacks: a successful setup sets isStarted and
 * queries the inventory, and either an owned ad-removal purchase or a finished one stores true
 * under PREF_SKU_ADS. Purchase results come back through onActivityResult into the helper.
 * Subclasses buy through startSingleCategoryInApp, which only works once setup has finished
 * successfully.
 */
package com.renlenix.four.qul.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.renlenix.four.qul.HomeActivity;
import com.renlenix.four.qul.inapp.IabHelper;
import com.renlenix.four.qul.inapp.IabResult;
import com.renlenix.four.qul.inapp.Inventory;
import com.renlenix.four.qul.inapp.Purchase;
import com.renlenix.four.qul.utils.Constants;
import com.renlenix.four.qul.utils.PreferenceUtility;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public IabHelper mHelper;
    /**
     * A subclass must set this to true before super.onCreate runs, because onCreate reads it only
     * once; setting it later will not start billing from onCreate.
     */
    public boolean shouldLoadInApp = false;
    /**
     * The SKU of the purchase being made, used when the finished purchase's SKU cannot be read.
     */
    private String mSelected;
    /**
     * Only the setup callback sets this. Both the purchase launch and the re-query after an
     * owned-item failure check it.
     */
    public boolean isStarted = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initializeControls runs, or that method's view lookups
        // would find nothing.
        setContentView(getLayoutResourceId());
        initializeControls();
        attachListeners();

        if (shouldLoadInApp)
            initializeInApp();

    }


    protected abstract int getLayoutResourceId();

    protected abstract void initializeControls();

    protected abstract void attachListeners();


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    public void setPrefs(String key, boolean value) {
        PreferenceUtility.setBoolPreference(getApplicationContext(), Constants.PrefConstants.APP_PREFS, key, value);
    }

    public boolean getBoolPrefs(String key) {
        return PreferenceUtility.getBoolPreference(getApplicationContext(), Constants.PrefConstants.APP_PREFS, key, false);
    }

    /**
     * Ads count as removed once the boolean preference under the SKU key is true, which is what
     * getBoolPrefs reads back.
     */
    private void unlockAllSuccessPurchase() {
        setPrefs(Constants.PrefConstants.PREF_SKU_ADS, true);
    }


    // In App
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            if (result.isFailure()) {
                // A failure mentioning code 7 means the item is already owned,
                // so the owned purchases are read again from the billing inventory
                if (result.getMessage().contains("7")) {

                    try {
                        if (mHelper != null && isStarted) {
                            mHelper.queryInventoryAsync(mGotInventoryListener);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {

                try {
                    // Only the ad-removal SKU unlocks and reloads; any other SKU is ignored.
                    if (info.getSku().equalsIgnoreCase(Constants.PrefConstants.PREF_SKU_ADS)) {
                        unlockAllSuccessPurchase();
                        showToast("Ads removed successfully");
                        reloadActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If reading the SKU from info throws, the SKU remembered by
                    // startSingleCategoryInApp decides instead.
                    if (mSelected.equalsIgnoreCase(Constants.PrefConstants.PREF_SKU_ADS)) {
                        unlockAllSuccessPurchase();
                        showToast("Ads removed successfully");
                        reloadActivity();
                    }
                }
            }
        }
    };
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d("TAG", "Query inventory finished.");
            // Without a helper, or after a failed query, nothing is done and the stored preference
            // keeps its value.
            if (mHelper == null) return;
            if (result.isFailure()) {
                return;
            }
            Log.d("TAG", "Query inventory was successful.");
            String key = Constants.PrefConstants.PREF_SKU_ADS;
            Purchase purchase = inventory.getPurchase(key);
            // This path only ever sets the flag and never clears it, so a missing purchase leaves
            // an earlier unlock in place.
            if (verifyDeveloperPayload(purchase, 0)) {
                unlockAllSuccessPurchase();
            }
        }
    };

    public void initializeInApp() {
        // Setup finishes asynchronously, so isStarted stays false until the callback below reports
        // success.
        mHelper = new IabHelper(this, Constants.base64EncodedPublicKey);

        try {
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        Log.d("TAG", "In-app Billing setup failed: " + result);
                        isStarted = false;
                    } else {
                        Log.d("TAG", "In-app Billing is set up OK");
                        isStarted = true;
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchPurchaseFlow(String key, int REQ, String developerPayload) {
        if (isStarted) {
            mHelper.launchPurchaseFlow(this, key, REQ, mPurchaseFinishedListener, developerPayload);
        } else {
            showToast("This device does not have support.");
        }
    }

    public void startSingleCategoryInApp() {
        mSelected = Constants.PrefConstants.PREF_SKU_ADS;
        // Request code 1000 marks the purchase flow. The payload is the SKU itself, which is what
        // verifyDeveloperPayload later compares against.
        launchPurchaseFlow(Constants.PrefConstants.PREF_SKU_ADS, 1000, Constants.PrefConstants.PREF_SKU_ADS);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper consumes the result of its own purchase flow; any other result goes to the
        // normal activity handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void reloadActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        // Clearing the task makes HomeActivity the only activity, so every screen is rebuilt with
        // the ads-removed preference in effect.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * REQ 0 is the only accepted mode, and any other value returns false. For example, a purchase
     * whose payload equals PREF_SKU_ADS, ignoring case, passes with REQ 0.
     */
    public boolean verifyDeveloperPayload(Purchase p, int REQ) {
        if (p == null) return false;

        if (REQ == 0) {

            String payload = p.getDeveloperPayload();
            return payload.equalsIgnoreCase(Constants.PrefConstants.PREF_SKU_ADS);
        }
        return false;
    }


}
