package com.meldalia.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Posts true to the signal every period on the main thread, from start until stop. A new start
 * restarts the period.
 */
class UpdateTimer(private val signal: MutableLiveData<in Boolean>) {

    private val handler = Handler(Looper.getMainLooper())
    private var periodMs = 0L

    private val tick = object : Runnable {
        override fun run() {
            // postValue keeps only the latest of posts not yet delivered.
            signal.postValue(true)
            handler.postDelayed(this, periodMs)
        }
    }

    fun start(periodSec: Long) {
        stop()
        // 5 s gives 5000 ms; the first post comes one period after start, not at once.
        periodMs = periodSec * 1000
        handler.postDelayed(tick, periodMs)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
