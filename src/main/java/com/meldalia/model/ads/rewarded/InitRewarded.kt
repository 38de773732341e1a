/*
 * Base for one rewarded-ad source. Subclasses load and show, then call back onLoaded, onError,
 * onRewarded and onFinish; these move status through EMPTY, LOADING, LOADED and ERROR and forward
 * to the listeners. Every status assignment notifies the status listener, even when the value is
 * unchanged. After a finished show the object resets to EMPTY and loads again.
 */
package com.meldalia.model.ads.rewarded

import android.app.Activity
import android.util.Log
import com.meldalia.model.ads.AdType

abstract class InitRewarded(val adType: AdType.Rewarded) {

    var status = Status.EMPTY
        private set(value) {
            field = value
            statusChangedListener?.onStatusChanged(value)
        }

    open fun init() {
        status = Status.LOADING
        Log.d(LOG_TAG, "init() tag = ${adType.tag}")
    }

    open fun show() {
        Log.d(LOG_TAG, "show() tag = ${adType.tag}")
    }

    fun reInit() {
        init()
    }

    open fun release() {
        status = Status.EMPTY
    }

    fun onLoaded() {
        Log.d(LOG_TAG, "onLoaded() tag == ${adType.tag}")
        status = Status.LOADED
    }

    fun onError(errorString: String) {
        Log.d(LOG_TAG, "onError() tag = ${adType.tag}, message = $errorString")
        status = Status.ERROR
        // Errors while loading and while showing both end a waiting show with onNotLoadedAds.
        finishListener?.onNotLoadedAds()
    }

    fun onRewarded(producedVirtualItemsNumber: Int) {
        rewardedListener?.onRewarded(producedVirtualItemsNumber)
    }

    fun onFinish() {
        // EMPTY is reported before reInit switches to LOADING, so the status listener sees both
        // steps.
        status = Status.EMPTY
        reInit()
        finishListener?.onFinish()
    }

    private var finishListener: FinishListener? = null
    var statusChangedListener: StatusChangedListener? = null
    var rewardedListener: RewardedListener? = null

    fun setFinishListener(finishListener: FinishListener) {
        this.finishListener = finishListener
    }

    interface FinishListener {
        fun onFinish()
        fun onNotLoadedAds()
    }

    interface StatusChangedListener {
        fun onStatusChanged(newStatus: Status)
    }

    interface RewardedListener {
        fun onRewarded(producedVirtualItemsNumber: Int)
    }

    enum class Status {
        EMPTY, LOADING, LOADED, ERROR
    }

    companion object {

        const val LOG_TAG = "InitRewarded"

        fun create(activity: Activity, adType: AdType.Rewarded): InitRewarded? {
            return when (adType) {
                AdType.Rewarded.REWARDED_ADMOB -> AdmobInitRewarded(activity)
            }
        }
    }
}
