// Stand-in for RevenueCat (no server here): keeps the configured instance and logs each sync, sends nothing.
package com.revenuecat.purchases

import android.content.Context
import android.util.Log

/**
 * Keeps the configured instance; syncPurchases only logs, unlike RevenueCat, which sends purchases
 * to its server.
 */
class Purchases private constructor(private val appUserID: String?) {
    fun syncPurchases() {
        if (debugLogsEnabled) Log.d("Purchases", "syncPurchases for ${appUserID ?: "anonymous"} (nothing sent)")
    }

    companion object {
        var debugLogsEnabled = false

        private var shared: Purchases? = null

        val sharedInstance: Purchases
            get() = checkNotNull(shared) { "configure() was not called" }

        fun configure(context: Context, apiKey: String, appUserID: String?, observerMode: Boolean): Purchases =
            Purchases(appUserID).also {
                if (debugLogsEnabled) Log.d("Purchases", "configured, observer mode $observerMode")
                shared = it
            }
    }
}
