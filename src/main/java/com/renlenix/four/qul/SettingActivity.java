/*
 * Settings screen that shows and edits the reading preferences stored through Utils: reciter
 * index, translation index, transliteration on or off, text size and font choice.
 * initializeControls finds the views and loads the two label arrays, then calls
 * loadPreferenceData, so the arrays are ready before stored indexes are used on them.
 * attachListeners wires the clicks, the switch and the seek bar. Each control writes its
 * preference as soon as it changes and refreshes only its own display. The two list choices go
 * through a SingleChoiceDialog whose positive callback stores the picked index and updates the
 * matching label.
 */
package com.renlenix.four.qul;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.renlenix.four.qul.base.ToolbarActivity;
import com.renlenix.four.qul.constant.Globals;
import com.renlenix.four.qul.dialog.SingleChoiceDialog;
import com.renlenix.four.qul.utils.Utils;

public class SettingActivity extends ToolbarActivity {

    private FrameLayout flReciter, flTranslation;
    private TextView tvReciter, tvTranslation;
    private Switch swTransliteration;
    private SeekBar sbFontSize;
    private TextView tvArabicSize, tvEnglishSize;
    /**
     * Labels for the reciter and translation choices. A stored preference index is used directly
     * as a position in these arrays, so it must be below the array length or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] reciterArray, translationArray;
    private TextView tvFonts1, tvFonts2, tvFonts3;
    private LinearLayout llFonts1, llFonts2, llFonts3;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_settings;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.action_settings;
    }

    @Override
    public void initializeControls() {
        super.initializeControls();
        ivBack.setVisibility(View.VISIBLE);

        flReciter = findViewById(R.id.flReciter);
        tvReciter = findViewById(R.id.tvReciter);
        flTranslation = findViewById(R.id.flTranslation);
        tvTranslation = findViewById(R.id.tvTranslation);
        swTransliteration = findViewById(R.id.swTransliteration);
        sbFontSize = findViewById(R.id.sbFontSize);
        tvArabicSize = findViewById(R.id.tvArabicSize);
        tvEnglishSize = findViewById(R.id.tvEnglishSize);
        llFonts1 = findViewById(R.id.llFonts1);
        llFonts2 = findViewById(R.id.llFonts2);
        llFonts3 = findViewById(R.id.llFonts3);
        tvFonts1 = findViewById(R.id.tvFonts1);
        tvFonts2 = findViewById(R.id.tvFonts2);
        tvFonts3 = findViewById(R.id.tvFonts3);

        // Loaded before loadPreferenceData, which indexes into both arrays with the stored
        // preferences.
        reciterArray = getResources().getStringArray(R.array.ReciterArray);
        translationArray = getResources().getStringArray(R.array.TranslationArray);
        loadPreferenceData();
    }

    @Override
    protected void attachListeners() {
        super.attachListeners();
        flReciter.setOnClickListener(this);
        flTranslation.setOnClickListener(this);
        llFonts1.setOnClickListener(this);
        llFonts2.setOnClickListener(this);
        llFonts3.setOnClickListener(this);

        swTransliteration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved immediately; QulAdapter reads this preference on every bind to show or
                // hide the transliteration line.
                Utils.setPrefs(Globals.PreConstants.TRANSLITERATION_STATUS, isChecked);
            }
        });

        sbFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is an offset from Globals.DefaultFontSize: progress 0 stores the
                // default size, and each step adds one to it.
                int fontSize = Globals.DefaultFontSize + progress;
                Utils.setPrefs(Globals.PreConstants.TEXT_SIZE, fontSize);
                // The two preview texts are sized from the value read back from preferences, so
                // they show what the list will use.
                fontSize = Utils.getIntPrefs(Globals.PreConstants.TEXT_SIZE);
                tvArabicSize.setTextSize(fontSize);
                tvEnglishSize.setTextSize(fontSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class sees each click first; the comparisons below match the clicked view by
        // identity against the stored fields.
        super.onClick(view);
        if (view == flReciter) {
            openReciterDialog();
        } else if (view == flTranslation) {
            openTranslationDialog();
        } else if (view == llFonts1) {
            // Font choices are stored as 1, 2 or 3, and loadFontStyle re-reads that preference to
            // move the highlight.
            Utils.setPrefs(Globals.PreConstants.TEXT_FONT, 1);
            loadFontStyle();
        } else if (view == llFonts2) {
            Utils.setPrefs(Globals.PreConstants.TEXT_FONT, 2);
            loadFontStyle();
        } else if (view == llFonts3) {
            Utils.setPrefs(Globals.PreConstants.TEXT_FONT, 3);
            loadFontStyle();
        }
    }

    private void loadPreferenceData() {
        // The stored index picks the label shown for the current reciter.
        tvReciter.setText(reciterArray[Utils.getIntPrefs(Globals.PreConstants.RECITER_INDEX)]);
        tvTranslation.setText(translationArray[Utils.getIntPrefs(Globals.PreConstants.TRANSLATION_INDEX)]);
        boolean status = Utils.getBoolPrefs(Globals.PreConstants.TRANSLITERATION_STATUS);
        swTransliteration.setChecked(status);
        int textSize = Utils.getIntPrefs(Globals.PreConstants.TEXT_SIZE);
        tvArabicSize.setTextSize(textSize);
        tvEnglishSize.setTextSize(textSize);
        // Inverse of the listener's sum: stored size minus DefaultFontSize gives the seek bar
        // position.
        sbFontSize.setProgress(textSize - Globals.DefaultFontSize);

        loadFontStyle();
        // Each font row previews its own typeface from the app assets, the same three files
        // QulAdapter applies for choices 1, 2 and 3.
        Typeface typefaceFonts1 = Typeface.createFromAsset(getAssets(), "fonts/helvetica.ttf");
        Typeface typefaceFonts2 = Typeface.createFromAsset(getAssets(), "fonts/chalkboard_bold.ttf");
        Typeface typefaceFonts3 = Typeface.createFromAsset(getAssets(), "fonts/noorehira.ttf");
        tvFonts1.setTypeface(typefaceFonts1);
        tvFonts2.setTypeface(typefaceFonts2);
        tvFonts3.setTypeface(typefaceFonts3);
    }

    /**
     * Highlights one font row. Any stored value other than 1 or 2 selects the third row, the same
     * fallback QulAdapter uses when it picks the typeface.
     */
    private void loadFontStyle() {
        int fontStyle = Utils.getIntPrefs(Globals.PreConstants.TEXT_FONT);
        if (fontStyle == 1) {
            llFonts1.setBackgroundResource(R.drawable.arahman_bg_selected);
            llFonts2.setBackgroundResource(R.drawable.arahman_bg);
            llFonts3.setBackgroundResource(R.drawable.arahman_bg);
        } else if (fontStyle == 2) {
            llFonts1.setBackgroundResource(R.drawable.arahman_bg);
            llFonts2.setBackgroundResource(R.drawable.arahman_bg_selected);
            llFonts3.setBackgroundResource(R.drawable.arahman_bg);
        } else {
            llFonts1.setBackgroundResource(R.drawable.arahman_bg);
            llFonts2.setBackgroundResource(R.drawable.arahman_bg);
            llFonts3.setBackgroundResource(R.drawable.arahman_bg_selected);
        }
    }

