/*
 * Checks that the settings screen shows the stored values, and that each control writes its pref
 * and changes what a newly opened surah screen shows. AppTest's setup runs first, so Home's
 * defaults are stored before SettingActivity is built. Reciter and translation are picked from
 * single-choice dialogs found under one tag, and choose is shared with QulActivityTest.
 */
package com.renlenix.four.qul;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.renlenix.four.qul.constant.Globals;
import com.renlenix.four.qul.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    private SettingActivity settings;

    @Before
    public void openSettings() {
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void showsTheStoredSettings() {
        // The reciter index was never stored and reads 0, shown as Reciter 1; translation index 1
        // is shown as English.
        assertEquals("Reciter 1", text(settings, R.id.tvReciter));
        assertEquals("English", text(settings, R.id.tvTranslation));
        assertFalse(((Switch) settings.findViewById(R.id.swTransliteration)).isChecked());
        // Progress 0 matches the stored size 18; seekBarSetsTheTextSize shows that progress 4
        // gives 22, so size = 18 + progress.
        assertEquals(0, ((SeekBar) settings.findViewById(R.id.sbFontSize)).getProgress());
        // getTextSize reports pixels, so the expected sp size is converted through sp() first.
        assertEquals(sp(18), ((TextView) settings.findViewById(R.id.tvArabicSize)).getTextSize(), 0.01);
        // Font 1 gives the first tile the selected background.
        assertEquals(R.drawable.arahman_bg_selected, background(R.id.llFonts1));
    }

    @Test
    public void reciterDialogStoresAndShowsTheChoice() {
        settings.findViewById(R.id.flReciter).performClick();
        ListView items = dialog(settings).getListView();
        assertEquals(4, items.getCount());
        // The dialog opens with the stored reciter checked.
        assertEquals(0, items.getCheckedItemPosition());
        // Picking position 2 stores index 2 and shows Reciter 3, one higher than the index.
        choose(settings, 2);
        assertEquals(2, Utils.getIntPrefs(Globals.PreConstants.RECITER_INDEX));
        assertEquals("Reciter 3", text(settings, R.id.tvReciter));
    }

    @Test
    public void translationDialogChangesTheLanguageOfTheRows() {
        settings.findViewById(R.id.flTranslation).performClick();
        ListView items = dialog(settings).getListView();
        String[] languages = {"None", "English", "Hindi", "Indonesian", "Malay", "Urdu"};
        for (int i = 0; i < languages.length; i++) {
            assertEquals(languages[i], items.getItemAtPosition(i).toString());
        }
        // Position 5 is Urdu. The translation switches to Urdu text in the nafees font, while the
        // Arabic keeps the helvetica font of font choice 1.
        choose(settings, 5);
        assertEquals(5, Utils.getIntPrefs(Globals.PreConstants.TRANSLATION_INDEX));
        assertEquals("Urdu", text(settings, R.id.tvTranslation));
        // Home is still running, so openSurah builds a new surah screen that reads the new index.
        View row = row(openSurah(R.id.llSurah2).get(), 1);
        assertEquals("کہہ دو: وہ اللہ ایک ہے۔", text(row, R.id.tvTranslation));
        assertEquals("fonts/nafees.ttf", font(row, R.id.tvTranslation));
        assertEquals("fonts/helvetica.ttf", font(row, R.id.tvArabic));

        settings.findViewById(R.id.flTranslation).performClick();
        // Position 0 (None) hides the translation view, so text() returns null.
        choose(settings, 0);
        assertNull(text(row(openSurah(R.id.llSurah2).get(), 1), R.id.tvTranslation));
    }

    @Test
    public void transliterationSwitchShowsItInTheRows() {
        // Transliteration is off by default, so row 2 of Al-Ikhlas hides it until the switch is
        // tapped.
        assertNull(text(row(openSurah(R.id.llSurah2).get(), 2), R.id.tvTransliteration));
        settings.findViewById(R.id.swTransliteration).performClick();
        assertTrue(Utils.getBoolPrefs(Globals.PreConstants.TRANSLITERATION_STATUS));
        assertEquals("Allahus samad", text(row(openSurah(R.id.llSurah2).get(), 2), R.id.tvTransliteration));
    }

    @Test
    public void seekBarSetsTheTextSize() {
        ((SeekBar) settings.findViewById(R.id.sbFontSize)).setProgress(4);
        // Progress 4 gives 18 + 4 = 22. That value is stored, applied to the preview and used for
        // the Arabic of a newly opened surah.
        assertEquals(22, Utils.getIntPrefs(Globals.PreConstants.TEXT_SIZE));
        assertEquals(sp(22), ((TextView) settings.findViewById(R.id.tvEnglishSize)).getTextSize(), 0.01);
        View row = row(openSurah(R.id.llSurah1).get(), 1);
        assertEquals(sp(22), ((TextView) row.findViewById(R.id.tvArabic)).getTextSize(), 0.01);
    }

    @Test
    public void fontTilesStoreAndHighlightTheChoice() {
        // Tapping tile 2 stores font 2, moves the selected background to that tile and draws the
        // Arabic in chalkboard_bold.
        settings.findViewById(R.id.llFonts2).performClick();
        assertEquals(2, Utils.getIntPrefs(Globals.PreConstants.TEXT_FONT));
        assertEquals(R.drawable.arahman_bg, background(R.id.llFonts1));
        assertEquals(R.drawable.arahman_bg_selected, background(R.id.llFonts2));
        assertEquals(R.drawable.arahman_bg, background(R.id.llFonts3));
        assertEquals("fonts/chalkboard_bold.ttf", font(row(openSurah(R.id.llSurah1).get(), 1), R.id.tvArabic));
    }

    @Test
    public void toolbarBackLeavesSettings() {
        // Unlike Home, the settings screen shows its back button.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ivBack).getVisibility());
        settings.findViewById(R.id.ivBack).performClick();
        assertTrue(settings.isFinishing());
    }

    /** Picks an item of the open single-choice dialog. */
    static void choose(AppCompatActivity activity, int position) {
        ListView items = dialog(activity).getListView();
        // Clicks the row view at that position and idles so the dialog's choice is handled and the
        // screen updated.
        items.performItemClick(items.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog dialog(AppCompatActivity activity) {
        // Idles so the shown DialogFragment is added. Both the reciter and the translation dialogs
        // are found under the APP_TEXT_SIZE tag.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("APP_TEXT_SIZE")).getDialog();
    }

    private static String text(SettingActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private float sp(int size) {
        // Converts sp to pixels with the test display's metrics, the same unit TextView reports
        // its size in.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, settings.getResources().getDisplayMetrics());
    }

    private int background(int id) {
        // Reads which drawable resource a view's background was made from, to tell a selected tile
        // from a plain one.
        return shadowOf(settings.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
