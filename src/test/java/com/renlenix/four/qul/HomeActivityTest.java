/*
 * Checks Home's start-up defaults, its surah rows, the options sheet and what each item starts,
 * and the remove-ads flow. Store ownership is set through IabHelper before Home is built or before
 * the buy button is pressed, and the outcome is read back from the remove_ads pref. Sheets and
 * dialogs appear after posted work, so the helpers idle the main looper before reading them.
 */
package com.renlenix.four.qul;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renlenix.four.qul.constant.Globals;
import com.renlenix.four.qul.inapp.IabHelper;
import com.renlenix.four.qul.utils.Constants;
import com.renlenix.four.qul.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends AppTest {

    /**
     * The item id also serves as the pref key and, in setOwned, as the payload that counts as a
     * match.
     */
    private static final String SKU = Constants.PrefConstants.PREF_SKU_ADS;

    @Test
    public void startShowsTitleOptionsAndSurahsAndStoresDefaults() {
        assertEquals("4 Qul of Quran", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivOptions).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ivBack).getVisibility());
        int[] rows = {R.id.llSurah1, R.id.llSurah2, R.id.llSurah3, R.id.llSurah4};
        String[] names = {"Al-Kafirun", "Al-Ikhlas", "Al-Falaq", "An-Nas"};
        for (int i = 0; i < rows.length; i++) {
            TextView name = (TextView) ((android.view.ViewGroup) home.findViewById(rows[i])).getChildAt(0);
            assertEquals(names[i], name.getText().toString());
        }
        // Values written at first start: translation 1, shown as English in settings, text size 18
        // and font 1.
        assertEquals(1, Utils.getIntPrefs(Globals.PreConstants.TRANSLATION_INDEX));
        assertEquals(18, Utils.getIntPrefs(Globals.PreConstants.TEXT_SIZE));
        assertEquals(1, Utils.getIntPrefs(Globals.PreConstants.TEXT_FONT));
    }

    @Test
    public void laterStartsKeepTheChosenSettings() {
        Utils.setPrefs(Globals.PreConstants.TRANSLATION_INDEX, 0);
        Utils.setPrefs(Globals.PreConstants.TEXT_SIZE, 25);
        Utils.setPrefs(Globals.PreConstants.TEXT_FONT, 3);
        // Home is built again after the writes and must keep these values rather than overwrite
        // them with the defaults.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(0, Utils.getIntPrefs(Globals.PreConstants.TRANSLATION_INDEX));
        assertEquals(25, Utils.getIntPrefs(Globals.PreConstants.TEXT_SIZE));
        assertEquals(3, Utils.getIntPrefs(Globals.PreConstants.TEXT_FONT));
    }

    @Test
    public void openingASurahShowsTheFullScreenAd() {
        home.findViewById(R.id.llSurah3).performClick();
        assertEquals(QulActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Opening a surah starts QulActivity and shows the interstitial, counted here as exactly
        // one entry logged under the InterstitialAd tag.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void optionsButtonShowsTheMenuSheet() {
        ListView items = openOptions();
        // The sheet lists six items in this order, and chooseOption uses these positions, from 0
        // for remove ads up to 5 for settings.
        String[] titles = {"Remove ads", "Share", "Rate", "More apps", "Report a problem", "Settings"};
        assertEquals(titles.length, items.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], items.getItemAtPosition(i).toString());
        }
    }

    @Test
    public void shareSendsTheMessageWithTheStoreLink() {
        // Position 1 is Share. The chooser wraps a SEND intent whose text ends with the store page
        // for the app's package.
        chooseOption(1);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.renlenix.four.qul"));
    }

    @Test
    public void rateOpensTheAppsStorePage() {
        // Position 2 is Rate, which opens a VIEW intent on the app's store page.
        chooseOption(2);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.renlenix.four.qul", rate.getDataString());
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        // Position 3 opens the developer's store page.
        chooseOption(3);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", nextStarted().getDataString());
    }

    @Test
    public void reportAProblemWritesAnEmail() {
        // Position 4 sends a mailto intent addressed to the alert_email string.
        chooseOption(4);
        Intent email = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + home.getString(R.string.alert_email), email.getDataString());
    }

    @Test
    public void settingsItemOpensTheSettingsScreen() {
        // Position 5 starts SettingActivity.
        chooseOption(5);
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void removeAdsItemOpensTheDialogWithoutExitUntilBought() {
        // Opened from the menu, the dialog hides the negative (exit) button and keeps the buy
        // button.
        chooseOption(0);
        AlertDialog dialog = removeAdsDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());

        // Once the pref says the item is bought, the same menu item gives the item_purchased toast
        // instead of the dialog.
        Utils.setPrefs(SKU, true);
        chooseOption(0);
        assertEquals(home.getString(R.string.item_purchased), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksToRemoveAdsAndExitCloses() {
        // While ads are on, back does not finish Home. It shows the RemoveADS dialog, and that
        // dialog's negative button then finishes Home.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        AlertDialog dialog = removeAdsDialog();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void removeAnswersUnpaidSoNothingIsUnlocked() {
        home.onBackPressed();
        // With nothing owned, the buy button leaves the pref false and starts no screen.
        press(removeAdsDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(Utils.getBoolPrefs(SKU));
        assertNull(nextStarted());
    }

    @Test
    public void buyingTheOwnedItemRemovesAdsAndReopensHome() {
        // The item is owned with a payload equal to its id. Buying sets the pref, shows the
        // success toast and restarts Home in a cleared task.
        IabHelper.setOwned(SKU, SKU);
        home.onBackPressed();
        press(removeAdsDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(Utils.getBoolPrefs(SKU));
        assertEquals("Ads removed successfully", ShadowToast.getTextOfLatestToast());
        Intent reopen = nextStarted();
        assertEquals(HomeActivity.class.getName(), reopen.getComponent().getClassName());
        assertTrue((reopen.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void anOwnedItemAtStartStopsTheAdAndTheBackDialog() {
        // Ownership found at start is enough to set the pref. No interstitial is made for the
        // surah click, and back finishes at once without the dialog.
        IabHelper.setOwned(SKU, SKU);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(Utils.getBoolPrefs(SKU));
        home.findViewById(R.id.llSurah1).performClick();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void anOwnedItemWithAnotherPayloadIsNotTrusted() {
        // A payload that differs from the item id leaves the pref false, so ads stay on.
        IabHelper.setOwned(SKU, "another payload");
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertFalse(Utils.getBoolPrefs(SKU));
    }

    private ListView openOptions() {
        home.findViewById(R.id.ivOptions).performClick();
        // The sheet is shown by a posted step; idling runs it so getLatestDialog can return it.
        ShadowLooper.idleMainLooper();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet.getListView();
    }

    private void chooseOption(int position) {
        ListView items = openOptions();
        // Clicks the list child at that position as a tap would, then idles so the chosen action
        // runs.
        items.performItemClick(items.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private AlertDialog removeAdsDialog() {
        // Idles so the DialogFragment transaction commits, then looks it up by its RemoveADS tag;
        // a missing fragment fails here.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("RemoveADS")).getDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }
}
