/*
 * Loads an AdMob interstitial for the activity's ad unit and shows it. It turns the SDK's load and
 * full-screen callbacks into the base class's status changes. Loading starts in the constructor. A
 * successful load stores the ad and marks it LOADED, while a failed one marks ERROR and notifies
 * the finish listener. show() attaches a content callback before displaying, so a dismissal leads
 * to onFinish (reset and reload) and a show failure leads to onError.
 */
package com.meldalia.model.ads.interstitial

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.meldalia.R
import com.meldalia.model.ads.AdType

class AdmobInitInterstitial(val activity: Activity?) : InitInterstitial(AdType.Interstitial.INTERSTITIAL_ADMOB) {

    /**
     * Declared above the init block so its null initializer runs before loading starts. It is set
     * only by the load callback and cleared after display, so one loaded ad is shown once.
     */
    var admobInterstitial: InterstitialAd? = null

    init {
        init()
    }

    override fun init() {
        super.init()
        activity?.let {
            val adUnitId = it.getString(R.string.admob_fullscreen_unit_id)
            InterstitialAd.load(it, adUnitId, AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        super.onAdLoaded(interstitialAd)
                        admobInterstitial = interstitialAd
                        onLoaded()
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        admobInterstitial = null
                        val error = "code ${loadAdError.code} name $loadAdError message ${loadAdError.message}"
                        onError(error)
                    }
                })
        } ?: Log.d(LOG_TAG, "init() tag = ${adType.tag} activity is null! Can't create interstitial.")
    }

    override fun show() {
        super.show()
        Log.d(LOG_TAG, "show() isLoaded == $isLoaded")
        try {
            // The callback has to be in place before show() below, otherwise dismissal or failure
            // would never reach onFinish or onError, and a caller suspended in showInterstitial
            // would not be resumed.
            admobInterstitial?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    Log.d(LOG_TAG, "onAdDismissedFullScreenContent()")
                    onFinish()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent()")
                    val error = "code ${adError?.code} name $adError message ${adError?.message}"
                    onError(error)
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    Log.d(LOG_TAG, "onAdShowedFullScreenContent()")
                    onStarted()
                    admobInterstitial = null
                }
            }
            admobInterstitial?.run {
                // If the ad is null, nothing is shown and no callback fires. A null activity
                // throws here, and the catch reports it through onError.
                show(activity!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onError(e.message.toString())
        }
    }

    override fun release() {
        super.release()
    }

    /**
     * Returning true makes the base show() skip its own onStarted() call and leaves it to
     * onAdShowedFullScreenContent.
     */
    override fun isExistOnStart(): Boolean = true

    companion object {
        private const val LOG_TAG = "AdmobInitInterstitial"
    }

}
