/*
 * Subclasses supply a title resource and get back the toolbar views, the title and one onClick for
 * all three buttons. initializeControls must run before attachListeners and updateTitle, since
 * both read the fields it fills. The interstitial is created once there, and showFullScreenAd then
 * reuses that same object.
 */
package com.renlenix.four.qul.base;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renlenix.four.qul.R;
import com.renlenix.four.qul.SettingActivity;
import com.renlenix.four.qul.ads.InterstitialAd;
import com.renlenix.four.qul.utils.Constants;

/**
 * Base of the screens that share the toolbar layout: a title and the back, settings and options
 * buttons, which stay hidden until a screen shows them.
 */
public abstract class ToolbarActivity extends BaseActivity {

    protected View ivBack, ivSettings, ivOptions;
    private TextView tvTitle;
    /**
     * Must be true before initializeControls runs. If it is set later, no ad object exists and
     * showFullScreenAd does nothing.
     */
    public boolean shouldLoadFullScreen = false;
    private InterstitialAd fullScreenAd;

    protected abstract int getToolbarTitle();

    @Override
    protected void initializeControls() {
        ivBack = findViewById(R.id.ivBack);
        ivSettings = findViewById(R.id.ivSettings);
        ivOptions = findViewById(R.id.ivOptions);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getToolbarTitle());

        // If the remove_ads flag is already set, fullScreenAd stays null for the activity's whole
        // life.
        if (shouldLoadFullScreen && !getBoolPrefs(Constants.PrefConstants.PREF_SKU_ADS)) {
            fullScreenAd = new InterstitialAd(this);
            fullScreenAd.load();
        }
    }

    @Override
    protected void attachListeners() {
        ivBack.setOnClickListener(this);
        ivSettings.setOnClickListener(this);
        ivOptions.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Matched by reference to the stored views, so a click on any other view is ignored.
        if (view == ivBack) {
            onBackPressed();
        } else if (view == ivSettings) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (view == ivOptions) {
            openOptionClick();
        }
    }

    /**
     * Does nothing by default; a screen that shows ivOptions puts its menu here.
     */
    protected void openOptionClick() {
    }

    public void updateTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Shows the prepared ad and prepares the next one, unless ad removal was bought meanwhile.
     */
    public void showFullScreenAd() {
        // The null check covers screens that never created an ad.
        if (fullScreenAd != null && !getBoolPrefs(Constants.PrefConstants.PREF_SKU_ADS)) {
            fullScreenAd.show();
            fullScreenAd.load();
        }
    }
}
