/*
 * Mutable ad settings: both flags default to enabled, and every per-format list starts empty until
 * assigned.
 */
package com.meldalia.model.ads

class AdsParams {
    var adsEnabled: Boolean = true
    var rewardedEnabled: Boolean = true
    var interstitials: List<AdType.Interstitial> = emptyList()
    var banners: List<AdType.Banner> = emptyList()
    var native: List<AdType.Native> = emptyList()
    var rewarded: List<AdType.Rewarded> = emptyList()
}
