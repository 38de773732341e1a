/*
 * An image view that routes each touch event first to caller-registered touch listeners, in
 * registration order, until one consumes it. Only if none does, the event goes to a click detector
 * and then to a multi-touch listener. The click detector calls every registered click listener,
 * and the multi-touch listener's return value becomes the view's result. The listener lists can
 * change at any time through the add, remove and clear methods.
 */
package com.meldalia.editableimageview.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.meldalia.editableimageview.util.ClickDetector
import com.meldalia.editableimageview.util.MultiTouchListener

class EditableImageView : AppCompatImageView {
    companion object {
        private const val LOG_TAG = "EditableImageView"

        private const val PADDING: Float = 0f
        private const val STROKE_WIDTH: Float = 0f
    }

    private var mBorderPaint: Paint? = null
    private var touchListeners: MutableList<OnTouchListener> = mutableListOf()
    private val multiTouchListener: MultiTouchListener = MultiTouchListener()
    private var clickListeners: MutableList<OnClickListener> = mutableListOf()
    /**
     * The detector is given one listener that forwards the view it receives to each registered
     * click listener in turn, so the click list is read when a click fires rather than when the
     * view is built.
     */
    private val clickDetector: ClickDetector = ClickDetector(
        OnClickListener {
            clickListeners.forEach { clickListener ->
                clickListener.onClick(it)
            }
        }
    )

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors chain here (the two-argument one with defStyle 0), so paint setup
     * and padding happen on every construction path.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initBorderPaint()
        setPadding(PADDING.toInt(), PADDING.toInt(), PADDING.toInt(), PADDING.toInt())
    }

    private fun initBorderPaint() {
        mBorderPaint = with(Paint()) {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = STROKE_WIDTH
            this
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var isEventProcessed: Boolean = false
        // A null event returns false without reaching any listener.
        event ?: return isEventProcessed

        // The first listener that consumes the event stops the dispatch
        for (touchListener in touchListeners) {
            if (touchListener.onTouch(this, event)) {
                isEventProcessed = true
                break
            }
        }

        // The detector's return value is ignored, so whether the event counts as handled depends
        // only on the multi-touch listener; an event consumed above never reaches either of them.
        if (!isEventProcessed) {
            clickDetector.onTouch(this, event)
            isEventProcessed = multiTouchListener.onTouch(this, event)
        }

        return isEventProcessed
    }

    /**
     * Duplicates are kept, and remove drops only the first match, so a listener added twice stays
     * registered after one removal.
     */
    fun addOnTouchListener(touchListener: OnTouchListener) {
        touchListeners.add(touchListener)
    }

    fun removeOnTouchListener(touchListener: OnTouchListener) {
        touchListeners.remove(touchListener)
    }

    fun clearOnTouchListeners() {
        touchListeners.clear()
    }

    fun addOnClickListener(clickListener: OnClickListener) {
        clickListeners.add(clickListener)
    }

    fun removeOnClickListener(clickListener: OnClickListener) {
        clickListeners.remove(clickListener)
    }

    fun clearOnClickListeners() {
        clickListeners.clear()
    }
}
