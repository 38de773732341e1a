/*
 * Sets up the process when the app starts. It stores itself as a global instance, turns on crash
 * reporting, gets the Google Analytics singleton and configures the RevenueCat purchases SDK with
 * a key from resources. The analytics tracker is created on its first request and kept in the
 * companion object. Custom typefaces are each loaded once and then cached by key.
 */
package com.meldalia

import android.app.Application
import android.graphics.Typeface
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.revenuecat.purchases.Purchases
import com.meldalia.utils.TypefaceUtils
import com.meldalia.utils.TypefaceUtils.TypeFaces

class SquareApp : Application() {

    companion object {
        lateinit var instance: SquareApp
            private set

        private lateinit var sAnalytics: GoogleAnalytics
        private var sTracker: Tracker? = null

        /**
         * Always returns the blue free flavour, whose isPro is false.
         */
        fun getAppType() = AppType.BLUE_FREE
    }

    private val customTypefaces = mutableMapOf<TypeFaces, Typeface>()

    override fun onCreate() {
        // Assigned before any other setup, so later steps can already read instance.
        instance = this
        super.onCreate()
        Firebase.crashlytics.setCrashlyticsCollectionEnabled(true)
        sAnalytics = GoogleAnalytics.getInstance(this)

        Purchases.debugLogsEnabled = false
        val publicKey: String = getString(R.string.revenue_cat_sdk_key);
        // Passing a null user ID lets the SDK create an anonymous one.
        Purchases.configure(this, publicKey, null, true)
    }

    /**
     * Needs sAnalytics, which onCreate sets, so it must not be called before then.
     */
    fun getDefaultTracker(): Tracker? {
        val googleTrackId = getString(R.string.google_analytics_track_id)

        if (sTracker == null)
            sTracker = sAnalytics.newTracker(googleTrackId)

        return sTracker
    }

    fun getCustomTypeface(customTypeface: TypeFaces): Typeface {
        var result = customTypefaces[customTypeface]
        // On a miss, loads the typeface through TypefaceUtils and stores it, so later calls with
        // the same key reuse that one Typeface.
        if (result == null) {
            result = TypefaceUtils.loadTypeface(customTypeface, this)
            customTypefaces[customTypeface] = result
        }
        return result
    }
}
