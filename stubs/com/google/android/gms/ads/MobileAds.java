// Stand-in for Google Mobile Ads (not rebuilt): nothing to start, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {
        Log.d("MobileAds", "stand-in initialized");
    }
}
