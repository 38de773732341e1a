package com.meldalia.ui.instasquare

import android.graphics.PointF
import android.view.View

/**
 * Offset of this view from basicView in screen pixels; a view at (150, 300) with basicView at
 * (100, 200) gives (50, 100). Both views must be laid out for meaningful values.
 */
fun View.getTranslationFrom(basicView: View): PointF {
    val currentViewPosition = IntArray(2).apply {
        getLocationOnScreen(this)
    }
    val basicViewPosition = IntArray(2).apply {
        basicView.getLocationOnScreen(this)
    }
    return PointF(
        (currentViewPosition[0] - basicViewPosition[0]).toFloat(),
        (currentViewPosition[1] - basicViewPosition[1]).toFloat()
    )
}