    /**
     * Opens a single-choice list of reciters with the stored index passed as the "position"
     * argument; the choice is saved only when onPositive reports it.
     */
    private void openReciterDialog() {
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setTitle(this.getString(R.string.lbl_select_reciter));

        // for edit
        Bundle bundle = new Bundle();
        bundle.putInt("position", Utils.getIntPrefs(Globals.PreConstants.RECITER_INDEX));
        dialog.setArguments(bundle);

        // set items
        dialog.setItems(getResources().getStringArray(R.array.ReciterArray));
        dialog.setListener(new SingleChoiceDialog.WarningListener() {
            @Override
            public void onPositive(DialogInterface dialogInterface, int which) {
                Utils.setPrefs(Globals.PreConstants.RECITER_INDEX, which);
                // The label is refreshed from the stored value, so it matches what was written.
                tvReciter.setText(reciterArray[Utils.getIntPrefs(Globals.PreConstants.RECITER_INDEX)]);
            }
        });
        dialog.show(getSupportFragmentManager(), "APP_TEXT_SIZE");
    }

    /**
     * Same flow as openReciterDialog, for translations; the saved index also decides which
     * translation text and font QulAdapter shows.
     */
    private void openTranslationDialog() {
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setTitle(this.getString(R.string.lbl_select_translation));

        // for edit
        Bundle bundle = new Bundle();
        bundle.putInt("position", Utils.getIntPrefs(Globals.PreConstants.TRANSLATION_INDEX));
        dialog.setArguments(bundle);

        // set items
        dialog.setItems(getResources().getStringArray(R.array.TranslationArray));
        dialog.setListener(new SingleChoiceDialog.WarningListener() {
            @Override
            public void onPositive(DialogInterface dialogInterface, int which) {
                Utils.setPrefs(Globals.PreConstants.TRANSLATION_INDEX, which);
                tvTranslation.setText(translationArray[Utils.getIntPrefs(Globals.PreConstants.TRANSLATION_INDEX)]);
            }
        });
        dialog.show(getSupportFragmentManager(), "APP_TEXT_SIZE");
    }
}
