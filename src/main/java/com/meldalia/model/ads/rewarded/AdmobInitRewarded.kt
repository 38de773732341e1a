/*
 * Loads and shows AdMob rewarded ads, reporting through the base class's onLoaded, onError,
 * onRewarded and onFinish so that status and listeners follow. Loading starts as soon as the
 * object is built and again on each init call. A loaded ad is held in admobRewarded until it is
 * shown or released.
 */
package com.meldalia.model.ads.rewarded

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.meldalia.R
import com.meldalia.model.ads.AdType

class AdmobInitRewarded(val activity: Activity?) : InitRewarded(AdType.Rewarded.REWARDED_ADMOB) {

    var admobRewarded: RewardedAd? = null

    /**
     * The load starts at construction, so status becomes LOADING at once; with a null activity it
     * stays LOADING, since only a log line follows.
     */
    init {
        init()
    }

    override fun init() {
        super.init()
        activity?.let {
            val adUnitId = it.getString(R.string.admob_rewarded_unit_id)
            RewardedAd.load(it, adUnitId, AdRequest.Builder().build(),
                object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        admobRewarded = rewardedAd
                        onLoaded()
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        admobRewarded = null
                        onError("code ${loadAdError.code} message ${loadAdError.message}")
                    }
                })
        } ?: Log.d(LOG_TAG, "init() tag = ${adType.tag} activity is null! Can't create rewarded.")
    }

    override fun show() {
        super.show()
        // With no loaded ad, show reports an error, which also ends a waiting show with
        // onNotLoadedAds.
        val rewarded = admobRewarded ?: return onError("not loaded")
        rewarded.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                onFinish()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                onError("code ${adError?.code} message ${adError?.message}")
            }

            override fun onAdShowedFullScreenContent() {
                // The reference is dropped as soon as the ad appears; onFinish later calls reInit,
                // which starts the next load.
                admobRewarded = null
            }
        }
        rewarded.show(activity!!) { reward -> onRewarded(reward.amount) }
    }

    override fun release() {
        admobRewarded = null
        super.release()
    }

    companion object {
        private const val LOG_TAG = "AdmobInitRewarded"
    }
}
