/*
 * Builds the ad configuration from purchase state by combining IabRepository store purchases with
 * TicketsRepository unlocks, and getAdsParams fills an AdsParams with two flags and one AdMob
 * entry for each ad format.
 */
package com.meldalia.repository

import com.meldalia.model.TicketsPurchase
import com.meldalia.model.ads.AdType
import com.meldalia.model.ads.AdsParams

object AdsRepository {

    private val LOG_TAG = this.javaClass.simpleName
    const val TEST_ADS_FOR_DEBUG = true

    fun getAdsParams(): AdsParams {

        return AdsParams().apply {

            adsEnabled = isAdsEnabled()
            rewardedEnabled = isRewardedEnabled()

            banners = listOf(
                AdType.Banner.BANNER_ADMOB
            )
            interstitials = listOf(
                AdType.Interstitial.INTERSTITIAL_ADMOB
            )
            native = listOf(
                AdType.Native.NATIVE_ADMOB
            )
            rewarded = listOf(
                AdType.Rewarded.REWARDED_ADMOB
            )
        }
    }

    fun isAdsEnabled(): Boolean {

        return !IabRepository.isVip() && !IabRepository.isAdsRemoved() &&
            !TicketsRepository.isPurchaseUnlocked(TicketsPurchase.GET_ALL_THREE) &&
            !TicketsRepository.isPurchaseUnlocked(TicketsPurchase.REMOVE_ADS)
    }

    fun isRewardedEnabled(): Boolean {
        // Rewarded ads depend only on isPro, so they can stay on after other ads are off, for
        // example when only REMOVE_ADS was bought.
        return !IabRepository.isPro()
    }
}
