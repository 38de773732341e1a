// Stand-in for Flurry analytics (no server here): keeps the events it is given in `events`, sends nothing.
package com.flurry.android

import android.content.Context
import android.util.Log

object FlurryAgent {
    private var logEnabled = true
    val events = mutableListOf<Pair<String, Map<String, String>>>()

    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    fun init(context: Context?, apiKey: String) {
        if (logEnabled) Log.d("FlurryAgent", "init (nothing sent)")
    }

    fun onStartSession(context: Context?) {}

    fun onEndSession(context: Context?) {}

    fun logEvent(event: String) = logEvent(event, emptyMap())

    /**
     * The timed flag is ignored; Flurry would start a timed event.
     */
    fun logEvent(event: String, timed: Boolean) = logEvent(event)

    fun logEvent(event: String, params: Map<String, String>) {
        events += event to params
        if (logEnabled) Log.d("FlurryAgent", "event $event $params")
    }
}
