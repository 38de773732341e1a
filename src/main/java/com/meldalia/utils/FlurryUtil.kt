/*
 * Thin wrapper that forwards analytics events to FlurryAgent, either plain, timed, or with string
 * parameters.
 */
package com.meldalia.utils

import com.flurry.android.FlurryAgent

object FlurryUtil {

    fun logEvent(event: String) {
        FlurryAgent.logEvent(event)
    }

    fun logEvent(event: String, timed: Boolean) {
        FlurryAgent.logEvent(event, timed)
    }

    fun logEvent(event: String, map: Map<String, String>) {
        FlurryAgent.logEvent(event, map)
    }

}
