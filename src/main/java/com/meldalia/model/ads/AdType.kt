/*
 * Groups ad formats as nested enums, each holding a single AdMob entry whose tag equals its name;
 * the enums nest in the sealed class without extending it.
 */
package com.meldalia.model.ads

sealed class AdType {
    enum class Native(val tag: String) {
        NATIVE_ADMOB("NATIVE_ADMOB")
    }

    enum class Interstitial(val tag: String) {
        INTERSTITIAL_ADMOB("INTERSTITIAL_ADMOB")
    }

    enum class Rewarded(val tag: String) {
        REWARDED_ADMOB("REWARDED_ADMOB")
    }

    enum class Banner(val tag: String) {
        BANNER_ADMOB("BANNER_ADMOB")
    }
}
