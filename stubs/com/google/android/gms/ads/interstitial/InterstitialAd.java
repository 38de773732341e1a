// Stand-in for Google Mobile Ads' interstitial (not rebuilt): every load fills with a blank ad;
// showing it reports shown, then dismissed; an ad shows once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd() {}

    /**
     * Always posts a fresh ad and never onAdFailedToLoad; the library loads over the network.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        MAIN.post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows no screen; it reports shown, then dismissed, at once.
     */
    public void show(Activity activity) {
        FullScreenContentCallback c = callback;
        boolean again = shown;
        shown = true;
        MAIN.post(() -> {
            if (c == null) return;
            if (again) {
                c.onAdFailedToShowFullScreenContent(new AdError(0, "shown already"));
                return;
            }
            c.onAdShowedFullScreenContent();
            c.onAdDismissedFullScreenContent();
        });
    }
}
