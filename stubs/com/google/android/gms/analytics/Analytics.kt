// Stand-in for Google Analytics (no server here): a tracker keeps every hit it is sent in `sent`.
package com.google.android.gms.analytics

import android.content.Context
import android.util.Log

class GoogleAnalytics private constructor() {
    fun newTracker(trackingId: String) = Tracker(trackingId)

    companion object {
        private val instance = GoogleAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}

class Tracker internal constructor(private val trackingId: String) {
    private var screenName: String? = null
    val sent = mutableListOf<Map<String, String>>()

    fun setScreenName(screenName: String?) {
        this.screenName = screenName
    }

    /**
     * Keeps the hit in memory and logs it; the library queues hits and dispatches them to the
     * analytics service.
     */
    fun send(params: Map<String, String>) {
        val hit = HashMap<String, String>()
        hit["&tid"] = trackingId
        screenName?.let { hit["&cd"] = it }
        hit.putAll(params)
        sent += hit
        Log.d("Tracker", "hit $hit")
    }
}

class HitBuilders {
    open class HitBuilder<T : HitBuilder<T>>(type: String) {
        private val params = hashMapOf("&t" to type)

        @Suppress("UNCHECKED_CAST")
        fun set(name: String, value: String): T = apply { params[name] = value } as T

        fun build(): Map<String, String> = HashMap(params)
    }

    class ScreenViewBuilder : HitBuilder<ScreenViewBuilder>("screenview")

    class EventBuilder : HitBuilder<EventBuilder>("event") {
        fun setCategory(category: String) = set("&ec", category)
        fun setAction(action: String) = set("&ea", action)
        fun setLabel(label: String) = set("&el", label)
    }
}
