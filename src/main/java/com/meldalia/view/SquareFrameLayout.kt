/*
 * Keeps itself square, with a side equal to the smaller of the two sizes offered, both when
 * measuring and when placing its children.
 */
package com.meldalia.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import kotlin.math.abs
import kotlin.math.min

/**
 * A layout that keeps itself square, using the smaller of its two dimensions.
 */
class SquareFrameLayout : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val childWidth = abs(right - left)
        val childHeight = abs(bottom - top)
        val size = min(childWidth, childHeight)

        // Children get a square from the top-left corner; e.g. bounds of 1080x1920 give 1080x1080.
        super.onLayout(changed, left, top, left + size, top + size)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        val size = min(width, height)

        // Both specs become EXACTLY the smaller size, so children are measured against a square.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY))
    }
}
