package com.meldalia.utils

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/**
 * Called after setOnClickListener: the views ignore taps that come within the period after the
 * last accepted tap.
 */
object ClickGuard {

    private const val DEFAULT_PERIOD_MS = 1000L

    fun guard(view: View?) {
        view?.let { guard(DEFAULT_PERIOD_MS, it) }
    }

    fun guard(periodMs: Long, vararg views: View) {
        for (view in views) {
            // A full period in the past, so the first tap passes.
            var lastTapTime = -periodMs
            var ignored = false
            // Replaces any touch listener already set on the view.
            view.setOnTouchListener { _, event ->
                val now = SystemClock.uptimeMillis()
                when (event.actionMasked) {
                    // Decided at DOWN for the whole gesture: period 1000, last tap 5000, down at
                    // 5600 is ignored.
                    MotionEvent.ACTION_DOWN -> ignored = now - lastTapTime < periodMs
                    MotionEvent.ACTION_UP -> if (!ignored) lastTapTime = now
                }
                ignored
            }
        }
    }
}
