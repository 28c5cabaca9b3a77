/*
 * Static names shared by billing and preference code. None of the fields are final, so an
 * assignment anywhere changes the value for every reader.
 */
package com.renlenix.four.qul.utils;

import com.renlenix.four.qul.constant.Globals;

public class Constants {

    // No key is made here: the billing helper is given it empty.
    public static String base64EncodedPublicKey = "";

    public static class PrefConstants {
        // One prefs file for all settings, so the ads flag written by BaseActivity is the one
        // that Utils reads.
        public static String APP_PREFS = Globals.PreConstants.APP_PREFS;
        // Id of the ad-removal item; also its pref key and developer payload.
        public static String PREF_SKU_ADS = "remove_ads";
    }
}
