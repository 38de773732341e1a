/*
 * Tries banner types one after another inside a coroutine in the given scope, stopping at the
 * first that loads and reporting the outcome to the finish listener. Each attempt suspends until
 * the ad's listener resumes it with true or false. A loaded view replaces whatever the container
 * held. Every created AdView stays in adViews until the given lifecycle's destroy or release
 * destroys it.
 */
package com.meldalia.model.ads.banner

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.meldalia.R
import com.meldalia.model.ads.AdType
import com.meldalia.model.ads.native_.InitNative
import com.meldalia.utils.resumeSafe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

/**
 * Tries the banner types in order until one fills the container; a banner is destroyed with the
 * lifecycle it was loaded for.
 */
class BannerManager(private val banners: List<AdType.Banner>) {

    private val adViews = mutableListOf<AdView>()

    fun loadBannerInContainer(
        activity: Activity?,
        bannerContainer: ViewGroup?,
        lifecycle: Lifecycle?,
        finishListener: InitNative.FinishListener?,
        scope: CoroutineScope
    ) {
        // Without an activity or container nothing is launched, and the finish listener is never
        // called.
        if (activity == null || bannerContainer == null) {
            Log.d(LOG_TAG, "loadBannerInContainer() activity or container is null! Can't create banner.")
            return
        }
        scope.launch {
            for (adType in banners) {
                if (loadBanner(adType, activity, bannerContainer, lifecycle)) {
                    finishListener?.onLoaded()
                    // Leaving the coroutine here means later types are not tried and onLoadError
                    // is not reached.
                    return@launch
                }
            }
            // Reached when every type failed, and also when the list is empty.
            finishListener?.onLoadError()
        }
    }

    private suspend fun loadBanner(
        adType: AdType.Banner,
        activity: Activity,
        bannerContainer: ViewGroup,
        lifecycle: Lifecycle?
    ): Boolean = suspendCoroutine { continuation ->
        when (adType) {
            AdType.Banner.BANNER_ADMOB -> {
                val adView = AdView(activity)
                // Registered before loading so release can also destroy views whose load is still
                // pending.
                adViews.add(adView)
                adView.setAdSize(AdSize.BANNER)
                adView.adUnitId = activity.getString(R.string.admob_banner_unit_id)
                adView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        // Clearing first leaves only this banner in the container.
                        bannerContainer.removeAllViews()
                        bannerContainer.addView(adView)
                        continuation.resumeSafe(true)
                    }

                    override fun onAdFailedToLoad(error: LoadAdError?) {
                        Log.d(LOG_TAG, "onAdFailedToLoad() tag = ${adType.tag} message ${error?.message}")
                        continuation.resumeSafe(false)
                    }
                }
                // With a null lifecycle, only release destroys this view.
                lifecycle?.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        adView.destroy()
                        adViews.remove(adView)
                    }
                })
                adView.loadAd(AdRequest.Builder().build())
            }
        }
    }

    fun release() {
        adViews.forEach { it.destroy() }
        adViews.clear()
    }

    companion object {
        private const val LOG_TAG = "BannerManager"
    }
}
