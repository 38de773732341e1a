// Stand-in for Google Mobile Ads' rewarded ad (not rebuilt): every load fills with a blank ad;
// showing it reports shown, grants one reward, then dismissed; an ad shows once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final RewardItem reward = new RewardItem("reward", 1);
    private FullScreenContentCallback callback;
    private boolean shown;

    private RewardedAd() {}

    /**
     * Always posts a fresh ad and never reports a load failure, unlike the library.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        MAIN.post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * No video or screen: shown, the fixed reward and dismissed arrive in one posted task; the
     * library rewards only once the user earns it.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback c = callback;
        boolean again = shown;
        shown = true;
        MAIN.post(() -> {
            if (again) {
                if (c != null) c.onAdFailedToShowFullScreenContent(new AdError(0, "shown already"));
                return;
            }
            if (c != null) c.onAdShowedFullScreenContent();
            if (rewardListener != null) rewardListener.onUserEarnedReward(reward);
            if (c != null) c.onAdDismissedFullScreenContent();
        });
    }
}
