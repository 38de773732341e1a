/*
 * Draws a tinted icon on the left and a vertical column of equal bars on the right, with the bar
 * at currentSelector opaque and the rest half transparent. A short tap, recognised from raw down
 * and up events, goes through performClick to advance currentSelector, which wraps around the bar
 * count, redraws and notifies selectionListener. Both parts are laid out again from the measured
 * size and padding on every draw.
 */
package com.meldalia.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.meldalia.R
import kotlin.math.roundToInt
import kotlin.math.sqrt

class ScaleSelectorView : LinearLayout {

    companion object {
        /**
         * Greatest finger travel in pixels, measured on raw screen coordinates, for a down and up
         * pair to count as a tap.
         */
        private var CLICK_THRESHOLD = 10 // distance
        /**
         * Greatest time in milliseconds between down and up for a tap.
         */
        private var CLICK_MAX_DURATION = 300L

        var DEFAULT_SELECTORS_COUNT = 6
            private set
        val DEFAULT_SELECTOR_COLOR = Color.parseColor("#ffffff")

        /**
         * Bars and gaps share the available height in these proportions; the two ratios are
         * fractions of measuredWidth.
         */
        private var SELECTOR_HEIGHT_UNIT = 1f
        private var SELECTOR_INTERVAL_HEIGHT_UNIT = .5f
        private var SELECTOR_WIDTH_RATIO = .15f
        private var SELECTORS_MARGIN_RATIO = .1f
    }

    private var selectorActivePaint = Paint()
    private var selectorInactivePaint = Paint()

    private var imageDrawable: Drawable? = ContextCompat.getDrawable(
            context,
            R.drawable.ic_square_editor_scaling_button
    )
    var selectionListener: SelectionListener? = null
    private var downPressedEvent: MotionEvent? = null

    var selectorsCount = DEFAULT_SELECTORS_COUNT
    var currentSelector: Int = 0
        set(value) {
            // Wraps around: with 6 selectors, 5 + 1 becomes 0. The listener fires and the view
            // redraws on every assignment, even when the value is unchanged.
            field = if (selectorsCount > 0) value % selectorsCount else 0
            selectionListener?.selectionChanged(field, selectorsCount)

            invalidate()
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Giving the layout a background lets its onDraw run; a ViewGroup without one skips
        // drawing itself.
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        updateColors()

        drawImage(canvas)
        drawSelectors(canvas)
    }

    private fun updateColors() {
        // Inactive bars use the same color at alpha 128, about half opacity.
        val alpha = 128
        val r = Color.red(DEFAULT_SELECTOR_COLOR)
        val g = Color.green(DEFAULT_SELECTOR_COLOR)
        val b = Color.blue(DEFAULT_SELECTOR_COLOR)
        val inactiveColor = Color.argb(alpha, r, g, b)

        selectorActivePaint.color = DEFAULT_SELECTOR_COLOR
        selectorInactivePaint.color = inactiveColor
    }

    private fun drawImage(canvas: Canvas?) {
        canvas?.let {
            val left = paddingLeft
            // Keeps the bar column plus its margin, 25% of the width, free: a 200 px wide view
            // without padding draws the icon from 0 to 150.
            val right =
                    measuredWidth - paddingRight - (measuredWidth * (SELECTOR_WIDTH_RATIO + SELECTORS_MARGIN_RATIO)).roundToInt()
            val top = paddingTop
            val bottom = measuredHeight - paddingBottom

            val bounds = Rect(left, top, right, bottom)

            imageDrawable?.bounds = bounds
            imageDrawable?.setTintList(ColorStateList.valueOf(DEFAULT_SELECTOR_COLOR))
            imageDrawable?.draw(canvas)
        }
    }

    private fun drawSelectors(canvas: Canvas?) {
        val height = measuredHeight - paddingTop - paddingBottom
        // Height is split into N one-unit bars and N-1 half-unit gaps: 6 bars in 340 px give 8.5
        // units of 40 px, so bars are 40 px tall and gaps 20 px.
        val unit = height / (selectorsCount * SELECTOR_HEIGHT_UNIT + (selectorsCount - 1) * SELECTOR_INTERVAL_HEIGHT_UNIT)
        val selectorHeight = SELECTOR_HEIGHT_UNIT * unit
        val selectorWidth = SELECTOR_WIDTH_RATIO * measuredWidth
        val selectorInterval = SELECTOR_INTERVAL_HEIGHT_UNIT * unit

        var top = paddingTop.toFloat()
        // Bars are right-aligned, with index 0 at the top.
        val left = measuredWidth - paddingRight - selectorWidth

        for (i in 0 until selectorsCount) {
            val paint =
                    if (i == currentSelector) selectorActivePaint else selectorInactivePaint

            val rect = RectF(left, top, left + selectorWidth, top + selectorHeight)
            canvas?.drawRect(rect, paint)

            top += selectorHeight + selectorInterval
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Copied because the framework recycles the event it dispatches; the copy is
                    // recycled on ACTION_UP.
                    downPressedEvent = MotionEvent.obtain(event)
                    // Consuming DOWN is what lets the later UP reach this view.
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    downPressedEvent?.let { beginEvent ->
                        val dx = event.rawX - beginEvent.rawX
                        val dy = event.rawY - beginEvent.rawY
                        val distance = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
                        val duration = event.eventTime - beginEvent.eventTime

                        // Both limits must hold, so neither a slow press nor a drag counts as a
                        // tap.
                        if (distance < CLICK_THRESHOLD && duration < CLICK_MAX_DURATION) {
                            performClick()
                        }
                    }
                    downPressedEvent?.recycle()
                    downPressedEvent = null
                    return true
                }
            }
            // Moves and other actions are reported as not consumed and never reach LinearLayout's
            // handling.
            return false
        } else {
            return super.onTouchEvent(event)
        }
    }

    override fun performClick(): Boolean {
        if (isClickable) {
            // Selection only advances while the view is clickable, but super still runs so click
            // listeners and accessibility see the click.
            selectNext()
        }

        return super.performClick()
    }

    private fun selectNext() {
        currentSelector += 1
    }

    interface SelectionListener {
        fun selectionChanged(currentSelection: Int, selectorsCount: Int)
    }
}
