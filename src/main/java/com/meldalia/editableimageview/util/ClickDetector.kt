/*
 * Turns a touch stream into clicks. ACTION_DOWN records the raw screen position and time, and a
 * second pointer or a cancel spoils the tap. ACTION_UP fires the listener only if the tap
 * survived, lasted less than the long-press timeout and moved no farther than the touch slop.
 */
package com.meldalia.editableimageview.util

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.hypot

/** Clicks when one finger is lifted soon after touching down, close to where it went down. */
class ClickDetector(private val listener: View.OnClickListener) : View.OnTouchListener {
    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L
    private var tap = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw coordinates are screen-based, so a view that is moved or transformed
                // mid-gesture does not distort the distance.
                downX = event.rawX
                downY = event.rawY
                downTime = event.eventTime
                tap = true
            }
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_CANCEL -> tap = false
            MotionEvent.ACTION_UP -> {
                val slop = ViewConfiguration.get(view.context).scaledTouchSlop
                if (tap && event.eventTime - downTime < ViewConfiguration.getLongPressTimeout() &&
                    hypot(event.rawX - downX, event.rawY - downY) <= slop
                ) {
                    listener.onClick(view)
                }
                tap = false
            }
        }
        // Returning false leaves every event to the view's other handling.
        return false
    }
}
