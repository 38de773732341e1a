package com.meldalia.model.purchases

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.meldalia.repository.AppRepository
import com.meldalia.repository.IabRepository
import com.meldalia.utils.Constants
import com.meldalia.utils.UpdateTimer

/**
 * Special offer is shown when some conditions are met:
 * - each [SPECIAL_OFFER_PURCHASES_CLOSED_PERIOD]th time the purchases screen is closed
 * - each [SPECIAL_OFFER_APP_LAUNCH_PERIOD]th time the app is launched
 * The conditions are checked when the methods [onPurchasesScreenClosed] and [onAppLaunched] are called.
 * The special offer can be shown [SPECIAL_OFFER_MAX_SHOWN] times.
 * Special offer is shown for [Constants.SPECIAL_OFFER_DURATION_MS] ms.
 */
class SpecialOfferManager {
    companion object {
        const val LOG_TAG = "SpecialOfferManager"
        /** Special offer is shown each 3d time the Purchases screen is closed */
        const val SPECIAL_OFFER_PURCHASES_CLOSED_PERIOD = 3
        /** Special offer is shown each 7th time the app is launched */
        const val SPECIAL_OFFER_APP_LAUNCH_PERIOD = 7
        /** Special offer is shown max 3 times */
        const val SPECIAL_OFFER_MAX_SHOWN = 3
    }

    var onNeedShowSpecialOffer = MutableLiveData(false)

    /** Start time of the offer in ms */
    private var specialOfferStartMs = -1L
    /** Signal to update the special offer timer */
    private var onNeedUpdateTime = MutableLiveData(false)
    private var specialOfferTimer = UpdateTimer(onNeedUpdateTime)

    /** Time left for the active special offer in ms. */
    var specialOfferTimeLeftMs = MutableLiveData(-1L)
    /** Is true when the active special offer duration is expired the special offer is not available */
    var specialOfferExpired = MutableLiveData(false)

    /**
     * Each timer tick posts true; this observer turns it into a time-left update and resets the
     * signal.
     */
    init {
        onNeedUpdateTime.observeForever {
            if (it == true) {
                // milliseconds passed from the active special offer start
                val specialOfferPassed = if (specialOfferStartMs > 0)
                    System.currentTimeMillis() - specialOfferStartMs else -1L
                // timed left for the active special offer in ms
                val specialOfferTimeLeft = Constants.SPECIAL_OFFER_DURATION_MS - specialOfferPassed
                // Example: duration 60000 ms, 15000 ms passed, posts 45000 ms left.
                if (specialOfferPassed != -1L) {
                    specialOfferTimeLeftMs.postValue(specialOfferTimeLeft)
                    // Once time left reaches zero or below, the offer is marked expired and the
                    // timer stops ticking.
                    if (specialOfferTimeLeft <= 0L) {
                        specialOfferExpired.postValue(true)
                        specialOfferTimer.stop()
                    }
                }
                // Resetting to false lets the next tick's true be seen as a change.
                onNeedUpdateTime.postValue(false)
            }
        }
    }

    /**
     * Stores the start time before the first tick so the first update measures from this moment.
     */
    fun startSpecialOffer() {
        specialOfferStartMs = System.currentTimeMillis()
        specialOfferExpired.postValue(false)
        specialOfferTimer.start(1L)
        // Forces an immediate update so time left is shown without waiting for the first tick.
        onNeedUpdateTime.postValue(true)
    }

    /**
     * Clearing the start time keeps later ticks from posting a time left.
     */
    fun stopSpecialOffer() {
        specialOfferTimer.stop()
        specialOfferStartMs = -1L
    }

    /**
     * The count is incremented before reading it, so the 3rd, 6th, 9th close trigger the offer.
     */
    fun onPurchasesScreenClosed() {
        IabRepository.setPurchasesScreenClosed()
        val purchasesClosedNum = IabRepository.getNumberPurchasesScreenClosed()
        val purchasesClosedTriggered = purchasesClosedNum % SPECIAL_OFFER_PURCHASES_CLOSED_PERIOD == 0
        Log.d(
            LOG_TAG,
            "onPurchasesScreenClosed() purchasesClosedNum $purchasesClosedNum purchasesClosedTriggered $purchasesClosedTriggered"
        )
        if (purchasesClosedTriggered && isCanShowSpecialOffer()) {
            onNeedShowSpecialOffer.postValue(true)
        }
    }

    /**
     * The count is incremented before reading it, so the 7th, 14th launch trigger the offer.
     */
    fun onAppLaunched() {
        AppRepository.setAppLaunched()
        val appLaunchedNum = AppRepository.getNumberAppLaunched()
        val appLaunchTriggered = appLaunchedNum % SPECIAL_OFFER_APP_LAUNCH_PERIOD == 0
        Log.d(
            LOG_TAG,
            "onAppLaunched() appLaunchedNum $appLaunchedNum appLaunchTriggered $appLaunchTriggered"
        )
        if (appLaunchTriggered && isCanShowSpecialOffer()) {
            onNeedShowSpecialOffer.postValue(true)
        }
    }

    /**
     * The offer is allowed only while the special SKU is unpurchased and it was shown fewer than
     * the max times.
     */
    private fun isCanShowSpecialOffer(): Boolean {
        val specialOfferShownNum = IabRepository.getNumberSpecialOfferShown()
        val specialOfferPurchased = IabRepository.isPurchased(Sku.GET_VIP_YEAR_SPECIAL)
        Log.d(
            LOG_TAG,
            "isCanShowSpecialOffer() specialOfferShownNum $specialOfferShownNum specialOfferPurchased $specialOfferPurchased"
        )
        return !specialOfferPurchased && specialOfferShownNum < SPECIAL_OFFER_MAX_SHOWN
    }
}
