/*
 * Tracks one interstitial source as a small state machine. init() records a start time and enters
 * LOADING, and subclasses report back through onLoaded, onError and onFinish, which move status
 * among EMPTY, LOADING, LOADED and ERROR. A single FinishListener hears the outcome: onFinish
 * resets, reloads and notifies, while onError marks ERROR and reports the ads as not loaded. The
 * companion factory builds the subclass for an ad type.
 */
package com.meldalia.model.ads.interstitial

import android.app.Activity
import android.util.Log
import com.meldalia.model.ads.AdType
import java.util.Date

abstract class InitInterstitial(val adType: AdType.Interstitial) {

    var status = Status.EMPTY
        private set

    private var startInitTime: Long = -1L

    open fun init() {
        startInitTime = Date().time
        status = Status.LOADING
        Log.d(LOG_TAG, "init() tag = ${adType.tag}")
    }

    protected val isLoaded: Boolean
        get() {
            return status == Status.LOADED
        }

    open fun show() {
        // Subclasses whose isExistOnStart() is true call onStarted() themselves from their display
        // callback.
        if (!isExistOnStart()) onStarted()
        Log.d(LOG_TAG, "show() tag = ${adType.tag}")
    }

    abstract fun isExistOnStart(): Boolean

    fun resetStatus() {
        status = Status.EMPTY
    }

    fun reInit() {
        init()
    }

    open fun getMediationName(): String? {
        return null
    }

    open fun release() {
        status = Status.EMPTY
    }

    fun onLoaded() {
        val timeAfterInit = timeAfterInit()
        Log.d(LOG_TAG, "onLoaded() tag == ${adType.tag} time == $timeAfterInit")
        status = Status.LOADED
    }

    fun onError(errorString: String) {
        val timeAfterInit = timeAfterInit()
        Log.d(LOG_TAG, "onError() tag = ${adType.tag}, message = $errorString, time = $timeAfterInit ")
        status = Status.ERROR
        finishListener?.onNotLoadedAds()
    }

    fun onStarted() {
    }

    fun onClicked() {
    }

    /**
     * The reset and reload happen before the listener is told, so when it runs the object is
     * already LOADING again.
     */
    fun onFinish() {
        status = Status.EMPTY
        reInit()
        finishListener?.onFinish()
    }

    /**
     * Formats the time since init() as minutes and zero-padded seconds. For example, 125000 ms
     * gives 2 and 5, so "2:05".
     */
    private fun timeAfterInit(): String {
        val totalMs = (Date().time - startInitTime)
        val min: Long = totalMs / 1000 / 60
        val sec: Long = totalMs / 1000 % 60
        return String.format("%d:%02d", min, sec)
    }

    private var finishListener: FinishListener? = null

    fun setFinishListener(finishListener: FinishListener) {
        this.finishListener = finishListener
    }

    interface FinishListener {
        fun onFinish()
        fun onNotLoadedAds()
    }

    enum class Status {
        EMPTY, LOADING, LOADED, ERROR
    }

    companion object {

        const val LOG_TAG = "InitInterstitial"

        /**
         * Only INTERSTITIAL_ADMOB maps to an instance, and every other type yields null.
         */
        fun create(activity: Activity, adType: AdType.Interstitial): InitInterstitial? {
            return when (adType) {
                AdType.Interstitial.INTERSTITIAL_ADMOB -> {
                    AdmobInitInterstitial(activity)
                }
                else -> null
            }
        }
    }
}
