/*
 * Shows the home screen with four surah entries, a bottom-sheet options menu, and a remove-ads
 * prompt. Tapping an entry stores the surah index and name in GetterSetterUtil, opens QulActivity,
 * which reads them back, and then shows a full-screen ad. While the PREF_SKU_ADS preference is
 * false, both the back key and the donate option open RemoveAdsDialog, whose callbacks come back
 * to this class. On setup, preferences still at 0 are given starting values.
 */
package com.renlenix.four.qul;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;
import com.renlenix.four.qul.base.ToolbarActivity;
import com.renlenix.four.qul.constant.Globals;
import com.renlenix.four.qul.dialog.RemoveAdsDialog;
import com.renlenix.four.qul.utils.Constants;
import com.renlenix.four.qul.utils.GetterSetterUtil;
import com.renlenix.four.qul.utils.Utils;

/**
 * Implements RemoveAdsDialog.WarningListener so the dialog opened in openRemoveAds can report the
 * user's choice back through onRemoveAdsOk and onRemoveAdsCancel.
 */
public class HomeActivity extends ToolbarActivity implements RemoveAdsDialog.WarningListener {

    private LinearLayout llSurah1, llSurah2, llSurah3, llSurah4;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main_new;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.app_name_quran;
    }

    @Override
    public void initializeControls() {
        // Both flags are assigned before super.initializeControls() so they are already in place
        // while the base setup runs.
        shouldLoadInApp = true;
        shouldLoadFullScreen = true;
        super.initializeControls();
        ivOptions.setVisibility(View.VISIBLE);
        llSurah1 = findViewById(R.id.llSurah1);
        llSurah2 = findViewById(R.id.llSurah2);
        llSurah3 = findViewById(R.id.llSurah3);
        llSurah4 = findViewById(R.id.llSurah4);
        // Runs on every setup, but it only writes keys whose stored value is still false or 0, so
        // values the user has changed are kept.
        loadPreferenceData();
    }

    @Override
    protected void attachListeners() {
        super.attachListeners();
        // All four rows share this activity's onClick, which tells them apart by view identity.
        llSurah1.setOnClickListener(this);
        llSurah2.setOnClickListener(this);
        llSurah3.setOnClickListener(this);
        llSurah4.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views that match no surah row, such as the toolbar's options icon, fall through to
        // ToolbarActivity's handler.
        if (view == llSurah1) {
            startQulActivity(1);
        } else if (view == llSurah2) {
            startQulActivity(2);
        } else if (view == llSurah3) {
            startQulActivity(3);
        } else if (view == llSurah4) {
            startQulActivity(4);
        } else {
            super.onClick(view);
        }
    }


    @Override
    protected void openOptionClick() {
        // The sheet is rebuilt from R.menu.menu_main on each tap, and its selections go to
        // sheetListener.
        new BottomSheet.Builder(this)
                .setSheet(R.menu.menu_main)
                .setTitle(R.string.app_name)
                .setListener(sheetListener)
                .show();
    }

    /**
     * Only onSheetItemSelected acts; the shown and dismissed callbacks are left empty.
     */
    private BottomSheetListener sheetListener = new BottomSheetListener() {
        @Override
        public void onSheetShown(@NonNull BottomSheet bottomSheet, @Nullable Object o) {
        }

        @Override
        public void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem menuItem, @Nullable Object o) {
            switch (menuItem.getItemId()) {

                case R.id.action_donate:
                    // A true PREF_SKU_ADS means the purchase is recorded, so the user gets a toast
                    // instead of the dialog.
                    if (!Utils.getBoolPrefs(Constants.PrefConstants.PREF_SKU_ADS)) {
                        // Passes false here, while onBackPressed passes true, so the dialog can
                        // tell the donate path from the back-key path.
                        openRemoveAds(false);
                    } else {
                        Utils.showToast(getString(R.string.item_purchased));
                    }
                    break;
                case R.id.action_share:
                    // getPackageName() is appended so the store link points at this app's own
                    // listing.
                    String shareMessage = "I found this beautiful Islamic application 4 Qul Shareef " +
                            "of Quran with Audio.\nDownload this beautiful Islamic Application for free.\n" +
                            "https://play.google.com/store/apps/details?id=" + getPackageName();
                    Utils.shareTextUrl(HomeActivity.this, shareMessage);
                    break;
                case R.id.action_rate:
                    Utils.openRateUs(HomeActivity.this);
                    break;
                case R.id.action_more_apps:
                    Utils.openWebsite(HomeActivity.this, "https://play.google.com/store/apps/developer?id=Sample+Studio");
                    break;
                case R.id.action_report_problem:
                    Utils.sendEmail(HomeActivity.this, getString(R.string.alert_email));
                    break;
                case R.id.action_setting:
                    Intent intent = new Intent(HomeActivity.this, SettingActivity.class);
                    startActivity(intent);
                    break;
            }
        }

        @Override
        public void onSheetDismissed(@NonNull BottomSheet bottomSheet, @Nullable Object o, int i) {

        }
    };


    /**
     * Each call creates a new dialog instance and shows it under the tag "RemoveADS".
     */
    private void openRemoveAds(boolean isForInApp) {
        RemoveAdsDialog warningDialog = new RemoveAdsDialog(isForInApp, HomeActivity.this);
        warningDialog.show(getSupportFragmentManager(), "RemoveADS");
    }

    private void loadPreferenceData() {
        // Runs only while INITIAL_CHECK is false; it is set first, so this block runs once and the
        // translation index defaults to 1 only if it is still 0.
        if (!Utils.getBoolPrefs(Globals.PreConstants.INITIAL_CHECK)) {
            Utils.setPrefs(Globals.PreConstants.INITIAL_CHECK, true);
            if (Utils.getIntPrefs(Globals.PreConstants.TRANSLATION_INDEX) == 0) {
                Utils.setPrefs(Globals.PreConstants.TRANSLATION_INDEX, 1);
            }
        }

        //To set Initial text size
        if (Utils.getIntPrefs(Globals.PreConstants.TEXT_SIZE) == 0) {
            Utils.setPrefs(Globals.PreConstants.TEXT_SIZE, Globals.DefaultFontSize);
        }
        // A stored font value of 0 is treated as unset and replaced with 1.
        if (Utils.getIntPrefs(Globals.PreConstants.TEXT_FONT) == 0) {
            Utils.setPrefs(Globals.PreConstants.TEXT_FONT, 1);
        }
    }

    /**
     * Stores the index and name in GetterSetterUtil before startActivity, because QulActivity
     * reads both in its initializeControls. onClick only passes 1 to 4; any other index is stored
     * as given but gets surah 1's name.
     */
    private void startQulActivity(int surrahIndex) {
        GetterSetterUtil.setSurrahIndex(surrahIndex);
        switch (surrahIndex) {
            case 1:
                GetterSetterUtil.setSurrahName(getString(R.string.lbl_surrah_1));
                break;
            case 2:
                GetterSetterUtil.setSurrahName(getString(R.string.lbl_surrah_2));
                break;
            case 3:
                GetterSetterUtil.setSurrahName(getString(R.string.lbl_surrah_3));
                break;
            case 4:
                GetterSetterUtil.setSurrahName(getString(R.string.lbl_surrah_4));
                break;
            default:
                GetterSetterUtil.setSurrahName(getString(R.string.lbl_surrah_1));
                break;
        }
        Intent intent = new Intent(HomeActivity.this, QulActivity.class);
        startActivity(intent);
        // The ad is requested right after the reading screen is started.
        showFullScreenAd();
    }

    @Override
    public void onBackPressed() {
        // While the ads purchase is not recorded, the back key opens the dialog in in-app mode
        // instead of leaving.
        if (!Utils.getBoolPrefs(Constants.PrefConstants.PREF_SKU_ADS)) {
            openRemoveAds(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRemoveAdsOk(DialogInterface dialog) {
        // Confirming the dialog starts the in-app purchase flow provided by the base activity.
        startSingleCategoryInApp();
    }

    @Override
    public void onRemoveAdsCancel(DialogInterface dialog) {
        // Calls the superclass directly, skipping this class's onBackPressed, so the dialog is not
        // shown again and the screen closes.
        super.onBackPressed();
    }
}
