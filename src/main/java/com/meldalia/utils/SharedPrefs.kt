/*
 * Wraps one private SharedPreferences file and exposes typed reads and writes grouped into inner
 * classes for square flags, app launch counts, in-app purchase state and ticket data. Each inner
 * class reads the outer pref, so callers create one from a SharedPrefs instance, as in
 * prefs.IAB(). Per-item keys join a fixed prefix with a tag taken from a Help, Sku or
 * TicketsPurchase value. Writes go through apply, so reads see the new value at once while the
 * disk write happens in the background.
 */
package com.meldalia.utils

import android.content.Context
import android.content.SharedPreferences
import com.meldalia.model.Help
import com.meldalia.model.TicketsPurchase
import com.meldalia.model.purchases.Sku
import kotlin.properties.Delegates

class SharedPrefs(context: Context) {

    /**
     * The notNull delegate throws if pref is read before it is assigned; init assigns it during
     * construction, so this cannot happen once the object exists.
     */
    private var pref: SharedPreferences by Delegates.notNull()

    init {
        pref = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
    }

    inner class Square {
        var statusPressMoreSquares: Boolean
            get() = pref.getBoolean(STATUS_PRESS_MORE_SQUARES, false)
            set(status) {
                val editor = pref.edit()
                editor.putBoolean(STATUS_PRESS_MORE_SQUARES, status)
                editor.apply()
            }

        fun setStatusHelp(help: Help, status: Boolean) {
            val editor = pref.edit()
            // The key is the prefix plus help.tag, so two Help values with the same tag share one
            // stored flag.
            editor.putBoolean(STATUS_HELP + help.tag, status)
            editor.apply()
        }

        fun getStatusHelp(help: Help) = pref.getBoolean(STATUS_HELP + help.tag, false)
    }

    inner class App {
        fun setAppLaunched() {
            // An absent key reads as 0, so the first call stores 1 and each later call adds one.
            val numberAppLaunched = pref.getInt(NUMBER_APP_LAUNCHED, 0)
            val editor = pref.edit()
            editor.putInt(NUMBER_APP_LAUNCHED, numberAppLaunched.inc())
            editor.apply()
        }

        fun getNumberAppLaunched() = pref.getInt(NUMBER_APP_LAUNCHED, 0)
    }

    inner class IAB() {

        /**
         * Passing false clears a purchase; any sku never written reads back as not purchased.
         */
        fun setPurchased(sku: Sku, isPurchased: Boolean = true) {
            val editor = pref.edit()
            editor.putBoolean(SKU + sku.tag, isPurchased)
            editor.apply()
        }

        fun isPurchased(sku: Sku) = pref.getBoolean(SKU + sku.tag, false)

        fun setSpecialOfferShown() {
            // This counts how many times the special offer was shown, starting from 0 when nothing
            // is stored.
            val numberSpecialOfferShown = pref.getInt(NUMBER_SPECIAL_OFFER_SHOWN, 0)
            val editor = pref.edit()
            editor.putInt(NUMBER_SPECIAL_OFFER_SHOWN, numberSpecialOfferShown.inc())
            editor.apply()
        }

        fun getNumberSpecialOfferShown() = pref.getInt(NUMBER_SPECIAL_OFFER_SHOWN, 0)


        fun setPurchasesScreenClosed() {
            // This counts closings of the purchases screen the same way, starting from 0 when
            // nothing is stored.
            val numberClosed = pref.getInt(NUMBER_PURCHASES_SCREEN_CLOSED, 0)
            val editor = pref.edit()
            editor.putInt(NUMBER_PURCHASES_SCREEN_CLOSED, numberClosed.inc())
            editor.apply()
        }

        fun getNumberPurchasesScreenClosed() = pref.getInt(NUMBER_PURCHASES_SCREEN_CLOSED, 0)
    }

    inner class Purchases {
        var numberOfTickets: Int
            get() = pref.getInt(NUMBER_OF_TICKETS, 0)
            set(count) {
                val editor = pref.edit()
                editor.putInt(NUMBER_OF_TICKETS, count)
                editor.apply()
            }

        /**
         * The time is stored as a Long under a per-purchase key, and a purchase never written
         * reads back as 0L.
         */
        fun setTimePurchaseUnlocked(purchase: TicketsPurchase, time: Long) {
            val editor = pref.edit()
            editor.putLong(TIME_TO_PRESS_UNLOCK_PURCHASE + purchase.tag, time)
            editor.apply()
        }

        fun getTimePurchaseUnlocked(purchase: TicketsPurchase) = pref.getLong(TIME_TO_PRESS_UNLOCK_PURCHASE + purchase.tag, 0L)
    }

    companion object {
        private const val LOG_TAG = "SharedPrefs"

        private const val SHARED_PREF_NAME = "com.meldalia.SHARED_PREF_NAME"

        private const val STATUS_PRESS_MORE_SQUARES = "STATUS_PRESS_MORE_SQUARES"
        /**
         * Constants that end in an underscore are prefixes joined with a tag; the rest are
         * complete keys.
         */
        private const val TIME_TO_PRESS_UNLOCK_PURCHASE = "TIME_TO_PRESS_"
        private const val STATUS_HELP = "STATUS_HELP_"

        private const val NUMBER_APP_LAUNCHED = "NUMBER_APP_LAUNCHED"

        private const val SKU = "SKU_"
        private const val NUMBER_SPECIAL_OFFER_SHOWN = "NUMBER_SPECIAL_OFFER_SHOWN"
        private const val NUMBER_PURCHASES_SCREEN_CLOSED = "NUMBER_PURCHASES_SCREEN_CLOSED"
        private const val NUMBER_OF_TICKETS = "NUMBER_OF_TICKETS"
    }
}
