/*
 * Scrolls the list continuously by re-posting one Runnable every UPDATE_TIME ms while running is
 * true. Touches pause the loop by removing the queued task and resume it when the finger lifts,
 * and startScrolling and stopScrolling switch it on and off from outside.
 */
package com.meldalia.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

class ScrollerRecyclerView : RecyclerView {

    private var running = false
    private var autoPollTask =
        AutoPollTask(
            this
        )

    companion object {
        const val UPDATE_TIME = 20L
        const val DEFAULT_SPEED = 100f
    }

    /**
     * Pixels per second: each 20 ms tick moves speed × 0.02 px, rounded, so 100 gives 2 px per
     * tick and values below about 25 round to 0.
     */
    var speed = DEFAULT_SPEED

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun startScrolling() {
        if (running) {
            // Removing any pending task first keeps only a single chain of posts queued.
            stop()
        }
        running = true
        start()
    }

    fun stopScrolling() {
        running = false
        stop()
    }

    private fun start() {
        postDelayed(autoPollTask, UPDATE_TIME)
    }

    private fun stop() {
        removeCallbacks(autoPollTask)
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        val action = e?.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            if (running) {
                // Pauses while the finger is down so auto-scroll doesn't fight the user's drag.
                stop()
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            if (running) {
                // A drag taken over from an item brings no ACTION_DOWN, so the task may still be queued.
                stop()
                start()
            }
        }

        return super.onTouchEvent(e)
    }

    /**
     * Holds the view weakly so a queued task does not keep a detached view in memory; once the
     * view is collected or running is false, the task stops re-posting.
     */
    class AutoPollTask(reference: ScrollerRecyclerView) :
        Runnable {
        var mReference: WeakReference<ScrollerRecyclerView>? = null

        init {
            mReference = WeakReference(reference)
        }

        override fun run() {
            val view = mReference?.get()
            if (view != null && view.running) {
                val scrollPixels =
                    (view.speed * (UPDATE_TIME.toFloat() / 1000)).roundToInt()
                // Same offset on both axes; RecyclerView applies it only to the axis its layout
                // manager can scroll.
                view.scrollBy(scrollPixels, scrollPixels)
                view.postDelayed(
                    view.autoPollTask,
                    UPDATE_TIME
                )
            }
        }
    }
}
