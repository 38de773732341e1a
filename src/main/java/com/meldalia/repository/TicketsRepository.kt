/*
 * Keeps ticket-based purchases as time-limited unlocks in shared preferences. Each purchase stores
 * the second it was unlocked, and 0 means not unlocked. Checking a purchase compares the elapsed
 * time with its duration. A purchase found expired is reset to 0 as a side effect. getPurchases
 * builds the store list by running both checks against the current ticket count.
 */
package com.meldalia.repository

import com.meldalia.SquareApp
import com.meldalia.model.TicketsPurchase
import com.meldalia.utils.SharedPrefs
import java.util.concurrent.TimeUnit

@Suppress("ConstantConditionIf")
object TicketsRepository {

    private const val LOG_TAG = "TicketsRepository"

    const val TEST_PURCHASE_FOR_DEBUG = false

    private val sharedPrefsPurchases = SharedPrefs(SquareApp.instance).Purchases()

    /**
     * With an unlock at second 1000 and a duration of 3600, a check at 4700 gives an elapsed time
     * of 3700. That is more than 3600, so the stored time is cleared and false is returned. At
     * exactly 3600 it still counts as unlocked.
     */
    fun isPurchaseUnlocked(purchase: TicketsPurchase): Boolean {
        val unlockedTimeSec = sharedPrefsPurchases.getTimePurchaseUnlocked(purchase)

        val currentTimeSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        return if (unlockedTimeSec != 0L) {
            if (currentTimeSec - unlockedTimeSec > purchase.duration) {
                sharedPrefsPurchases.setTimePurchaseUnlocked(purchase, 0L)
                false
            } else {
                true
            }
        } else {
            false
        }
    }

    fun getPurchaseTimeLeft(purchase: TicketsPurchase): Long {
        val unlockedTimeSec = sharedPrefsPurchases.getTimePurchaseUnlocked(purchase)

        if (unlockedTimeSec != 0L) {
            val currentTimeSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

            // Same numbers: 3600-(4700-1000) = -100, which is negative, so the time is cleared and
            // 0 is returned. An elapsed time of exactly 3600 also returns 0 but does not clear.
            val result = purchase.duration - (currentTimeSec - unlockedTimeSec)

            if (result < 0) {
                sharedPrefsPurchases.setTimePurchaseUnlocked(purchase, 0L)
            } else {
                return result
            }
        }
        return 0
    }

    /**
     * Writes timeLeft and enabled onto the shared TicketsPurchase constants, so earlier callers
     * holding these objects see the new values too.
     */
    fun getPurchases(): List<TicketsPurchase> {
        return listOf(
            TicketsPurchase.GET_MORE_SQUARES,
            TicketsPurchase.REMOVE_ADS,
            TicketsPurchase.REMOVE_WATERMARK,
            TicketsPurchase.GET_ALL_THREE
        ).also { list ->
            list.forEach { purchase ->

                purchase.timeLeft = getPurchaseTimeLeft(purchase)

                // A purchase can be bought only while it is not active and the ticket balance
                // covers its price.
                purchase.enabled = (
                    !isPurchaseUnlocked(purchase) && getTicketsCount() >= purchase.price
                )
            }
        }
    }

    fun getTicketsCount() = sharedPrefsPurchases.numberOfTickets

    fun setTicketsCount(newTicketsCount: Int) {
        sharedPrefsPurchases.numberOfTickets = newTicketsCount
    }

    /**
     * Only records the current time in seconds. The ticket balance is not changed here and is set
     * through setTicketsCount.
     */
    fun unlockPurchase(purchase: TicketsPurchase) {
        val currentTimeSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        sharedPrefsPurchases.setTimePurchaseUnlocked(purchase, currentTimeSec)
    }
}
