/*
 * Holds the ad settings and four ad managers that screens sharing this view model use. Settings
 * come from AdsRepository into a LiveData, and the enable and show flags are derived from it.
 * initAds starts the Mobile Ads SDK once and builds the managers from the current settings.
 * releaseAds tears them down so that initAds can run again. Load, show and listener calls go to
 * the managers and do nothing while those are null.
 */
package com.meldalia.vm

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.MobileAds
import com.meldalia.model.ads.banner.BannerManager
import com.meldalia.model.ads.interstitial.InterstitialManager
import com.meldalia.model.ads.native_.NativeManager
import com.meldalia.model.ads.rewarded.InitRewarded
import com.meldalia.model.ads.rewarded.RewardedManager
import com.meldalia.repository.AdsRepository
import kotlinx.coroutines.launch

class AdsViewModel : ViewModel() {

    private var nativeManager: NativeManager? = null

    private var bannerManager: BannerManager? = null

    private var interstitialManager: InterstitialManager? = null

    private var rewardedManager: RewardedManager? = null

    private var adsParams = MutableLiveData(AdsRepository.getAdsParams())

    val adsEnabled: LiveData<Boolean> = adsParams.map { it.adsEnabled }

    val rewardedEnabled: LiveData<Boolean> = adsParams.map { it.rewardedEnabled }

    private var adsInitialised = false
    /**
     * adsInitialised is a plain field, so this recomputes only when adsEnabled emits; initAds
     * posts fresh settings to trigger that.
     */
    private val needShowAds = adsEnabled.map { it && adsInitialised }

    val needShowBanners: LiveData<Boolean> = needShowAds.map { it }
    val needShowNative: LiveData<Boolean> = needShowAds.map { it }

    private fun isNeedInitAds(): Boolean = isAdsEnabled() || isRewardedEnabled()
    /**
     * Recomputes from both flags when either changes, so ads off with rewarded on still gives
     * true.
     */
    val needInitAds = MediatorLiveData<Boolean>().apply {
        addSource(rewardedEnabled) { postValue(isNeedInitAds()) }
        addSource(adsEnabled) { postValue(isNeedInitAds()) }
    }

    /**
     * A value not yet computed counts as disabled.
     */
    fun isAdsEnabled() = adsEnabled.value ?: false
    fun isRewardedEnabled() = rewardedEnabled.value ?: false

    fun updateAdsParams() {
        adsParams.postValue(AdsRepository.getAdsParams())
    }

    fun initAds(activity: Activity) {
        // The managers are built from this value, read before the refresh below, because postValue
        // applies later.
        val adsParams = this.adsParams.value ?: return

        if (adsInitialised) return
        // Set before posting settings so that the derived show flags see true when they recompute.
        adsInitialised = true

        initAdmobSdk(activity)

        updateAdsParams()

        bannerManager = BannerManager(adsParams.banners)
        interstitialManager = InterstitialManager(adsParams.interstitials, activity)
        nativeManager = NativeManager(adsParams.native)
        rewardedManager = RewardedManager(adsParams.rewarded, activity)
    }

    fun releaseAds() {
        interstitialManager?.release()
        interstitialManager = null

        bannerManager?.release()
        bannerManager = null

        nativeManager?.release()
        nativeManager = null

        rewardedManager?.release()
        rewardedManager = null

        // Clearing the flag lets the next initAds build the managers again.
        adsInitialised = false
    }

    private fun initAdmobSdk(context: Context) {
        MobileAds.initialize(context)
    }

    fun loadBannerInContainer(
        activity: Activity?,
        bannerContainer: ViewGroup?,
        lifecycle: Lifecycle,
    ) {
        // viewModelScope ties the load to this view model's lifetime; nothing loads before
        // initAds.
        bannerManager?.loadBannerInContainer(
            activity,
            bannerContainer,
            lifecycle,
            null,
            viewModelScope
        )
    }

    fun loadNativeInContainer(
        activity: Activity,
        nativeContainer: ViewGroup,
        lifecycle: Lifecycle,
    ) {
        nativeManager?.loadNativeInContainer(
            activity,
            nativeContainer,
            lifecycle,
            null,
            viewModelScope
        )
    }

    fun showInterstitials(number: Int = 1, onCompleted: (() -> Unit)? = null) {
        viewModelScope.launch {
            // This is skipped when no manager exists or ads are disabled; onCompleted still runs
            // afterwards in every case.
            interstitialManager?.takeIf { isAdsEnabled() }?.showInterstitials(number)
            onCompleted?.invoke()
        }
    }

    fun showRewarded() {
        viewModelScope.launch {
            // Nothing is shown when rewarded ads are disabled or initAds has not run.
            rewardedManager?.takeIf { isRewardedEnabled() }?.showRewarded()
        }
    }

    fun reloadRewarded(onlyIfNeed: Boolean = true) {
        rewardedManager?.reload(onlyIfNeed)
    }

    /**
     * The listener is dropped if this is called before initAds.
     */
    fun setRewardedStatusChangedListener(listener: InitRewarded.StatusChangedListener?) {
        rewardedManager?.setStatusChangedListener(listener)
    }

    fun setRewardedListener(listener: InitRewarded.RewardedListener?) {
        rewardedManager?.setRewardedListener(listener)
    }

    /**
     * Reports EMPTY while no rewarded manager exists.
     */
    val rewardedStatus: InitRewarded.Status
        get() = rewardedManager?.getStatus() ?: InitRewarded.Status.EMPTY

    companion object {
        const val LOG_TAG = "AdsViewModel"
    }

}
