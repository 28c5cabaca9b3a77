/*
 * Static helpers over the app context. Prefs are read from and written to the single APP_PREFS
 * file, and the intent helpers start other apps from the given activity.
 */
package com.renlenix.four.qul.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.renlenix.four.qul.AppController;
import com.renlenix.four.qul.R;

public class Utils {

    /**
     * Goes through AppController's static instance, so every helper here throws a
     * NullPointerException if called before the application's onCreate.
     */
    private static Context getContext() {
        return AppController.getInstance().getContext();
    }

    /**
     * Defaults to false, so an ads flag that was never written reads as not bought.
     */
    public static boolean getBoolPrefs(String key) {
        return PreferenceUtility.getBoolPreference(getContext(), Constants.PrefConstants.APP_PREFS, key, false);
    }

    /**
     * Returns 0 for a key that was never stored.
     */
    public static int getIntPrefs(String key) {
        return PreferenceUtility.getIntPreference(getContext(), Constants.PrefConstants.APP_PREFS, key, 0);
    }

    public static void setPrefs(String key, boolean value) {
        PreferenceUtility.setBoolPreference(getContext(), Constants.PrefConstants.APP_PREFS, key, value);
    }

    /**
     * The setters are overloaded by value type. A key written as one type and read back as the
     * other throws ClassCastException.
     */
    public static void setPrefs(String key, int value) {
        PreferenceUtility.setIntPreference(getContext(), Constants.PrefConstants.APP_PREFS, key, value);
    }

    public static void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void shareTextUrl(Activity activity, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.action_share)));
    }

    /**
     * Appends the package name to the store's details URL, so the page always matches the package
     * of the running build.
     */
    public static void openRateUs(Activity activity) {
        openWebsite(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    public static void openWebsite(Activity activity, String url) {
        // startActivity throws ActivityNotFoundException when no app handles the intent, and none
        // of these helpers catch it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void sendEmail(Activity activity, String address) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }
}
