/*
 * Stand-in for the ad network's full-screen ad, which can't be had here: it loads at once, with no
 * network, and showing it only writes a log line.
 */
package com.renlenix.four.qul.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "InterstitialAd";
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void load() {
        loaded = true;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.i(TAG, "Full-screen ad shown");
        }
    }
}
