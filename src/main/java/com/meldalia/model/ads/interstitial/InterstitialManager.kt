/*
 * Builds one interstitial per supported ad type and shows up to a requested number of them in turn
 * from a suspending caller. Each round scans a rotating copy of the list for the first LOADED
 * entry and restarts loading on EMPTY or ERROR entries it passes. It then suspends until that ad
 * reports finish or error through its FinishListener.
 */
package com.meldalia.model.ads.interstitial

import android.app.Activity
import android.util.Log
import com.meldalia.model.ads.AdType
import com.meldalia.utils.resumeSafe
import java.util.LinkedList
import java.util.Queue
import kotlin.coroutines.suspendCoroutine

class InterstitialManager(interstitials: List<AdType.Interstitial>, activity: Activity) {

    private var interstitialObjects: List<InitInterstitial> = emptyList()

    init {
        // Types the factory doesn't support give null and are dropped here.
        interstitialObjects = interstitials.mapNotNull {
            InitInterstitial.create(activity, it)
        }
    }

    suspend fun showInterstitials(number: Int = 1) {
        if(number == 0) return

        // A fresh queue on each call, so the rotation never changes the order of
        // interstitialObjects.
        val interstitialsCopy: Queue<InitInterstitial> = LinkedList(interstitialObjects)
        repeat(number) { i ->
            val interstitial = getLoadedInterstitial(interstitialsCopy, isLastInterstitial = i == number-1)
            interstitial?.let {
                showInterstitial(it)
            } ?: Log.d("AdsViewModel", "showInterstitials() no more loaded interstitals")
        }
    }

    /**
     * Resumes with true when the ad is dismissed and false when it fails to load or show. The
     * listener replaces any set earlier.
     */
    suspend fun showInterstitial(interstitial: InitInterstitial): Boolean = suspendCoroutine { continuation ->
        when (interstitial.status) {
            InitInterstitial.Status.LOADED -> {
                interstitial.setFinishListener(object : InitInterstitial.FinishListener {
                    override fun onFinish() {
                        continuation.resumeSafe(true)
                    }

                    override fun onNotLoadedAds() {
                        continuation.resumeSafe(false)
                    }
                })
                interstitial.show()
            }
            InitInterstitial.Status.ERROR,
            InitInterstitial.Status.EMPTY ->
                interstitial.reInit()
            else -> {
            }
        }
    }

    // A loaded interstitial is moved to the back of the queue, unless it is the last one to show.
    private fun getLoadedInterstitial(interstitials: Queue<InitInterstitial>, isLastInterstitial: Boolean): InitInterstitial? =
        interstitials.firstOrNull {
            when (it.status) {
                InitInterstitial.Status.LOADED -> {
                    interstitials.remove(it)
                    // The last round removes without re-adding, since no later round will look for
                    // it.
                    if (!isLastInterstitial) interstitials.add(it)
                    true
                }
                InitInterstitial.Status.ERROR,
                InitInterstitial.Status.EMPTY -> {
                    it.reInit()
                    false
                }
                else -> false
            }
        }

    fun release() {
        for (item in interstitialObjects) {
            item.release()
        }
    }

}
